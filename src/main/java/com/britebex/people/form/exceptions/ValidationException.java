package com.britebex.people.form.exceptions;

import com.britebex.people.form.interfaces.RequestValidator;

/**
 * A form that may not be sent yet: a required question is unanswered or a timer still runs. The
 * id names the question the screen scrolls to.
 */
public class ValidationException extends Exception implements RequestValidator {

    String id;
    String title;
    String message;

    public ValidationException(String id, String title, String message) {
        super(message);
        this.id = id;
        this.title = title;
        this.message = message;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
