/*
 * Relies wholly on the inherited question and answer handling and adds no members.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.model.QuestionEntity;

public class MPLAViewModel extends ViewGroupViewModel {

  public MPLAViewModel(String trnAuditId, QuestionEntity queEty) {
    super(trnAuditId, queEty);
  }
}
