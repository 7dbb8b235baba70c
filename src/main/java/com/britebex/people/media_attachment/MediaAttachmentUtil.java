package com.britebex.people.media_attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MediaAttachmentUtil {

    /**
     * method to convert the {@link MediaAttachment} list into {@link MultipartBody.Part}
     *
     * @param mediaList List of {@link MediaAttachment}
     * @return {@link MultipartBody.Part}
     */
    public static List<MultipartBody.Part> convertToMultiBodyPart(List<MediaAttachment> mediaList) {
        // A null or empty input gives an empty list.
        List<MultipartBody.Part> list = new ArrayList<>();
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                // Items that already have an upload id are skipped, so only pending files are
                // sent.
                if (mediaList.get(i).getMediaUploadId() == null) {
                    File file = new File(mediaList.get(i).getMediaUrl());
                    RequestBody requestFile = RequestBody.create(MediaType.parse(mediaList.get(i).getContentType()), file);
                    // The media id is used as the form field name; setUploadedData matches the
                    // server reply back to items by that same id.
                    list.add(MultipartBody.Part.createFormData(mediaList.get(i).getMediaId(), file.getName(), requestFile));
                }
            }
        }
        return list;
    }

    /**
     * method to check if the attachment is uploaded or not
     *
     * @param mediaList List of {@link MediaAttachment}
     * @return true if all attachments are uploaded
     */
    public static boolean isAttachmentUploaded(List<MediaAttachment> mediaList) {
        // An empty list counts as fully uploaded.
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).getMediaUploadId() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * method to set attachment uploads id
     *
     * @param mediaUpload upload media details
     * @param mediaList   media list to be set
     */
    public static void setUploadedData(MediaAttachment[] mediaUpload, List<MediaAttachment> mediaList) {
        for (int i = 0; i < mediaList.size(); i++) {
            for (MediaAttachment mediaToUpdate : mediaUpload) {
                // Reply entries without an upload id are ignored, so those items stay pending.
                if(mediaToUpdate.getMediaUploadId() != null) {
                    // Each reply entry must carry a non-null media id, since equals is called on
                    // it.
                    if (mediaToUpdate.getMediaId().equals(mediaList.get(i).getMediaId())) {
                        mediaList.get(i).setMediaUploadId(mediaToUpdate.getMediaUploadId());
                    }
                }
            }
        }
    }
}
