package com.britebex.app.login.network_layer.model.request;

/**
 * JSON body reporting a failed call to the support endpoint:
 * {"body":{"url","method","httpStatus","body","response","error"}}. RequestBody is an inner
 * class, so it is created through an instance of this class.
 */
public class SupportCallApiRequest {

    private RequestBody body;

    public void setBody(RequestBody body) {
        this.body = body;
    }

    /**
     * The failed call: its URL, HTTP method and status, the body that was sent, the answer or
     * error details, and an error text.
     */
    public class RequestBody {

        private String url;
        private String method;
        private int httpStatus;
        private String body;
        private String response;
        private String error;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setHttpStatus(int httpStatus) {
            this.httpStatus = httpStatus;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
