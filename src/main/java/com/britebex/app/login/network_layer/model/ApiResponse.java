package com.britebex.app.login.network_layer.model;

/**
 * What every call hands its listener: the HTTP status (503 for a transport failure), the parsed
 * body on 200, and the parsed error otherwise.
 */
public class ApiResponse {

    private int statusCode;

    /**
     * Public so that Kotlin callers can read it as {@code body}: Kotlin makes no property of the
     * generic getter below. Java callers use getBody().
     */
    public Object body;

    private Error error;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the body as the type the caller assigns it to. A wrong type fails with a
     * ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBody() {
        return (T) body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
