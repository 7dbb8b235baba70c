package com.britebex.app.login.profile.models;

import com.google.gson.annotations.SerializedName;

/**
 * One image to upload, and one item of the upload's answer. mediaId names the multipart part
 * ("name" in the answer); the server's "imageId" fills mediaUploadId, which stays null until the
 * file is uploaded.
 */
public class UploadMediaRequest {

    private String mediaUrl;

    @SerializedName("name")
    private String mediaId;

    private String contentType;

    @SerializedName("imageId")
    private String mediaUploadId;

    /**
     * Local file path before the upload; the stored file's URL in the answer.
     */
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
}
