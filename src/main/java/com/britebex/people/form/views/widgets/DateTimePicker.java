/*
 * Shows a date-time question as one radio button that opens a date dialog followed by a time
 * dialog. Only confirming the time dialog saves: cal collects the date, then hour and minute, and
 * the combined value is formatted, passed to the view model and reported through the
 * QuestionActionListener. populateGivenAnswers seeds cal from the saved answer, and cancelling
 * either dialog runs it again.
 */
package com.britebex.people.form.views.widgets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.RadioButton;

import com.britebex.people.R;
import com.britebex.people.dialog_fragment.DatePickerDialogFragment;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.DateTimePickerViewModel;
import com.britebex.people.managers.AppManager;
import com.britebex.people.util.DateService;

import java.util.Calendar;

public class DateTimePicker extends WidgetView {

    private final Context context;
    private final DateTimePickerViewModel viewModel;
    private RadioButton rbPickerBtn;
    /**
     * Working value shared by both dialogs across the date and time steps.
     */
    private Calendar cal;
    /**
     * Set while no answer is stored, so showDatePicker resets cal to now instead of reusing an
     * abandoned pick.
     */
    private boolean isNeedToSetCurrentTime;

    private final QuestionActionListener questionActionListener;

    public DateTimePicker(Context context,
                          WidgetViewModelHandler viewModelHandler,
                          QuestionActionListener questionActionListener) {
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
        rbPickerBtn.setOnClickListener(view -> showDatePicker());

        rbPickerBtn.setOnLongClickListener(v -> {
            if (viewModel.getQueEty().isDataAttachedToQuestion() && viewModel.getQueEty().getQuestionTypeOb().isResetSupported()) {
                questionActionListener.onResetClick(viewModel.getQueEty());
                return true;
            }
            // Without a reset, returning false leaves the long press unconsumed, so releasing the
            // finger also fires the click listener and opens the date dialog.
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
            // The saved text is parsed back, so both dialogs reopen on the stored date and time.
            cal = DateService.getCalenderFromDateTime(answer.getAnswer());
            rbPickerBtn.setText(answer.getAnswer());
            rbPickerBtn.setChecked(true);
        } else {
            isNeedToSetCurrentTime = true;
            rbPickerBtn.setText(getResources().getString(R.string.prompt_date_time_selection));
            rbPickerBtn.setChecked(false);
        }
    }

    private void showDatePicker() {
        if (isNeedToSetCurrentTime) {
            cal.setTimeInMillis(System.currentTimeMillis());
        }

        DatePickerDialogFragment datePickerFragment =
                new DatePickerDialogFragment(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                                cal.set(Calendar.YEAR, year);
                                // Month is zero-based in both Calendar and the dialog callback, so
                                // it is copied as is.
                                cal.set(Calendar.MONTH, month);
                                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                // Nothing is saved yet; the chosen date lives only in cal until a
                                // time is confirmed.
                                showTimePicker();
                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                        .get(Calendar.DAY_OF_MONTH)
                );
        setCancelListener(datePickerFragment);
        datePickerFragment.show();
    }

    private void showTimePicker() {

        TimePickerDialog timePickerDialog =
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        // HOUR_OF_DAY takes the callback's 0-23 hour in either display mode, e.g.
                        // 2:30 PM arrives as 14 and 30.
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);

                        AnswerDto answerDto = viewModel.prepareAnswerRecord(null,
                                DateService.getCDFDateTime(cal));
                        updatePickerButtonStatus(answerDto);
                        questionActionListener.updateAnswerData(viewModel.getQueEty());
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                        !AppManager.getCDFFormat().isTwelveHourFormat());
        setCancelListener(timePickerDialog);
        timePickerDialog.show();
    }

    private void setCancelListener(Dialog dialog) {
        // If the time dialog is cancelled after a date was set, cal has already changed;
        // re-populating either re-parses cal from the stored answer or sets the flag that resets
        // it to now, so the half-made pick is dropped.
        dialog.setOnCancelListener(dialog1 -> populateGivenAnswers());
    }
}
