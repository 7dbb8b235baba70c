/*
 * Room data-access contract for Assessment rows, with reads and deletes both selected by the
 * integer submenuType.
 */
package com.britebex.people.asmt_list.scheduled.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.britebex.people.asmt_list.scheduled.db.entities.Assessment;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface AssessmentDao {

    /**
     * A conflicting row is replaced rather than rejected, so inserting the same list again
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(ArrayList<Assessment> assessments);

    @Query("SELECT * FROM Assessment WHERE submenuType = :submenu")
    List<Assessment> getAssessmentsWithChild(int submenu);

    @Query("DELETE FROM ASSESSMENT WHERE  submenuType = :submenu")
    int deleteAssessments(int submenu);

}
