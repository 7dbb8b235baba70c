package com.britebex.people.services;

import com.britebex.people.model.ImageUrl;

import java.util.ArrayList;

public interface ImageUploadInterface {

    /**
     * Callback for the end of an image upload; isSuccessful reports whether it succeeded.
     */
    public void imageUploadTaskCompleted(boolean isSuccessful, ArrayList<ImageUrl> imageUrlList);
}
