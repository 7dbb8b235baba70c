package com.britebex.people.form.interfaces;

/**
 * Id, message and title that describe a validation problem; OtherException fills only the message.
 */
public interface RequestValidator {

    String getId();
    String getMsg();
    String getTitle();
}
