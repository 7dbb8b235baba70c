package com.britebex.people.form.submission.requests;

/**
 * One element of GET api/images?ids=: the uploaded media id and the URL it can be read from.
 */
public class MediaAttachmentResponse {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
