/*
 * Unchecked exception that carries only a detail message and no cause.
 */
package com.britebex.people.videotranscoder.exceptions;

public class InvalidOutputFormatException extends RuntimeException {
    public InvalidOutputFormatException(String detailMessage) {
        super(detailMessage);
    }
}
