/*
 * A stopwatch widget whose counting is done by a TimerQueHandler fetched by question id. The
 * handler reports elapsed seconds to a listener that updates the display and
 * viewModel.setTimerUpdatedTime. The action button alternates between start and stop, and stopping
 * saves the elapsed seconds as the answer. Reset saves 0, which clears the answer, and zeroes the
 * handler. populateGivenAnswers restores the state: a saved answer on a stopped handler shows the
 * saved time, while a running handler is rebound and keeps counting. btnStatus and the view
 * model's running flag are kept in step by each state method.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.microsoft.appcenter.utils.HandlerUtils;
import com.britebex.people.R;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.threads.TimerQueHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.TimerViewModel;

import java.util.Locale;

public class Timer extends WidgetView {
    private final TimerViewModel viewModel;
    private TextView tvTime;
    private Button actionBtn, resetBtn;
    /**
     * btnStatus holds one of these values. BTN_START_OR_RESUME means the next action click starts
     * counting; BTN_STOP means it stops and saves.
     */
    static final int BTN_START_OR_RESUME = 1;
    static final int BTN_STOP = 2;
    int btnStatus = BTN_START_OR_RESUME;
    /**
     * The alpha applied to disabled buttons; enabled buttons use 1.
     */
    float floatDisable = (float) 0.5;

    private final QuestionActionListener questionActionListener;
    TimerQueHandler queHandler;

    public Timer(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        viewModel = (TimerViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        queHandler = new TimerQueHandler().getInstance(this.viewModel.getQueEty().getQuestionId());
        initViews();
    }

    @Override
    public void inflateViews() {
        // Clearing children first means a repeated call replaces the layout instead of adding a
        // second copy.
        this.removeAllViews();
        this.inflate(getContext(), R.layout.lay_widget_timer, this);
        tvTime = (TextView) this.findViewById(R.id.tv_time);
        actionBtn = (Button) this.findViewById(R.id.btn_action);
        resetBtn = (Button) this.findViewById(R.id.btn_reset);
    }

    @Override
    public void setConfigurations() {
    }

    @Override
    public void setListeners() {
        actionBtn.setOnClickListener(view -> {
            if (btnStatus == BTN_STOP) {
                stopTimerTask();
                // Saves the seconds the view model last received from the handler's tick listener.
                saveAnswer(viewModel.getTimerUpdatedTime());

            } else {
                // Passing true restarts the count from zero.
                startOrResumeTimer(true);
            }
        });

        resetBtn.setOnClickListener(view -> {
            // Saving 0 records a null answer before the handler and buttons are reset.
            saveAnswer(0);
            resetTimerTask();
        });
    }

    @Override
    public void populateGivenAnswers() {
        updateTimerButtonStatus();
    }

    /**
     * Synchronized on the widget, so concurrent restores cannot interleave their button and
     * handler changes.
     */
    private synchronized void updateTimerButtonStatus(){
        AnswerDto answerDto = viewModel.getAnswer();
        if (answerDto != null){

            // A stopped handler with a saved answer shows the saved seconds with the action button
            // disabled. A running one is given the view model's latest count and keeps running.
            if (!queHandler.isTimerRunning()){
                resumeTimer(answerDto);
            } else {
                queHandler.setTime(viewModel.getTimerUpdatedTime());
                startOrResumeTimer(false);
            }

        }else {
            // Without an answer, the count continues only when both the view model and the handler
            // report running. Otherwise everything is zeroed.
            if (viewModel.isTimerRunning() && queHandler.isTimerRunning()) {
                queHandler.setTime(viewModel.getTimerUpdatedTime());
                startOrResumeTimer(false);
            } else {
                resetTimerTask();
            }
        }
    }


    public void startOrResumeTimer(boolean isNeedToSetDefault) {

        // The handler is fetched again and the listener rebound before starting, so ticks update
        // this widget's view and view model.
        setQueHandlerWithListener();

        queHandler.startOrResumeTimer();

        btnStatus = BTN_STOP;
        viewModel.setTimerRunning(true);
        // True only for a fresh start from the button. Restores pass false so the count carried in
        // the handler is kept.
        if (isNeedToSetDefault){
            queHandler.setTime(0);
            viewModel.setTimerUpdatedTime(0);
        }
        setBtnStop();
        disableResetBtn();
    }

    private void setQueHandlerWithListener(){
        queHandler = new TimerQueHandler().getInstance(viewModel.getQueEty().getQuestionId());
        queHandler.setOnTimeChangeListener(timeInSec -> {
            refreshDisplayTimeTv(timeInSec);
            viewModel.setTimerUpdatedTime(timeInSec);
        });
    }

    public void resumeTimer(AnswerDto answerDto) {

        // The answer is stored as a seconds string. Parsing it as a double and truncating accepts
        // "125" or "125.0", and 125 displays as 00:02:05.
        long savedTime = (long) Double.parseDouble(answerDto.getAnswer());
        queHandler.setTime(savedTime);
        refreshDisplayTimeTv(savedTime);


        queHandler.stopTimer();
        viewModel.setTimerRunning(false);
        btnStatus = BTN_START_OR_RESUME;

        enableResetBtn();
        // After restoring a saved time, the action button stays disabled, so only reset enables
        // starting again.
        disableActionBtn();
        setBtnStart();
    }


    public void stopTimerTask() {
        queHandler.stopTimer();
        viewModel.setTimerRunning(false);
        btnStatus = BTN_START_OR_RESUME;

        setBtnStart();
        // Disables the action button after stopping, so a new run must begin with reset.
        disableActionBtn();
        enableResetBtn();
    }

    public void resetTimerTask() {
        viewModel.setTimerRunning(false);

        queHandler.setTime(0);
        viewModel.setTimerUpdatedTime(0);

        btnStatus = BTN_START_OR_RESUME;

        queHandler.resetTimer();

        setBtnStart();
        disableResetBtn();
        enableActionBtn();

    }

    private void setBtnStop() {
        actionBtn.setText(getResources().getString(R.string.timer_state_stop));
    }

    private void setBtnStart(){
        actionBtn.setText( getResources().getString(R.string.timer_state_start));
    }

    void disableResetBtn(){
        resetBtn.setEnabled(false);
        resetBtn.setAlpha(floatDisable);

    }

    void enableResetBtn(){
        resetBtn.setEnabled(true);
        resetBtn.setAlpha(1);
    }

    void enableActionBtn(){
        actionBtn.setEnabled(true);
        actionBtn.setAlpha(1);
    }

    void disableActionBtn(){
        actionBtn.setEnabled(false);
        actionBtn.setAlpha(floatDisable);
    }

    private void saveAnswer(long timeInSec){
        viewModel.setTimerUpdatedTime(timeInSec);
        // Zero is saved as a null answer, which is how reset clears it.
        viewModel.prepareAnswerRecord(null, timeInSec == 0? null : String.valueOf(timeInSec));
        questionActionListener.updateAnswerData(viewModel.getQueEty());
    }

    private void refreshDisplayTimeTv(long counter){

        // The tick listener calls this method, so the text update is posted to the UI thread.
        HandlerUtils.runOnUiThread(() -> {

            // Each part is split out by integer division. For example, 3725 s gives 1 hour, 125 %
            // 60... more plainly 3725 / 3600 = 1, (3725 % 3600) / 60 = 2 and 3725 % 60 = 5, shown
            // as 01:02:05. Hours are not wrapped, so 360000 s shows as 100:00:00.
            long hours = counter / 3600;
            long minutes = (counter % 3600) / 60;
            long seconds = counter % 60;


            String time =
                    String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);

            tvTime.setText(time);
        });
    }
}
