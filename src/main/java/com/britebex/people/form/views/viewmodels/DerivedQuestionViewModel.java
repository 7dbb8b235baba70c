/*
 * Computes the answer of a question whose value is derived from its child questions. Once every
 * required child has an answer id, the child answer ids are joined into one comma-separated
 * string. That string is passed with the form id and question id to DatabaseManager, which returns
 * the derived answer. Until then no answer is produced.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.model.QuestionEntity;

import java.util.ArrayList;
import java.util.Iterator;

public class DerivedQuestionViewModel extends ViewGroupViewModel {

  QuestionEntity questionEntity;
  ArrayList<QuestionEntity> childQuestions = null;

  public DerivedQuestionViewModel(String trnAuditId, QuestionEntity queEty) {
    super(trnAuditId, queEty);
    this.questionEntity = queEty;
    this.childQuestions = queEty.getChildQuestions();
  }

  /**
   * Returns null while any required child is unanswered, and otherwise the result of the database
   * lookup. Optional children that are unanswered are simply left out of the id string.
   */
  public AnswerDto getCalculateAnswer() {

    if (allRequiredChildAnswered()) {
      return DatabaseManager.getInstance().getDerivedAnswer(questionEntity.getFormId(), questionEntity.getQuestionId(),
          prepareAnswerStringArray());
    }
    return null;
  }

  /**
   * Returns true when no required child is unanswered, so an empty child list also passes. The
   * child list must not be null, because the loop calls size on it.
   */
  private boolean allRequiredChildAnswered() {
    boolean result = false;
    for (int i = 0; i < childQuestions.size(); i++) {
      if (childQuestions.get(i).isRequired()
          && !isAnswered(childQuestions.get(i).getQueRecord())) {
        return result;
      }
    }
    return true;
  }

  /**
   * An answer counts only when the record exists and has a non-empty answer id. The answer text
   * plays no part.
   */
  private boolean isAnswered(QueRecord answerOb) {
    if (answerOb != null && answerOb.getAnswerId() != null && answerOb.getAnswerId().length() > 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Builds the string from ArrayList.toString and then strips the brackets. For example, ids 3 and
   * 7 give "[3, 7]" and then "3, 7". Returns null when no child is answered.
   */
  private String prepareAnswerStringArray() {
    ArrayList<String> answerIds = new ArrayList<String>();

    Iterator<QuestionEntity> iterator = childQuestions.iterator();
    while ((iterator.hasNext())) {
      QuestionEntity queEB = iterator.next();
      QueRecord queRecord = queEB.getQueRecord();
      if (isAnswered(queRecord))
        answerIds.add(queRecord.getAnswerId());
    }
    if (answerIds.size() == 0)
      return null;
    String answerArray = answerIds.toString();
    if (answerArray != null && answerArray.trim().length() > 0) {
      answerArray = answerArray.replaceAll("\\[", "");
      answerArray = answerArray.replaceAll("\\]", "");
    }
    return answerArray;
  }
}
