/*
 * A time-answer widget whose RadioButton shows either the stored time or a prompt. A click opens a
 * TimePickerDialog that starts at the stored time, or at the current time when no answer exists.
 * Picking a time formats it with DateService, records it through the view model, refreshes the
 * button and notifies questionActionListener. A long click asks the listener to reset the question
 * when data is attached and the question type allows it. Cancelling the dialog re-reads the stored
 * answer.
 */
package com.britebex.people.form.views.widgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.britebex.people.R;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.DateTimePickerViewModel;
import com.britebex.people.managers.AppManager;
import com.britebex.people.util.DateService;

import java.util.Calendar;

public class TimePicker extends WidgetView {
    private final Context context;
    /**
     * Set by updatePickerButtonStatus. It is true when no answer exists, and tells showPicker to
     * start from the current time.
     */
    private boolean isNeedToSetCurrentTime;
    private final DateTimePickerViewModel viewModel;
    private RadioButton rbPickerBtn;
    private final QuestionActionListener questionActionListener;
    /**
     * Holds the time the dialog opens with. It is replaced when a stored answer is parsed and
     * changed in place when a time is picked.
     */
    private Calendar cal;

    public TimePicker(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        this.context = context;
        // The handler must be a DateTimePickerViewModel, or this cast throws ClassCastException.
        this.viewModel = (DateTimePickerViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        cal = Calendar.getInstance();
        initViews();
    }

    @Override
    public void inflateViews() {
        int resDrawable = R.drawable.dr_widget_picker_drawable_selector;
        rbPickerBtn = getActionRadioButton(null, 0, resDrawable);

        addView(rbPickerBtn);
    }

    @Override
    public void setConfigurations() {
    }

    @Override
    public void setListeners() {
        rbPickerBtn.setOnClickListener(view -> {
            showPicker();
        });
        // Returning true consumes the long click only when a reset is requested. Otherwise false
        // lets normal long-click handling continue.
        rbPickerBtn.setOnLongClickListener(v -> {
            if (viewModel.getQueEty().isDataAttachedToQuestion()){
                if (viewModel.getQueEty().getQuestionTypeOb().isResetSupported()){
                    questionActionListener.onResetClick(viewModel.getQueEty());
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public void populateGivenAnswers() {
        updatePickerButtonStatus(viewModel.getAnswer());
    }

    private void updatePickerButtonStatus(AnswerDto answerDto){
        if (answerDto != null){
            // The stored answer string is parsed back into cal so the next dialog opens at that
            // time.
            isNeedToSetCurrentTime = false;
            cal = DateService.getCalenderFromTime(answerDto.getAnswer());
            rbPickerBtn.setText(answerDto.getAnswer());
            rbPickerBtn.setChecked(true);
        }else {
            // With no answer, the button shows the prompt text and cal is left as it was.
            isNeedToSetCurrentTime = true;
            rbPickerBtn.setText(getResources().getString(R.string.prompt_time_selection) );
            rbPickerBtn.setChecked(false);
        }
    }

    private void showPicker(){
        if (isNeedToSetCurrentTime){
            // Only done when no answer is stored, so a saved time is kept as the dialog's starting
            // point.
            cal.setTimeInMillis(System.currentTimeMillis());
        }
        // The last constructor argument selects the 24-hour view whenever the app's format is not
        // twelve-hour.
        TimePickerDialog dialog = new TimePickerDialog(context, (timePicker, hourOfDay, minute) -> {
            // Only hour and minute change; the date and seconds already in cal stay as they were.
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            // The AnswerDto returned by prepareAnswerRecord drives the button refresh. A null
            // return would show the prompt and unchecked state.
            updatePickerButtonStatus(viewModel.prepareAnswerRecord(null, DateService.getCDFTime(cal)));
            questionActionListener.updateAnswerData(viewModel.getQueEty());

        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), !AppManager.getCDFFormat().isTwelveHourFormat());
        setCancelListener(dialog);
        dialog.show();
    }

    private void setCancelListener(Dialog dialog){
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling restores the button text, checked state, cal and the current-time
                // flag from the stored answer.
                populateGivenAnswers();
            }
        });
    }
}
