/*
 * Shows an assessment report as a PDF and, when asked, leads into signing it off. onCreate reads
 * the intent extras and then requests storage permission. Once permission is granted,
 * storagePermissionGranted picks a local file named after the report title and deletes any old
 * copy. GetPDFAsyncTask then asks the server for the report URL, downloads the PDF into that file
 * and renders it on success. The sign-off row opens SubmitReviewWithSignActivity with the intent's
 * DTO plus the current comment and title; a RESULT_OK reply closes this screen too, while a
 * cancelled reply brings back the typed comment.
 */
package com.britebex.people.report_review.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.britebex.people.MainActivity;
import com.britebex.people.R;
import com.britebex.people.constant.Constant;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.report_review.model.SubmitReviewDto;
import com.britebex.people.util.AnalyticsUtil;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.FolderUtil;
import com.britebex.people.util.IOUtil;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;
import com.britebex.people.util.ServerConnection;

import java.io.File;

import org.json.JSONObject;

public class ReviewPDFActivity extends AppPermissionManager {

    /**
     * Matches the sign-off screen's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_REVIEW = 999;
    /**
     * Extra key under which SubmitReviewWithSignActivity returns an unfinished comment when its
     * header back button is used.
     */
    public static final String EXTRA_COMMENT = "extra_comment";

