/*
 * Checked exception that is also a RequestValidator: getMsg returns the constructor's message, and
 * getId and getTitle return null.
 */
package com.britebex.people.action_plan.add.exceptions;

import com.britebex.people.form.interfaces.RequestValidator;

public class ApDueDateExpireException extends Exception implements RequestValidator{
    String message;
    public ApDueDateExpireException(String message){
        super(message);
        this.message = message;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
