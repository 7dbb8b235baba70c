/*
 * Reports whether the question's record is marked not applicable. This is the flag written by the
 * inherited prepareNaAnswerRecord.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.model.QuestionEntity;

public class NaViewModel extends ViewGroupViewModel {

	private final QuestionEntity questionEntity;

	public NaViewModel(String transAuditId, QuestionEntity queEty) {
		super(transAuditId, queEty);
		this.questionEntity = queEty;
	}

	/**
	 * Requires the question to have a non-null record.
	 */
	public boolean answerAsNa() {
    return questionEntity.getQueRecord().isMarkAsNa();
  }
}
