package com.britebex.people.services;

import com.britebex.people.model.ImageUrl;

import java.util.ArrayList;

public interface ImageUploadInterface {

    /**
     * Callback for the end of an image upload; submitAfterUpload is the flag the upload was started
     * with, true when the caller's submit waits for it. A failed upload gives an empty list.
     */
    public void imageUploadTaskCompleted(boolean submitAfterUpload, ArrayList<ImageUrl> imageUrlList);
}
