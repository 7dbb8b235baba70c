package com.britebex.app.login.profile.models;

/**
 * JSON body that makes an uploaded image the employee's profile photo: the upload's image id and
 * its content type.
 */
public class UpdateProfileImageRequest {

    private String imageId;
    private String contentType;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
