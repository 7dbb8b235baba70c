/*
 * Shows a toggle that marks a question as not applicable. A tap hides the soft keyboard, records
 * the toggle's new checked state in the NaViewModel and tells the QuestionActionListener.
 * populateGivenAnswers restores the state from the view model.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.britebex.people.R;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.NaViewModel;

public class NaButton extends WidgetView {
    private final NaViewModel viewModel;
    private CheckBox radioButton;
    QuestionActionListener questionActionListener;

    public NaButton(Context context, NaViewModel viewModel, QuestionActionListener questionActionListener) {
        super(context);
        // Wrap-content sizing keeps the toggle only as large as its text.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.viewModel = viewModel;
        this.questionActionListener = questionActionListener;
        initViews();
    }

    @Override
    public void inflateViews() {
        radioButton = getToggleButton();
        radioButton.setText(getResources().getString(R.string.prompt_na));
        addView(radioButton);
    }

    @Override
    public void setConfigurations() {

    }

    @Override
    public void setListeners() {
        radioButton.setOnClickListener(view -> {
            hideKeyBoard();
            // Inside the click listener the toggle has already flipped, so isChecked is the state
            // just chosen.
            viewModel.prepareNaAnswerRecord(radioButton.isChecked());
            questionActionListener.setMarkAsNa(viewModel.getQueEty());
        });
    }

    @Override
    public void populateGivenAnswers() {
        radioButton.setChecked(viewModel.answerAsNa());
    }

    private void hideKeyBoard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
