package com.britebex.people.form.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.britebex.people.form.db.entities.QueRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the Questions table, matched by audit_que_id and que_id.
 */
@Dao
public interface QueRecordDao {

    /**
     * The default conflict strategy aborts, so a clashing row throws instead of being replaced.
     */
    @Insert
    Long insert(QueRecord queRecord);

    @Insert
    List<Long> insert(ArrayList<QueRecord> queRecords);

    /**
     * Only rows matching both ids change; the return value counts them, 0 if none matched.
     */
    @Query("UPDATE Questions SET isNotApplicable = :isNotApplicable,answer = :answer," +
            "remarks = :remarks,score = :score WHERE audit_que_id = :audit_que_id  AND que_id = :que_id")
    int updateAnswer(String audit_que_id, String que_id, boolean isNotApplicable, String answer, String remarks, String score);

    @Query("SELECT * FROM Questions where audit_que_id = :audit_que_id")
    List<QueRecord> getAuditAnswers(String audit_que_id);

    @Query("DELETE FROM Questions where audit_que_id = :audit_que_id")
    int deleteAuditQuestions(String audit_que_id);

}
