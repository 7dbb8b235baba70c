/*
 * Describes the two media kinds an attachment can be. Each constant supplies a localized picker
 * title, a limit on how many items go in one upload, and a MIME content type, all picked by
 * switching on the constant.
 */
package com.britebex.people.media_attachment.constants;

import com.britebex.people.R;
import com.britebex.people.util.ResString;

public enum  MediaAttachmentType {
    TYPE_IMAGE,
    TYPE_VIDEO;


    public String getSelectionTitle(){
        switch (this) {
            case TYPE_IMAGE:
                return ResString.getString(R.string.select_pic);
            case TYPE_VIDEO:
                return ResString.getString(R.string.select_video);
            default:return "";
        }
    }

    //number of media to be upload
    public int getMediaMaxCount(){
        switch (this) {
            case TYPE_IMAGE:
                return 5;
            case TYPE_VIDEO:
                return 1;
            default:return 0;
        }
    }

    /**
     * Fixed strings: images always report image/jpeg and videos video/mp4, whatever file was
     * actually picked.
     */
    public String getContentType(){
        switch (this) {
            case TYPE_IMAGE:
                return "image/jpeg";
            case TYPE_VIDEO:
                return "video/mp4";
            default:return "";
        }

    }
}
