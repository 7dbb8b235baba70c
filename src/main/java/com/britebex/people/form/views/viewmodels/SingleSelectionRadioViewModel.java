/*
 * Carries the layout orientation for a single-choice radio question, while answer storage and
 * master answers come from the inherited base.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.form.views.values.WidgetOrientation;
import com.britebex.people.model.QuestionEntity;

public class SingleSelectionRadioViewModel extends ViewGroupViewModel {

	private final WidgetOrientation mAnsOrientation;

	public SingleSelectionRadioViewModel(String trnAuditId, QuestionEntity queEty,
			WidgetOrientation orientation) {
		super(trnAuditId, queEty);
		this.mAnsOrientation = orientation;
	}

	public WidgetOrientation getAnsOrientation() {
		return mAnsOrientation;
	}
}
