package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetOrientation;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.SingleSelectionRadioViewModel;
import com.britebex.people.model.Answer;
import com.britebex.people.util.StringUtils;

/**
 * Single choice shown as a row of flat toggle buttons, one per master answer. A tap stores the
 * answer id and name; a long press asks to reset an answered question.
 */
public class SingleSectionButton extends WidgetView {

    private final SingleSelectionRadioViewModel viewModel;
    private final QuestionActionListener questionActionListener;
    private final boolean mIsFlatUI;
    private RadioGroup mRgAnswers;

    public SingleSectionButton(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        this(context, viewModelHandler, questionActionListener, true);
    }

    /**
     * @param isFlatUI true for toggle buttons, false for classic radio buttons
     */
    protected SingleSectionButton(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener, boolean isFlatUI) {
        super(context);
        this.viewModel = (SingleSelectionRadioViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        this.mIsFlatUI = isFlatUI;
        initViews();
    }

    @Override
    public void inflateViews() {
        mRgAnswers = new RadioGroup(getContext());
        mRgAnswers.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRgAnswers);
    }

    @Override
    public void setConfigurations() {
        mRgAnswers.setOrientation(viewModel.getAnsOrientation() == WidgetOrientation.HORIZONTAL
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    /**
     * Listeners go on each button in populateGivenAnswers, where the buttons are made.
     */
    @Override
    public void setListeners() {
    }

    @Override
    public void populateGivenAnswers() {
        mRgAnswers.removeAllViews();
        AnswerDto givenAnswer = viewModel.getAnswer();
        for (Answer answer : viewModel.getMstAnswers()) {
            RadioButton rb = getRadioButton(mIsFlatUI);
            rb.setText(answer.getAnswerName());
            rb.setTag(answer);
            rb.setOnClickListener(view -> onAnswerSelected((Answer) view.getTag()));
            rb.setOnLongClickListener(view -> {
                if (viewModel.getQueEty().isDataAttachedToQuestion() && viewModel.getQueEty().getQuestionTypeOb().isResetSupported()) {
                    questionActionListener.onResetClick(viewModel.getQueEty());
                    return true;
                }
                return false;
            });
            mRgAnswers.addView(rb);
            // Checked after it joins the group, so the group keeps only one button checked.
            if (givenAnswer != null && StringUtils.compare(givenAnswer.getAnswerId(), answer.getAnswerId())) {
                rb.setChecked(true);
            }
        }
    }

    private void onAnswerSelected(Answer answer) {
        viewModel.prepareAnswerRecord(answer.getAnswerId(), answer.getAnswerName());
        questionActionListener.updateAnswerData(viewModel.getQueEty());
    }
}
