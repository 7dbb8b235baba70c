/*
 * Prepares a form save body and stores it. If the body references media attachments, their URLs
 * are fetched over the network and patched into the body before it is parsed and stored. Otherwise
 * storage happens at once. The listener's onDone is called after storage on both paths, including
 * when the request fails.
 */
package com.britebex.people.form.db;

import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.form.parser.FormDataParser;
import com.britebex.people.form.submission.requests.FormSaveBody;
import com.britebex.people.form.submission.requests.MediaAttachmentResponse;
import com.britebex.people.networks.RetrofitManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

public class UpdateAttachmentAndInsertAuditDataTask {

    private FormSaveBody formSaveBody;
    private FormDataParser formDataParser;
    private final ResponseListener responseListener;

    public UpdateAttachmentAndInsertAuditDataTask(ResponseListener responseListener) {
        this.formDataParser = new FormDataParser();
        this.responseListener = responseListener;
    }

    public String execute(FormSaveBody formSaveBody) {
        // Kept in a field because the network callback runs later and needs the same body.
        this.formSaveBody = formSaveBody;
        ArrayList<String> attachmentArrayList = formDataParser.getMediaAttachmentIds(formSaveBody);
        if (attachmentArrayList != null && attachmentArrayList.size()> 0) {
            new RetrofitManager().getAttachmentUrls(formDataParser.getString(attachmentArrayList), apiResponse -> {
                // URLs are patched in only for a 200 response with a body. Any other outcome still
                // stores the form, just without the updated URLs.
                if (apiResponse != null && apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK && apiResponse.getBody() != null) {
                    formDataParser.updateAttachmentUrls(this.formSaveBody, new ArrayList<MediaAttachmentResponse>(Arrays.asList(apiResponse.getBody())));
                }
                parseAndSoreDataInDB();
            });
        } else {
            parseAndSoreDataInDB();
        }

        // Always returns null, so callers learn of completion only through onDone.
        return null;
    }

    private void parseAndSoreDataInDB() {
        formDataParser.parsePartiallySubmittedFormData(formSaveBody);
        responseListener.onDone();
    }

    public interface ResponseListener {
        void onDone();
    }
}
