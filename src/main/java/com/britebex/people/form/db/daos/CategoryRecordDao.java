/*
 * Declares the Room queries for per-audit category comments, all keyed on trn_audit_id, with
 * inserts replacing any row they clash with.
 */
package com.britebex.people.form.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.britebex.people.form.db.entities.CategoryRecord;

import java.util.List;

@Dao
public interface CategoryRecordDao {
    /**
     * REPLACE removes a conflicting row and writes the new one, so saving a category comment again
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(CategoryRecord categoryRecord);

    /* Delete cat comment associated with trn_audit_id */
    @Query("DELETE FROM CategoryRecord WHERE trn_audit_id = :trn_audit_id")
    int deleteAuditCat(String trn_audit_id);

    /**
     * Returns every category row for one audit, or an empty list when there are none.
     */
    @Query("SELECT * from CategoryRecord WHERE trn_audit_id = :trn_audit_id")
    List<CategoryRecord> getCategory(String trn_audit_id);
}
