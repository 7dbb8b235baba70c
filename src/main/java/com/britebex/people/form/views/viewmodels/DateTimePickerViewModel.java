/*
 * Adds no state or behaviour of its own, so a date-time question is handled entirely by the
 * inherited answer code.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.model.QuestionEntity;

public class DateTimePickerViewModel extends ViewGroupViewModel {
  public DateTimePickerViewModel(String trnAuditId, QuestionEntity queEty) {
    super(trnAuditId, queEty);

  }
}
