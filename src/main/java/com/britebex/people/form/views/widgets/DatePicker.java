/*
 * Shows a date question as one radio button that opens a date dialog. populateGivenAnswers loads
 * the saved answer into the button text and into cal, which seeds the dialog. A chosen date is
 * formatted, handed to the view model as the answer and reported through the
 * QuestionActionListener. Cancelling the dialog reloads the button from the view model.
 */
package com.britebex.people.form.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;

import com.britebex.people.R;
import com.britebex.people.dialog_fragment.DatePickerDialogFragment;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.DateTimePickerViewModel;
import com.britebex.people.util.DateService;

import java.util.Calendar;

public class DatePicker extends WidgetView  {
    private final Context context;
    private final DateTimePickerViewModel viewModel;
    private RadioButton rbPickerBtn;
    /**
     * Date the dialog opens on; replaced by the parsed saved answer, and reset to the current time
     * when no answer exists.
     */
    private Calendar cal;
    /**
     * True while no answer is stored, so the next showPicker starts from now rather than from an
     * earlier pick.
     */
    private boolean isNeedToSetCurrentTime;

    private final QuestionActionListener questionActionListener;

    public DatePicker(Context context,
                      WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        this.context = context;
        this.viewModel = (DateTimePickerViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        cal = Calendar.getInstance();
        initViews();
    }

    @Override
    public void inflateViews() {
        addView(rbPickerBtn = getActionRadioButton(null, 0,
                R.drawable.dr_widget_picker_drawable_selector));
    }

    @Override
    public void setConfigurations() {
    }

    @Override
    public void setListeners() {
        rbPickerBtn.setOnClickListener(view -> showPicker());
        rbPickerBtn.setOnLongClickListener(v -> {
            if (viewModel.getQueEty().isDataAttachedToQuestion() && viewModel.getQueEty().getQuestionTypeOb().isResetSupported()) {
                questionActionListener.onResetClick(viewModel.getQueEty());
                return true;
            }
            // Otherwise, returning false leaves the long press unconsumed, so releasing the finger also fires
            // the click listener and opens the picker.
            return false;
        });
    }

    @Override
    public void populateGivenAnswers() {
        updatePickerButtonStatus(viewModel.getAnswer());
    }

    private void updatePickerButtonStatus(AnswerDto answer) {
        if (answer != null) {
            isNeedToSetCurrentTime = false;
            // Parsing the stored text back keeps a reopened dialog on the saved date.
            cal = DateService.getCalenderFromDate(answer.getAnswer());
            rbPickerBtn.setText(answer.getAnswer());
            rbPickerBtn.setChecked(true);
        } else {
            isNeedToSetCurrentTime = true;
            rbPickerBtn.setText(getResources().getString(R.string.prompt_date_selection));
            rbPickerBtn.setChecked(false);
        }
    }


    private void showPicker() {

        if (isNeedToSetCurrentTime) {
            cal.setTimeInMillis(System.currentTimeMillis());
        }

        DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment(context, (view, year, month, dayOfMonth) -> {
            // Calendar.MONTH and the dialog's month are both zero-based, so month passes through
            // unchanged; March arrives as 2.
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The DTO returned by the view model, not cal, drives the button, so the button shows
            // the text the view model returned and cal is re-parsed from it.
            AnswerDto answerDto = viewModel.prepareAnswerRecord(null, DateService.getCDFDate(cal));
            updatePickerButtonStatus(answerDto);
            questionActionListener.updateAnswerData(viewModel.getQueEty());
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .get(Calendar.DAY_OF_MONTH)
        );
        setCancelListener(datePickerFragment);
        datePickerFragment.show();
    }

    private void setCancelListener(Dialog dialog) {
        // Cancelling stores nothing and just redraws from the view model; with no answer the flag
        // is set again so the next open starts at today.
        dialog.setOnCancelListener(dialog1 -> populateGivenAnswers());
    }
}
