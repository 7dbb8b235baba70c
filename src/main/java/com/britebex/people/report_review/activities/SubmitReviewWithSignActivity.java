/*
 * Collects a reviewer's comment and drawn signature for a report and submits the review. The
 * SubmitReviewDto from the intent supplies the title, the comment prefill, the helper message and
 * the stage and type ids. SignatureLayout reports each drawing change through onSignature, which
 * keeps the result in mMediaAttachment. Submit checks the comment, then the signature; a signature
 * whose upload id is still 0 is uploaded first by ImageUploadTask. The completion callback stores
 * the returned id and posts the review with PostApiTask. Success returns RESULT_OK so
 * ReviewPDFActivity closes too, and the header back button returns RESULT_CANCELED with the typed
 * comment.
 */
package com.britebex.people.report_review.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.action_plan.add.util.ToastUtil;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.handlers.PostApiTask;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.model.request.SubmitReviewRequest;
import com.britebex.people.report_review.model.SubmitReviewDto;
import com.britebex.people.report_review.signature.SignatureLayout;
import com.britebex.people.services.ImageUploadInterface;
import com.britebex.people.util.AnalyticsUtil;
import com.britebex.people.util.DeviceUtil;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.ImageUploadTask;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubmitReviewWithSignActivity extends AppPermissionManager implements SignatureLayout.SignatureListener, View.OnClickListener, ImageUploadInterface {

    LinearLayout llContainer;
    TextView tvReset, tvSubmitReview;
    TextView tvHelperMsg;
    ImageButton ivBack;
    SignatureLayout signatureLayout;
    MediaAttachment mMediaAttachment;
    AutoCompleteTextView etComment;

    SubmitReviewDto submitReviewDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_review_with_sign);
        // Must come first: setComment, setTitle, setHelperMsg and the submit path all read
        // submitReviewDto.
        setIntentData();
        initViews();
        setComment();
        setTitle();
        setHelperMsg();
        requestForStoragePermission();
        setListeners();
    }



    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    private void setTitle() {
        TextView tvTitle = findViewById(R.id.tv_header_title);
        tvTitle.setText(submitReviewDto.getScreenTitle());
    }

    private void setIntentData() {
        submitReviewDto = (SubmitReviewDto) getIntent().getSerializableExtra("extra_submit_review_dto");
    }

    private void initViews() {
        llContainer = (LinearLayout) findViewById(R.id.container);
        tvReset = findViewById(R.id.tv_reset);
        etComment = findViewById(R.id.et_comment);
        ivBack = findViewById(R.id.btn_header_back);
        tvHelperMsg = findViewById(R.id.tv_helper_msg);
        tvSubmitReview = findViewById(R.id.tv_submit_review);
        // The signature pad is built in code with this activity as its listener and placed in the
        // layout's container.
        signatureLayout = new SignatureLayout(this, null, this);
        signatureLayout.saveSign();
        llContainer.addView(signatureLayout);
    }

    private void setComment() {
        etComment.setText(submitReviewDto.getComment());
    }

    private void setHelperMsg() {
        // The helper text shows only when the message is non-null and non-empty.
        tvHelperMsg.setVisibility(submitReviewDto.getReviewHelperMsg() != null && submitReviewDto.getReviewHelperMsg().length() != 0 ? View.VISIBLE : View.GONE);
        tvHelperMsg.setText(submitReviewDto.getReviewHelperMsg());
    }

    private void setListeners() {
        tvReset.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSubmitReview.setOnClickListener(this);
    }

    @Override
    public void storagePermissionGranted() {
        super.storagePermissionGranted();
    }

    @Override
    public void onSignature(String encodedImage, String contentType) {
        // A null image means the pad was cleared. Dropping the attachment hides reset and makes
        // submit ask for a signature again.
        if (encodedImage == null) {
            tvReset.setVisibility(View.GONE);
            mMediaAttachment = null;
        } else {
            tvReset.setVisibility(View.VISIBLE);
            // Each callback replaces the whole attachment object; when no content type is given,
            // the image type's content type is used.
            mMediaAttachment = new MediaAttachment(encodedImage, String.valueOf(new Date().getTime()), contentType == null ? MediaAttachmentType.TYPE_IMAGE.getContentType() : contentType);
        }
    }

    @Override
    public void onRequestPermission() {
        requestForStoragePermission();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_review:
                // Validation order: an empty comment is reported before a missing signature, and
                // nothing is sent until both are present.
                if (etComment.getText().toString().isEmpty()) {
                    ToastUtil.showToast(SubmitReviewWithSignActivity.this, ResString.getString(R.string.comment_validation_msg));
                } else if (mMediaAttachment != null && mMediaAttachment.getMediaUrl() != null) {
                    uploadSignature();
                } else {
                    ToastUtil.showToast(SubmitReviewWithSignActivity.this, ResString.getString(R.string.msg_signature_validation));
                }

                break;

            case R.id.tv_reset:
                signatureLayout.clear();
                break;
            // Only this header button hands the comment back. ReviewPDFActivity keeps it because
            // the reply carries data even though the result is cancelled.
            case R.id.btn_header_back:
                Intent intent = new Intent();
                intent.putExtra(ReviewPDFActivity.EXTRA_COMMENT,etComment.getText().toString());
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceUtil.setActivityUI(this);
    }

    private void uploadSignature() {
        if (new NetworkDetector().isConnectingToInternet()) {
            // A signature with upload id 0 is uploaded first, and submission continues in
            // imageUploadTaskCompleted. One already uploaded, for instance after a rejected
            // submit, goes straight to submitReview.
            if (getAttachmentsToBeUploaded().size() > 0) {
                new ImageUploadTask(this, getAttachmentsToBeUploaded(), true).execute("");
            } else {
                submitReview();
            }
        } else {
            DialogService.showDialog(this, ResString.getString(R.string.title_net_error), ResString.getString(R.string.msg_net_error));
        }
    }

    private List<MediaAttachment> getAttachmentsToBeUploaded() {
        // only a signature that has not been uploaded yet needs uploading
        List<MediaAttachment> listToBeUploaded = new ArrayList<>();
        if (mMediaAttachment.getUploadId() == 0) {
            listToBeUploaded.add(mMediaAttachment);
        }

        return listToBeUploaded;
    }

    @Override
    public void imageUploadTaskCompleted(boolean submitAfterUpload, ArrayList<ImageUrl> listImageUrl) {
        // Submission goes ahead only after a successful upload that returned a URL; otherwise the
        // upload id stays 0 and the user can submit again.
        if (listImageUrl == null || listImageUrl.size() == 0) {
            DialogService.showDialog(this, ResString.getString(R.string.title_net_error), ResString.getString(R.string.msg_net_error));
            return;
        }
        // Only one signature is ever queued, so the first returned id is the one kept.
        mMediaAttachment.setUploadId(listImageUrl.get(0).getImageUploadId());

        submitReview();
    }

    private void submitReview() {

        new APIPreference();
        // The review is POSTed to the submitReview endpoint; the listener below runs when
        // PostApiTask finishes.
        String downloadURL = APIPreference.getAPIUrl() + "/api/people/submitReview";
        String params = getSubmitReviewRequest();
        PostApiTask.ResponseListener listener = response -> {
            // On status 200 the event is logged and RESULT_OK is set before finishing, which tells
            // ReviewPDFActivity to close as well.
            if (response.getStatusCode() == 200) {
                AnalyticsUtil.addEvent(this, submitReviewDto.getScreenTitle());
                ToastUtil.showToast(this, ResString.getString(R.string.msg_submission_success));
                setResult(RESULT_OK);
                finish();
            } else {
                // Other statuses show the server's error and keep this screen open, with the
                // uploaded signature id kept for another try.
                DialogService.errorDialog(this,response.getJsonString(), response.getStatusCode());
            }

        };

        PostApiTask postTask = new PostApiTask(this, downloadURL, params, listener);
        postTask.execute("");

    }

    private String getSubmitReviewRequest() {
        // The DTO ids are strings that must parse as integers, or Integer.parseInt throws
        // NumberFormatException. The signature is sent as its upload id in string form.
        int asmtStageId = Integer.parseInt(submitReviewDto.getAsmtStageId());
        int assessmentTypeId = Integer.parseInt(submitReviewDto.getAsmtTypeId());
        String signatureId = String.valueOf(mMediaAttachment.getUploadId());
        return new SubmitReviewRequest(asmtStageId, assessmentTypeId, AppPrefManager.getInstance().getEmpId(), signatureId, etComment.getText().toString()).getRequest();
    }
}