    private PDFView pdfView;
    private String asmtId;
    private String screenTitle;
    private String reportUrl;
    /**
     * Download target; null until setUpPdfFile runs after permission is granted, which is why
     * sharing and rendering check it first.
     */
    private File pdfFile;
    private boolean fromFcm;
    private LinearLayout llSignOff;
    private View laySignOff;
    private int reportTypeId;
    /**
     * Comment carried between launches of the sign-off screen; null until that screen first
     * returns one.
     */
    private String commentText;
    private boolean showReviewSection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_review);
        setOrientation();
        initViews();
        // Must run before setReviewSectionVisibility, which reads showReviewSection, and before
        // the permission request, whose callback starts a download that uses asmtId, screenTitle
        // and reportTypeId.
        getIntentData();
        setListeners();
        setReviewSectionVisibility();
        // Kept last: granting permission calls storagePermissionGranted, which starts the file
        // setup and download.
        requestForStoragePermission();
    }

    private void setOrientation() {
        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void initViews() {
        pdfView = findViewById(R.id.pdfView);
        llSignOff = findViewById(R.id.ll_sign_off);
        laySignOff = findViewById(R.id.lay_sign_off);
    }

    private void setListeners() {
        llSignOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReviewPDFActivity.this, SubmitReviewWithSignActivity.class);
                // The DTO is read again from the intent on every click and only its comment and
                // title are overwritten; the caller must supply extra_submit_review_dto, or
                // setComment throws a NullPointerException.
                SubmitReviewDto submitReviewDto = (SubmitReviewDto) getIntent().getSerializableExtra("extra_submit_review_dto");
                submitReviewDto.setComment(commentText);
                submitReviewDto.setScreenTitle(screenTitle);
                intent.putExtra("extra_submit_review_dto",submitReviewDto);
                startActivityForResult(intent, REQUEST_CODE_ADD_REVIEW);
            }
        });

        findViewById(R.id.btn_header_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.btn_share).setOnClickListener(view -> sharePdf());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_REVIEW && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CODE_ADD_REVIEW && data != null) {
            commentText = data.getStringExtra(EXTRA_COMMENT);
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            asmtId = bundle.getString("extra_asmt_id");
            // Bundle.getString with a default also returns "" for an explicit null, so screenTitle
            // stays null only when the intent has no extras at all.
            screenTitle = bundle.getString("extra_report_title", "");
            fromFcm = bundle.getBoolean("extra_from_fcm", false);
            // Defaults to 0 when the caller sends no report type.
            reportTypeId = bundle.getInt("extra_report_type_id");
            showReviewSection = bundle.getBoolean("extra_show_review_section");
            setTitle(screenTitle);
        }
    }

    private void setReviewSectionVisibility() {
        laySignOff.setVisibility(showReviewSection ? View.VISIBLE : View.GONE);
    }

    @Override
    public void storagePermissionGranted() {
        // The viewed-report event is logged only for plain viewing; in the sign-off flow,
        // SubmitReviewWithSignActivity logs its own event after a successful submission.
        if(!showReviewSection){
            AnalyticsUtil.addViewedReportEvent(this, AnalyticsUtil.EVENT_VIEWED_REPORT, screenTitle);
        }
        setUpPdfFile();
    }

    private void setUpPdfFile() {
        if (IOUtil.isExternalStorageWritable()) {
            try {
                File root = FolderUtil.getAppReportFolder();
                if (screenTitle != null) {
                    // '/' would act as a path separator, so it is replaced: a title "Q1/Q2" gives
                    // the file "Q1 or Q2.pdf".
                    pdfFile = new File(root, screenTitle.replace("/", " or ") + ".pdf");
                } else {
                    // With no title, the current time in milliseconds names the file.
                    pdfFile = new File(root, System.currentTimeMillis() + ".pdf");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.STORAGE_UNAVAILABLE), Toast.LENGTH_LONG).show();
                return;
            }
            // The old copy is removed so that a file which exists after the task can only have
            // been written by this download; onPostExecute relies on that check.
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
            getPDF_URL(asmtId);

        } else {
            Toast.makeText(this, getString(R.string.STORAGE_UNAVAILABLE), Toast.LENGTH_LONG).show();
        }
    }

    private void setTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_header_title);
        tvTitle.setText(title);
    }

    private void sharePdf() {
        if (pdfFile != null && pdfFile.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            Uri uri;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                uri = Uri.fromFile(pdfFile);
            } else {
                uri = FileProvider.getUriForFile(this, "com.britebex.people.fileprovider", pdfFile);
                // Lets the receiving app open the content URI without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share via ... "));
        } else {
            DialogService.showAlertDialog(this, ResString.getString(R.string.share_attachment_title), ResString.getString(R.string.share_attachment_error), null);
        }
    }

    private void viewPdf(Uri uri) {
        // Renders from the first page, scrolling vertically, with pages scaled to the view width
        // and no gap between them.
        pdfView.fromUri(uri)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                // allows to draw something on the current page, usually visible in the middle of the screen
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .enableAntialiasing(true)
                // fit pages to the view width
                .pageFitPolicy(FitPolicy.WIDTH)
                .spacing(0) // in dp
                .load();
    }


    public void getPDF_URL(String asmtId) {
        // When offline, only the network dialog appears and the stale-file deletion in
        // setUpPdfFile has already happened, so sharing reports an error until a later download
        // succeeds.
        if (new NetworkDetector().isConnectingToInternet()) {
            GetPDFAsyncTask getReportDataAsyncTask = new GetPDFAsyncTask(ReviewPDFActivity.this, asmtId);
            getReportDataAsyncTask.execute("");
        } else {
            DialogService.showDialog(this, ResString.getString(R.string.title_net_error), ResString.getString(R.string.msg_net_error));
        }
    }

    /**
     * Inner task that writes the outer reportUrl and downloads into the outer pdfFile, so
     * setUpPdfFile must have set pdfFile before execute.
     */
    class GetPDFAsyncTask extends AsyncTask<Object, Object, Boolean> {
        private static final String TAG = "GetReportDataAsyncTask";
        private final Context context;
        private final CustomProgress customProgress;
        private final String asmtId;

        public GetPDFAsyncTask(Context context, String asmtId) {
            this.context = context;
            this.asmtId = asmtId;
            // The progress dialog opens when the task is constructed, on the UI thread, before
            // doInBackground starts.
            customProgress = CustomProgress.show(context, "", false, false, null);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Starts as failed, so any exception, including a missing "reportUrl" key, ends in the
            // error dialog.
            boolean taskFailed = true;
            try {
                ServerConnection conn = new ServerConnection(context);
                new APIPreference();
                String response = conn.makeGetRequestWithoutRequestBody(APIPreference.getAPIUrl() + String.format("/api/people/reporturl?assessmentId=%1$s&empId=%2$s&reportTypeId=%3$s", asmtId, AppPrefManager.getInstance().getEmpId(), reportTypeId));
                boolean statusFailed = false;
                // The status is read from the shared Constant.STATUS_CODE rather than from the
                // response string.
                if (Constant.STATUS_CODE == 200) {
                    if (response != null) {
                        JSONObject responseJson = new JSONObject(response);
                        reportUrl = responseJson.getString("reportUrl");
                        ServerConnection downloader = new ServerConnection(context);
                        // response is reused for the download result, so the check below tests the
                        // download, not the URL lookup.
                        response = downloader.downloadPDFRequest(reportUrl, pdfFile);
                    }
                } else {
                    statusFailed = true;
                }
                // Success needs status 200 and a non-null download result. Status 200 with a null
                // lookup response leaves response null, so the task stays failed; a non-200 status
                // with a body gives statusFailed true.
                if (response != null) {
                    taskFailed = statusFailed;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return taskFailed;
        }

        @Override
        protected void onPostExecute(Boolean taskFailed) {
            super.onPostExecute(taskFailed);
            if (customProgress != null) {
                customProgress.dismiss(context);
            }

            if (!taskFailed) {
                // Even after success nothing is rendered unless the downloaded file is actually
                // present.
                if (pdfFile != null && pdfFile.exists()) {
                    try {
                        viewPdf(Uri.fromFile(pdfFile));
                    } catch (Exception ex) {
                        // Any exception thrown while setting up the viewer is reported as the PDF
                        // reader being unavailable.
                        Toast.makeText(ReviewPDFActivity.this, getString(R.string.PDF_READER_NOT_AVAILABLE), Toast.LENGTH_LONG).show();
                        ex.printStackTrace();
                    }
                }
            } else {
                DialogService.showDialog(ReviewPDFActivity.this, ResString.getString(R.string.title_unexpected), ResString.getString(R.string.msg_unexpected));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with extra_from_fcm, back restarts MainActivity in a cleared task instead of
        // returning to whatever lies beneath.
        if (fromFcm) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
