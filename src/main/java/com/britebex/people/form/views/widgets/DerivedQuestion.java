/*
 * Displays a derived question's answer read-only: populateGivenAnswers copies the view model's
 * answer into a text view, then shows either that text or a hint. No listeners are set, so the
 * value cannot be changed here.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.DerivedQuestionViewModel;

public class DerivedQuestion extends WidgetView {
    private final DerivedQuestionViewModel viewModel;
    private TextView mTvAns;
    private TextView mTvAnsDah;

    QuestionActionListener questionActionListener;

    public DerivedQuestion(Context context,
                           WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        viewModel = (DerivedQuestionViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        initViews();
    }


    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_widget_derived, this);
        mTvAns = (TextView) findViewById(R.id.tv_title);
        mTvAnsDah = (TextView) findViewById(R.id.tv_ans_hint);
    }

    @Override
    public void setConfigurations() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void populateGivenAnswers() {
        AnswerDto answer = viewModel.getAnswer();
        if (answer != null) {
            mTvAns.setText(answer.getAnswer());
        } else {
            // Null clears the text so the check below shows the hint.
            mTvAns.setText(null);
        }

        updateAnswerAndHint();
    }

    private void updateAnswerAndHint() {
        // Whitespace-only text counts as empty; e.g. "  " hides the answer view and shows the
        // tv_derivable_ans_hint string, while any visible text clears the hint.
        if (mTvAns.getText().toString().trim().length() > 0) {
            mTvAns.setVisibility(VISIBLE);
            mTvAnsDah.setText("");
        } else {
            mTvAns.setVisibility(GONE);
            mTvAnsDah.setText(getContext().getResources().getString(R.string.tv_derivable_ans_hint));
        }
    }
}
