package com.britebex.people.form.interfaces;

/**
 * Callback raised while a timer is running, carrying a RequestValidator that describes the
 * situation.
 */
public interface TimerValidator {

    void onTimerRunning(RequestValidator requestValidator);

}
