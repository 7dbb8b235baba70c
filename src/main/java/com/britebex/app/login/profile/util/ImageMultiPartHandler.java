/*
 * Turns media upload requests into OkHttp multipart form parts for a file upload. Only requests
 * with a null media upload id produce a part. Each part streams the file at the request's media
 * URL path, tagged with the request's content type and named by its media id. A null or empty list
 * yields an empty list.
 */
package com.britebex.app.login.profile.util;

import com.britebex.app.login.profile.models.UploadMediaRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageMultiPartHandler {

    public static List<MultipartBody.Part> convertToMultiBodyPart(List<UploadMediaRequest> requests){

       List<MultipartBody.Part> multiPartList = new ArrayList<>();

        if (requests != null && requests.size() > 0) {
            for (int i = 0; i < requests.size(); i++) {

                // Entries that already carry a non-null upload id are left out of the result.
                if(requests.get(i).getMediaUploadId() == null){

                    // The media URL is treated as a local file path, not a remote address.
                    File file = new File(requests.get(i).getMediaUrl());
                    RequestBody requestBody = RequestBody
                            .create(MediaType.parse(requests.get(i).getContentType()),file);

                    MultipartBody.Part body = MultipartBody
                            .Part.createFormData(requests.get(i).getMediaId(), file.getName(), requestBody);

                    multiPartList.add(body);

                }

            }

        }

         return multiPartList;
    }
}
