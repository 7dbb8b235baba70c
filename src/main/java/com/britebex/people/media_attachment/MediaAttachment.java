package com.britebex.people.media_attachment;

import com.google.gson.annotations.SerializedName;

/**
 * One file for the multipart image upload (MediaAttachmentUtil), and one item of its answer:
 * mediaId names the multipart part and comes back as "name"; the server's "imageId" fills
 * mediaUploadId, which stays null until the file is uploaded. Same shape as the login module's
 * UploadMediaRequest.
 */
public class MediaAttachment {

    /** Local file path before the upload. */
    private String mediaUrl;

    @SerializedName("name")
    private String mediaId;

    private String contentType;

    @SerializedName("imageId")
    private String mediaUploadId;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMediaUploadId() {
        return mediaUploadId;
    }

    public void setMediaUploadId(String mediaUploadId) {
        this.mediaUploadId = mediaUploadId;
    }
}
