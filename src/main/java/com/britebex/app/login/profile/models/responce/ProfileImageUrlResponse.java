package com.britebex.app.login.profile.models.responce;

/**
 * An employee's profile image URL, as the image calls answer it.
 */
public class ProfileImageUrlResponse {

    private String empId;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
