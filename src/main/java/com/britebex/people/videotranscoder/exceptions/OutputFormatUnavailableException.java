/*
 * Unchecked exception that carries only a detail message and no cause.
 */
package com.britebex.people.videotranscoder.exceptions;

public class OutputFormatUnavailableException extends RuntimeException {
    public OutputFormatUnavailableException(String detailMessage) {
        super(detailMessage);
    }
}
