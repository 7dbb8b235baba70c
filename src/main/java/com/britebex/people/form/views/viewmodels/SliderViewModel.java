/*
 * Gives the slider view its minimum and maximum values, read from the question entity on every
 * call so they follow the entity's current range.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.model.QuestionEntity;

public class SliderViewModel extends ViewGroupViewModel {

  QuestionEntity questionEntity;

  public SliderViewModel(String trnAuditId, QuestionEntity queEty) {
    super(trnAuditId, queEty);
    this.questionEntity = queEty;
  }

  public int getMinRange() {
    return questionEntity.getMinRange();
  }

  public int getMaxRange() {
    return questionEntity.getMaxRange();
  }
}
