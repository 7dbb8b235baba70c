/*
 * Reads and writes a question's timer state for its view. The last update time lives on the
 * question entity, while the running flag lives on the question record. prepareNaAnswerRecord
 * stops the timer on that same record, so marking the question not applicable shows up through
 * isTimerRunning.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.model.QuestionEntity;

public class TimerViewModel extends ViewGroupViewModel {

    QuestionEntity questionEntity;

    public TimerViewModel(String trnAuditId, QuestionEntity queEty) {
        super(trnAuditId, queEty);
        this.questionEntity = queEty;
    }

    public long getTimerUpdatedTime() {
        return questionEntity.getTimerUpdatedTime();
    }

    public void setTimerUpdatedTime(long timerStartTime) {
        questionEntity.setTimerUpdatedTime(timerStartTime);
    }

    public boolean isTimerRunning() {
        return questionEntity.getQueRecord().isTimerRunning();
    }

    public void setTimerRunning(boolean timerRunning) {
        questionEntity.getQueRecord().setTimerRunning(timerRunning);
    }
}
