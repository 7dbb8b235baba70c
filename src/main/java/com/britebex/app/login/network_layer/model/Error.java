package com.britebex.app.login.network_layer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed call. The token endpoint answers with error and error_description, the
 * API with message and title.
 */
public class Error {

    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    @SerializedName("message")
    private String message;

    @SerializedName("title")
    private String title;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * All four values in one line, as sent to the support endpoint.
     */
    @Override
    public String toString() {
        return "Error{" +
                "error='" + error + '\'' +
                ", error_description='" + errorDescription + '\'' +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
