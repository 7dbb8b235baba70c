package com.britebex.people.form.dto;

import java.io.Serializable;

/**
 * Result of a form submission handed to AuditSubmissionListener.apiResponse. It carries no data
 * of its own.
 */
public class ResponseDto implements Serializable {
}
