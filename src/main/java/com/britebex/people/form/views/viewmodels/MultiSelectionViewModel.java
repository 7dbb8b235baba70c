/*
 * Converts between the options selected on a multi-select question and the single pipe-separated
 * answer id stored on its record. getAnswerIds joins the selections for saving, and getAnswers
 * splits the stored id back into selections, so both must use the same separator. The display
 * orientation is held for the view.
 */
package com.britebex.people.form.views.viewmodels;

import android.util.Log;

import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.views.values.WidgetOrientation;
import com.britebex.people.model.QuestionEntity;

import java.util.ArrayList;

public class MultiSelectionViewModel extends ViewGroupViewModel {

	private final static String TAG = MultiSelectionViewModel.class.getName();

  private final WidgetOrientation mAnsOrientation;
  /**
   * The record is captured once at construction, and getAnswers reads its answer id on each call.
   */
  private final QueRecord mAnswer;

  public MultiSelectionViewModel(String trnAuditId, QuestionEntity queEty,
      WidgetOrientation orientation) {
    super(trnAuditId, queEty);
    this.mAnsOrientation = orientation;
    this.mAnswer = queEty.getQueRecord();
  }

  /**
   * Joins ids with '|', so 4, 9 and 12 give "4|9|12". A single answer returns its id unchanged,
   * and a null or empty list returns null.
   */
  public static String getAnswerIds(ArrayList<AnswerDto> answers) {
    String answerId = null;
    if (answers == null || answers.size() == 0)
      return answerId;
    if (answers.size() == 1)
      return answers.get(0).getAnswerId();
    StringBuilder ansArray = new StringBuilder();
    for (int i = 0; i < answers.size(); i++) {
      AnswerDto ans = answers.get(i);
      if (i == 0) {
        ansArray.append(ans.getAnswerId());
        continue;
      }
      ansArray.append("|" + ans.getAnswerId());
    }
    return ansArray.toString();
  }

  public WidgetOrientation getAnsOrientation() {
    return mAnsOrientation;
  }

  public ArrayList<AnswerDto> getAnswers() {
		if (mAnswer == null)
			return null;
		String answerId = mAnswer.getAnswerId();
		ArrayList<AnswerDto> answers = null;
		if (answerId == null || answerId.length() == 0)
      return answers;
    try {
      // The pipe is escaped because split takes a regular expression. "4|9|12" yields three
      // entries, each with empty answer text.
      String[] saAnsIds = answerId.split("\\|");
      for (int i = 0; i < saAnsIds.length; i++) {
        if (answers == null) {
          answers = new ArrayList<>();
        }
        answers.add(new AnswerDto(saAnsIds[i], ""));
      }
    } catch (Exception ex) {
			// On failure the error is logged, and whatever answers were already collected are
			// returned.
			Log.e(TAG, "" + ex.getMessage());
    }
		return answers;
  }
}
