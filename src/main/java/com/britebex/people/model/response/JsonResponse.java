package com.britebex.people.model.response;

/**
 * HTTP status and raw body of a ServerConnection call. The no-argument form (status 0, null body)
 * stands for a request that failed before any response was read.
 */
public class JsonResponse {

    private int statusCode;
    private String jsonString;

    public JsonResponse() {
    }

    public JsonResponse(int statusCode, String jsonString) {
        this.statusCode = statusCode;
        this.jsonString = jsonString;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getJsonString() {
        return jsonString;
    }
}
