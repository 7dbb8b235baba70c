/*
 * Passes the input type and line count chosen for a text question to its view, while the inherited
 * base handles answer storage.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.model.QuestionEntity;

public class TextInputViewModel extends ViewGroupViewModel {

  private final int inputType;
  private final int noOfLines;

  public TextInputViewModel(String trnAuditId, QuestionEntity queEty,int inputType,int noOfLines) {
    super(trnAuditId, queEty);
    this.inputType = inputType;
    this.noOfLines = noOfLines;
  }
  public int getInputType() {
    return inputType;
  }

  public int getNoOfLines() {
    return noOfLines;
  }
}
