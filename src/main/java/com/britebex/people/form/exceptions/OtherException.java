package com.britebex.people.form.exceptions;

import com.britebex.people.form.interfaces.RequestValidator;

/**
 * Checked exception that is also a RequestValidator, so it can be passed to
 * AuditSubmissionListener.clientException or TimerValidator.onTimerRunning. getMsg returns the
 * constructor's message, while getId and getTitle always return null.
 */
public class OtherException extends Exception implements RequestValidator {

    String message;

    public OtherException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
