/*
 * Base class for the question view models, binding a question entity to the audit id. It reads and
 * writes the answer held on that question's record, changing the record in place.
 * prepareNaAnswerRecord also deletes stored signature media through DatabaseManager, for the
 * question and for each of its direct child questions.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.values.QuestionType;
import com.britebex.people.model.Answer;
import com.britebex.people.model.QuestionEntity;

import java.util.ArrayList;

public class ViewGroupViewModel implements WidgetViewModelHandler {

  private final QuestionEntity questionEntity;
  private final String trnAuditId;

  public ViewGroupViewModel(String trnAuditId, QuestionEntity queEty) {
    this.questionEntity = queEty;
    this.trnAuditId = trnAuditId;
  }

  public QuestionEntity getQueEty() {
    return questionEntity;
  }

  public String getQuestionId() {
    return questionEntity.getQuestionId();
  }

  public ArrayList<Answer> getMstAnswers() {
    return questionEntity.getMstAnswers();
  }

  public String getTrnAuditId() {
    return trnAuditId;
  }

  /**
   * Returns an answer when either the id or the text is set, and null when both are null.
   */
  public AnswerDto getAnswer() {
    QueRecord qRecord = questionEntity.getQueRecord();
    if (qRecord.getAnswer() != null || qRecord.getAnswerId() != null)
      return new AnswerDto(String.valueOf(qRecord.getAnswerId()), qRecord.getAnswer());
    return null;
  }

  /**
   * Writes both values before building the result, so passing two nulls clears the record and
   * returns null.
   */
  public AnswerDto prepareAnswerRecord(String answerId, String answer) {
    QueRecord qRecord = questionEntity.getQueRecord();
    qRecord.setAnswerId(answerId);
    qRecord.setAnswer(answer);
    if (qRecord.getAnswer() != null || qRecord.getAnswerId() != null)
      return new AnswerDto(qRecord.getAnswerId(), qRecord.getAnswer());
    return null;
  }

  /**
   * Clears the answer, sets the not-applicable flag to the given value and stops any timer,
   * whether markAsNa is true or false.
   */
  public void prepareNaAnswerRecord(boolean markAsNa) {
    QueRecord qRecord = questionEntity.getQueRecord();
    QuestionType queType = QuestionType.valueOf(questionEntity.getQuestionTypeId());
    qRecord.setAnswerId(null);
    qRecord.setAnswer(null);
    qRecord.setMarkAsNa(markAsNa);
    qRecord.setTimerRunning(false);
    if (queType.isSignatureAnswer()) {
      DatabaseManager.getInstance().deleteQuestionMedia(trnAuditId, questionEntity.getQuestionId());
      qRecord.setMediaAttached(false);
    }
    // Only direct children are reset, and their own children are not visited.
    ArrayList<QuestionEntity> childQuestions = questionEntity.getChildQuestions();
    if (childQuestions != null) {
      for (QuestionEntity childQue : childQuestions) {
        QueRecord childQRecord = childQue.getQueRecord();
        QuestionType childQueType = QuestionType.valueOf(childQue.getQuestionTypeId());
        childQRecord.setAnswerId(null);
        childQRecord.setAnswer(null);
        childQRecord.setMarkAsNa(markAsNa);
        childQRecord.setTimerRunning(false);
        if (childQueType.isSignatureAnswer()) {
          DatabaseManager.getInstance().deleteQuestionMedia(trnAuditId, childQue.getQuestionId());
          childQRecord.setMediaAttached(false);
        }
      }
    }
  }
}
