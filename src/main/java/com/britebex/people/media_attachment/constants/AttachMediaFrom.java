/*
 * Offers two places an attachment can come from and turns each into a localized label through
 * ResString. getMediaSelectorOption builds the labels for a chooser.
 */
package com.britebex.people.media_attachment.constants;

import com.britebex.people.R;
import com.britebex.people.util.ResString;

public enum AttachMediaFrom {
    FROM_CAMERA,
    FROM_GALLERY;


    public String getOption(){
        switch (this) {
            case FROM_CAMERA:
                return ResString.getString(R.string.from_camera);
            case FROM_GALLERY:
                return ResString.getString(R.string.from_gallery);
            default:return "";
        }
    }

    /**
     * Index 0 is camera and index 1 is gallery, so a chooser's selected position maps back in that
     * order.
     */
    public static String[] getMediaSelectorOption(){
        return new String[]{FROM_CAMERA.getOption(),FROM_GALLERY.getOption()};
    }
}
