/*
 * Declares Room access to media attachments stored per audit, each tied either to a question
 * (question_id) or to an action plan (ap_id). Rows whose remote_url is NULL count as not yet
 * uploaded. updateMediaRecord fills in the URL, after which the row leaves the pending query and
 * appears in the uploaded ones.
 */
package com.britebex.people.form.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.britebex.people.form.db.entities.MediaAttachment;

import java.util.List;

@Dao
public interface MediaAttachmentDao {
    /**
     * REPLACE overwrites a row that clashes on a key; the method returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertMediaRecord(MediaAttachment media);

    /**
     * Inserts the whole list, returning one row id per element in the same order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertMediaRecords(List<MediaAttachment> mediaList);

    @Query("SELECT * FROM MediaAttachment WHERE trn_audit_id = :trn_audit_id AND question_id = :qnid")
    List<MediaAttachment> getMediaAttachments(String trn_audit_id,String qnid);

    @Query("SELECT * FROM MediaAttachment WHERE trn_audit_id = :trn_audit_id AND ap_id = :ap_id")
    List<MediaAttachment> getActionPlanMedia(String trn_audit_id, String ap_id);

    @Query("DELETE FROM MediaAttachment WHERE trn_audit_id = :trn_audit_id AND ap_id = :ap_id")
    int deleteActionPlanMedia(String trn_audit_id, String ap_id);

    @Query("DELETE FROM MediaAttachment WHERE trn_audit_id = :trn_audit_id AND question_id = :qnid")
    int deleteQuestionMedia(String trn_audit_id,String qnid);

    /**
     * Removes all media for an audit, whichever question or action plan it belongs to.
     */
    @Query("DELETE FROM MediaAttachment WHERE trn_audit_id = :trn_audit_id")
    int deleteAuditMedia(String trn_audit_id);

    /**
     * Pending means that remote_url IS NULL for the given mId.
     */
    @Query("SELECT * FROM MediaAttachment WHERE mId=:mId and remote_url IS NULL")
    List<MediaAttachment> getPendingMediaAttachments(String mId);

    @Query("UPDATE MediaAttachment SET remote_url = :remoteUrl WHERE id = :id")
    int updateMediaRecord( int id, String remoteUrl);

    @Query("SELECT * FROM MediaAttachment WHERE (trn_audit_id = :trn_audit_id AND ap_id = :ap_id) and remote_url IS NOT NULL")
    List<MediaAttachment> getActionPlanUploadedMedia(String trn_audit_id, String ap_id);

    @Query("SELECT * FROM MediaAttachment WHERE (trn_audit_id = :trn_audit_id AND ap_id = :ap_id) and remote_url IS NOT NULL")
    List<MediaAttachment> getUploadedApMediaAttachments(String trn_audit_id, String ap_id);
}
