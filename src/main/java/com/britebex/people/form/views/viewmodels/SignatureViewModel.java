/*
 * Stores, loads and clears the signature image of a signature question through DatabaseManager.
 * The media is keyed by the audit id and question id captured at construction. Saving or clearing
 * also updates the record's media-attached flag, so the record stays in step with the stored
 * media.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.model.QuestionEntity;

import java.util.List;

public class SignatureViewModel extends ViewGroupViewModel {

  String id = null;
  String auditId = null;

  QuestionEntity questionEntity;

  public SignatureViewModel(String trnAuditId, QuestionEntity queEty) {
    super(trnAuditId, queEty);
    this.questionEntity = queEty;
    this.id = queEty.getQuestionId();
    this.auditId = trnAuditId;
  }

  @Override
  public String getQuestionId() {
    return id;
  }

  /**
   * Returns the first stored attachment for this audit and question, or null when none exists.
   */
  public MediaAttachment getSignatureImage() {
    List<MediaAttachment> imagePath = DatabaseManager.getInstance().getMediaAttachment(auditId,
        id);
    return imagePath != null && imagePath.size() > 0 ? imagePath.get(0) : null;
  }

  /**
   * A null or blank imageId falls back to the question id as the image key.
   */
  public void setSignatureRecord(String imageId, String imagePath) {
    DatabaseManager.getInstance().insertSign(auditId, id,
        imageId != null && imageId.trim().length() > 0 ? imageId : id, imagePath);
    questionEntity.getQueRecord().setMediaAttached(true);
  }

  /**
   * Deletes the stored media first, then empties the answer and clears the media flag on the
   * record.
   */
  public void clearSignature() {
    DatabaseManager.getInstance().deleteQuestionMedia(auditId, questionEntity.getQuestionId());
    QueRecord answer = questionEntity.getQueRecord();
    answer.setAnswerId(null);
    answer.setAnswer(null);
    answer.setMediaAttached(false);
  }
}
