/*
 * Holds the input type and line count given for a text comment question, alongside the inherited
 * answer handling.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.model.QuestionEntity;

public class TextInputCommentViewModel extends ViewGroupViewModel {

  private final int inputType;
  private final int noOfLines;

  public TextInputCommentViewModel(String trnAuditId, QuestionEntity queEty,int inputType,int noOfLines) {
    super(trnAuditId, queEty);
    this.inputType = inputType;
    this.noOfLines = noOfLines;
  }

}
