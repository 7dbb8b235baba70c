/*
 * A form widget made of one RadioButton, created in code and added as its only child. The
 * constructor stores the question listener before calling initViews. updatePickerButtonStatus ties
 * the button's checked state to whether an answer object exists.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.widget.RadioButton;

import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;

public class Temperature extends WidgetView {
    private RadioButton rbPickerBtn;
    private final QuestionActionListener questionActionListener;

    public Temperature(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        this.questionActionListener = questionActionListener;
        initViews();
    }

    @Override
    public void inflateViews() {
        rbPickerBtn = new RadioButton(getContext());
        addView(rbPickerBtn);
    }

    @Override
    public void setConfigurations() {
    }

    @Override
    public void setListeners() {
        rbPickerBtn.setOnClickListener(view -> {
        });
    }

    @Override
    public void populateGivenAnswers() {
    }

    private void updatePickerButtonStatus(AnswerDto answerDto){
        if (answerDto != null){
            rbPickerBtn.setChecked(true);
        }else {
            rbPickerBtn.setChecked(false);
        }
    }

    /**
     * Returns true only for a non-null string of at least one character, so both null and "" give
     * false.
     */
    boolean notAnswered(String answer){
        return (answer != null && answer.length() > 0);
    }
}
