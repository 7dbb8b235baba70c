package com.britebex.people.util;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Media upload used by ImageUploadTask. Each part is named after the attachment's image id; the
 * answer is a JSON array of {"name": <part name>, "imageId": <uploaded id>}.
 */
public interface RetrofitInterface {

    @Multipart
    @POST("api/images")
    Call<ResponseBody> uploadMultipleFilesDynamic(@Part List<MultipartBody.Part> files);
}
