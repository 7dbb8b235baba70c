/*
 * Uploads media attachment files as one multipart request and reports the server's image ids back
 * to the calling screen. The constructor casts the Context to ImageUploadInterface, so the caller
 * must implement it. Completion goes through imageUploadTaskCompleted: from onPostExecute when
 * nothing was enqueued, otherwise from the Retrofit callback. A progress dialog is shown only when
 * submitAudit is true and is dismissed before that call. The enqueued call is kept in the shared
 * Constant.retrofitRequest field.
 */
package com.britebex.people.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.app.login.LoginAppManager;
import com.britebex.people.constant.Constant;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.services.ImageUploadInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImageUploadTask extends AsyncTask<String, String, String> {

    private final String TAG = getClass().getName();
    /**
     * Refers to the same object as context. A context that does not implement the interface throws
     * ClassCastException in the constructor.
     */
    private final ImageUploadInterface imageUploadInterface;
    private final Context context;
    private final List<MediaAttachment> mediaAttachments ;

    private final boolean submitAudit;
    private CustomProgress customProgress;

    public ImageUploadTask(Context context, List<MediaAttachment> mediaAttachments, boolean submitAudit) {
        imageUploadInterface = (ImageUploadInterface) context;
        this.submitAudit = submitAudit;
        this.context = context;
        this.mediaAttachments = mediaAttachments;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before any
        // upload starts.
        if(submitAudit)
            customProgress = CustomProgress.show(context, "", false, false, null);

    }

    /**
     * Uploads the media attachments in the background when a network connection is available.
     */
    @Override
    protected String doInBackground(String... f_url) {
        try {

            // With no network or no attachments, nothing is sent and onPostExecute reports
            // completion with an empty list.
            if (new NetworkDetector().isConnectingToInternet()) {

                if (mediaAttachments != null && mediaAttachments.size() > 0) {
                    // saveProfileAccount only enqueues the request and returns. The upload runs on
                    // OkHttp's threads, so this task finishes without waiting for it.
                    saveProfileAccount(context);
                    // A non-null result makes onPostExecute do nothing, leaving the dialog open
                    // until the Retrofit callback.
                    return "enqueued";


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is null when nothing was enqueued, and onPostExecute then reports completion.
        // Otherwise completion is reported from the enqueued Retrofit callbacks.
        return null;
    }

    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    @Override
    protected void onPostExecute(String file_url) {
        if (file_url == null) {
            if (customProgress != null)
                customProgress.dismiss();
            ArrayList<ImageUrl> imageUrls = new ArrayList<>();
            // The caller gets an empty list, the same shape it receives after a failed upload.
            imageUploadInterface.imageUploadTaskCompleted(submitAudit, imageUrls);
        }
    }

    /**
     * The form field name is the attachment's image id and the filename is the file's own name.
     * onResponse later stores each reply's name field as the image id.
     */
    private MultipartBody.Part prepareFilePart(String partName, File file, String mediaType) {
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(mediaType),
                        file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }


    /**
     * Attachments whose file no longer exists are skipped without notice. If all are missing, the
     * request still goes out with an empty part list.
     */
    private void saveProfileAccount(final Context context) {


        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i = 0; i < mediaAttachments.size(); i++) {
            File file = new File(mediaAttachments.get(i).getMediaUrl());
            if (file.exists()) {
                MultipartBody.Part partFile = prepareFilePart(mediaAttachments.get(i).getImageId(), file, mediaAttachments.get(i).getMediaType());
                list.add(partFile);
            }
        }


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A read over 10 seconds or a connect over 5 seconds ends in onFailure.
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        // Uses the login module's cookie manager, so cookies stored there are sent with the
        // upload.
        builder.cookieJar(new JavaNetCookieJar(LoginAppManager.getCookieManagerInstance()));

        // Rebuilds each request with the stored auth token and fixed version headers. header()
        // replaces any existing value of the same name rather than adding another.
        builder.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            String authToken = AppPrefManager.getInstance().getAuthToken();
            requestBuilder.header("Authorization", authToken);
            requestBuilder.header("x-wp-version", "2.0");
            requestBuilder.header("x-wp-appversion", "1.2.1");
            // The method and body are copied unchanged, so only the headers differ from the
            // original request.
            requestBuilder.method(original.method(), original.body());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        OkHttpClient client = builder.build();
        builder.addInterceptor(loggingInterceptor);

        new APIPreference();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIPreference.getAPIUrl())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Constant.retrofitRequest = service.uploadMultipleFilesDynamic(list);
        Constant.retrofitRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseText = "";
                ArrayList<ImageUrl> imageUrls = new ArrayList<>();
                // A non-2xx response skips parsing and completes with an empty list, just like a
                // failure.
                if (response.isSuccessful()) {


                    try {
                        ResponseBody body = response.body();
                        responseText = body.string();
                        Log.d(TAG, "onResponse: "+responseText);
                        // Expects a JSON array of objects with name and imageId, and parses
                        // imageId as an int. Example: [{"name":"a","imageId":"42"}] gives an
                        // ImageUrl with id a and upload id 42. A JSONException stops the loop and
                        // skips the database update, but entries parsed before it still reach the
                        // caller.
                        if (responseText != null && responseText.length() > 1) {
                            try {
                                JSONArray responseArry = new JSONArray(responseText);
                                for (int i = 0; i < responseArry.length(); i++) {
                                    JSONObject jsonObject = responseArry.getJSONObject(i);
                                    String imageId = "";
                                    String imageUploadId = "";
                                    imageId = jsonObject.getString("name");
                                    imageUploadId = jsonObject.getString("imageId");
                                    ImageUrl imageUrl = new ImageUrl();
                                    imageUrl.setImageId(imageId);
                                    imageUrl.setImageUploadId(Integer.parseInt(imageUploadId));
                                    imageUrls.add(imageUrl);
                                }
                                // The database is updated before the caller is notified, so the
                                // caller sees stored upload ids.
                                DatabaseManager.getInstance().updateImageData(imageUrls);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (customProgress != null)
                    customProgress.dismiss();

                imageUploadInterface.imageUploadTaskCompleted(submitAudit, imageUrls);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (customProgress != null)
                    customProgress.dismiss();

                ArrayList<ImageUrl> imageUrls = new ArrayList<>();
                imageUploadInterface.imageUploadTaskCompleted(submitAudit, imageUrls);
                Log.e(TAG, "#########  onFailure  " + t.getMessage());
            }
        });

    }

}
