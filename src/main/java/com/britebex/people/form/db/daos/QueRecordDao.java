package com.britebex.people.form.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.britebex.people.form.db.entities.QueRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the QueRecord table, matched by trn_audit_id and question_id.
 */
@Dao
public interface QueRecordDao {

    /**
     * A row of the same question and audit is replaced, which is how an answer is saved into the
     * row seeded when the audit started.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(QueRecord queRecord);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(ArrayList<QueRecord> queRecords);

    /**
     * Only rows matching both ids change; the return value counts them, 0 if none matched.
     */
    @Query("UPDATE QueRecord SET answer_id = :answerId, answer = :answer,mark_as_na = :markAsNa," +
            "update_date_time = :updateDateTime WHERE question_id = :questionId AND trn_audit_id = :trnAuditId")
    int updateAnswer(String answerId, String answer, boolean markAsNa, String updateDateTime, String questionId, String trnAuditId);

    @Query("SELECT * from QueRecord WHERE trn_audit_id = :trnAuditId")
    List<QueRecord> getAuditAnswers(String trnAuditId);

    @Query("DELETE FROM QueRecord WHERE trn_audit_id = :trnAuditId")
    int deleteAuditQuestions(String trnAuditId);

}
