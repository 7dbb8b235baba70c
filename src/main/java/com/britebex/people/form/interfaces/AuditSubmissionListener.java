package com.britebex.people.form.interfaces;

import com.britebex.people.form.dto.ResponseDto;

/**
 * Callback for audit submission: apiResponse receives the server reply, and clientException
 * receives a local problem described as a RequestValidator.
 */
public interface AuditSubmissionListener {

    void apiResponse(ResponseDto responseDto);

    void clientException(RequestValidator requestValidator);
}
