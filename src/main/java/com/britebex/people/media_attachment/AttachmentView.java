/*
 * Manages an activity's horizontal strip of media attachments, binding a MediaAttachmentAdapter to
 * views looked up by id and forwarding adds and removals to the host through
 * AttachmentViewInterface. The camera path in getMedia and the gallery path in parseGalleryMedia
 * both store the chosen file and its URI in shared fields, which processMedia then reads. Images
 * are resized into the folder set by setAppFolderPrefix; videos are transcoded there behind a
 * progress dialog and checked against a size limit. The host should call setAppFolderPrefix,
 * setPlanDetail and setInterface before any media is attached or removed.
 */
package com.britebex.people.media_attachment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.app.login.pin.PinLib;
import com.britebex.people.R;
import com.britebex.people.activities.ImagePreviewActivity;
import com.britebex.people.activities.PlayVideoActivity;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.media_attachment.adapters.MediaAttachmentAdapter;
import com.britebex.people.media_attachment.constants.AttachMediaFrom;
import com.britebex.people.media_attachment.constants.AttachmentMode;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.ImageUtil;
import com.britebex.people.util.MediaAttachmentUtility;
import com.britebex.people.util.ResString;
import com.britebex.people.videotranscoder.MediaFormatStrategyPresets;
import com.britebex.people.videotranscoder.MediaTranscoder;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttachmentView {

    /**
     * Tag for the error and transcoder log lines; the size traces log under their own tag instead.
     */
    private static final String LOG_TAG = AttachmentView.class.getName();
    private final Activity mActivity;


    private RecyclerView mRvAttachment;
    private TextView mTvAttachmentCount;
    /**
     * Copy of the caller's list, kept in the same order as the adapter's items so that
     * onAttachmentRemove can remove by the adapter's position.
     */
    private final List<MediaAttachment> mMediaList;
    private ProgressDialog mVideoCompressionProgressBar;
    private final MediaAttachmentType mMediaAttachmentType;
    private final boolean mEnableExpandCollapse;
    private final AttachmentMode mAttachmentMode;
    /**
     * Stamped onto every MediaAttachment built in prepareAttachmentToUpload; both stay null until
     * setPlanDetail is called.
     */
    String auditId, actionPlanId;
    private AttachmentViewInterface mAttachmentViewInterface;


    /**
     * The views are looked up with findViewById on the activity, so its content view must already
     * be set. initViews must run before setViewsListener, which uses mLayAttachment. The media
     * type is fixed to image here.
     */
    public AttachmentView(Activity activity, List<MediaAttachment> mediaAttachmnts, boolean enableExpandCollapse, AttachmentMode attachmentMode) {
        mActivity = activity;
        mMediaList = new ArrayList<>();
        mEnableExpandCollapse = enableExpandCollapse;
        mMediaList.addAll(mediaAttachmnts);
        mAttachmentMode = attachmentMode;
        mMediaAttachmentType = MediaAttachmentType.TYPE_IMAGE;
        initViews();
        setViewsListener();
        initViewForAttachment();
    }

    public void setPlanDetail(String auditId, String actionPlanId) {
        this.auditId = auditId;
        this.actionPlanId = actionPlanId;
    }

    /**
     * Needed before any adapter callback: MediaAttachmnt calls this interface without a null
     * check.
     */
    public void setInterface(AttachmentViewInterface createWowInterface) {
        mAttachmentViewInterface = createWowInterface;
    }


    private LinearLayoutManager mLinearLayoutManager;
    private MediaAttachmentAdapter mMediaAttachmentAdapter;
    private LinearLayout mLayAttachment;

    private void initViews() {
        mLayAttachment = mActivity.findViewById(R.id.layout_ap_attachment);
    }

    private void setViewsListener() {
        if (mEnableExpandCollapse) {
            mLayAttachment.setOnClickListener(new ViewsListeners());
        }
    }

    private void initViewForAttachment() {

        mTvAttachmentCount = mActivity.findViewById(R.id.tv_attachment_count);
        mRvAttachment = mActivity.findViewById(R.id.rv_attachmennt);

        // An empty list shows the plain attachment label; otherwise the count is formatted into
        // the label, so three items give the count string filled with 3.
        mTvAttachmentCount.setText(mMediaList.size() == 0 ? mActivity.getResources().getString(R.string.txt_attachment) : mActivity.getResources().getString(R.string.txt_attachment_count, mMediaList.size()));

        mMediaAttachmentAdapter = new MediaAttachmentAdapter(mActivity, mMediaList, mAttachmentMode);

        // A GridLayoutManager with span 1 in horizontal orientation lays the attachments out as a
        // single row that scrolls sideways.
        mLinearLayoutManager = new GridLayoutManager(mActivity, 1, RecyclerView.HORIZONTAL, false);
        mRvAttachment.setLayoutManager(mLinearLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setRemoveDuration(250);
        itemAnimator.setChangeDuration(250);
        itemAnimator.setMoveDuration(250);
        mRvAttachment.setItemAnimator(itemAnimator);

        // A HORIZONTAL divider draws the vertical drawable between neighbouring items in that row.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.HORIZONTAL);
        Drawable dividerVertical = ContextCompat.getDrawable(mActivity, R.drawable.rv_divider_vertical_for_attachment);
        dividerItemDecoration.setDrawable(dividerVertical);
        mRvAttachment.addItemDecoration(dividerItemDecoration);

        mRvAttachment.setAdapter(mMediaAttachmentAdapter);
        // The listener is set right after the adapter, so permission, capture, preview and count
        // events from the adapter all go to MediaAttachmnt.
        mMediaAttachmentAdapter.setMediaAttachmentListener(new MediaAttachmnt());

        // Without expand and collapse, the count label is hidden and the list stays shown, since
        // no click handler was attached in setViewsListener.
        if (!mEnableExpandCollapse) {
            mTvAttachmentCount.setVisibility(View.GONE);
            mRvAttachment.setVisibility(View.VISIBLE);
        }
    }

    // Formats a byte count as a human-readable size, e.g. "1.5 MB"
    private String getFileSize(long fileSize) {
        // Zero or negative sizes return early, because log10 of zero or of a negative number is
        // not finite and cannot pick a unit.
        if (fileSize <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The integer part of log base 1024 selects the unit: for 1536 bytes,
        // log10(1536)/log10(1024) is about 1.06, giving 1, and 1536/1024 formats as "1.5 KB".
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    private File mAttachedFile;
    private Uri mAttachedFileUri;
    private File mFolderPath;

    /**
     * Reads mAttachedFile, mAttachedFileUri and mFolderPath, so it must follow getMedia or
     * parseGalleryMedia and setAppFolderPrefix. For a camera capture, the host calls this once its
     * result for request code 501 arrives.
     */
    public void processMedia() {
        switch (mMediaAttachmentType) {
            case TYPE_VIDEO:
                Log.d("VIDEO_SIZE", getFileSize(mAttachedFile.length()));
                // The transcoder writes to a freshly named video file in the folder; it is
                // attached later in onTranscodeCompleted, not here.
                new StartVideoTranscoding().start(mAttachedFile.getPath(), MediaAttachmentUtility.getFileName(mFolderPath, MediaAttachmentType.TYPE_VIDEO).getAbsolutePath());
                break;
            case TYPE_IMAGE:
                // Paths ending in ".gif" are skipped, so nothing is attached for them and the
                // layout is left as it is.
                if (!mAttachedFile.getPath().endsWith(".gif")) {
                    // The resized copy written to a new image file in the folder is added, not the
                    // original. The adapter is expected to report it back through
                    // onAttachmentAdded, which records it.
                    mMediaAttachmentAdapter.addAttachment(ImageUtil.getResizedImageFile(mActivity, mAttachedFileUri, mAttachedFile, MediaAttachmentUtility.getFileName(mFolderPath, MediaAttachmentType.TYPE_IMAGE), 1024));
                    mLayAttachment.setVisibility(View.VISIBLE);
                    mLayAttachment.setAlpha(1f);
                }
                break;
        }
    }

    public void openMediaSelector() {
        mMediaAttachmentAdapter.openMediaSelector(mMediaAttachmentType);
    }

    public MediaAttachmentType getMediaAttachmentType() {
        return mMediaAttachmentType;
    }

    /**
     * Resolves a gallery pick to a file path by asking the content resolver for the DATA column of
     * the returned URI. A null intent, a null cursor, an empty cursor or a missing column all
     * throw; the outer catch logs them and nothing is attached.
     */
    public void parseGalleryMedia(Intent data) {
        try {
            Uri selectedImage = data.getData();
            String filePath;
            String[] filePathColumn = {mMediaAttachmentType == MediaAttachmentType.TYPE_VIDEO ? MediaStore.Video.Media.DATA : MediaStore.Images.Media.DATA};
            Cursor cursor = mActivity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }

            mAttachedFile = new File(filePath);
            mAttachedFileUri = selectedImage;
            processMedia();
        } catch (Exception e) {
            Log.e(LOG_TAG, "" + e.getMessage());
        }
    }

    /**
     * Maps the extension in the URL to a MIME type; when no type is registered for that extension,
     * the result is null.
     */
    public String getMediaMimeType(String url) {
        String type = null;
        String extensionUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extensionUrl != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionUrl);
        }
        return type;
    }

    /**
     * Shows a modal horizontal bar over 0 to 100. setCancelable(false) keeps it up until a
     * transcoder callback or catch block dismisses it.
     */
    private void showCompressionProgressDialog() {
        mVideoCompressionProgressBar = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        mVideoCompressionProgressBar.setTitle("Compressing video");
        mVideoCompressionProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mVideoCompressionProgressBar.setProgress(0);
        mVideoCompressionProgressBar.setCancelable(false);
        int maxProgress = 100;
        mVideoCompressionProgressBar.setMax(maxProgress);
        mVideoCompressionProgressBar.show();
    }

    private void dismissCompressionProgressDialog() {
        // Guarded so the completion and failure paths can both call it safely, whether or not the
        // dialog exists or is showing.
        if (mVideoCompressionProgressBar != null && mVideoCompressionProgressBar.isShowing())
            mVideoCompressionProgressBar.dismiss();
    }

    /**
     * Runs one transcode to a 720p preset. Every outcome (completion, cancellation, failure or a
     * thrown exception) dismisses the progress dialog, and every outcome except a successful
     * completion shows an alert.
     */
    private class StartVideoTranscoding {
        public void start(final String inPath, final String outPath) {
            showCompressionProgressDialog();
            try {
                MediaTranscoder.getInstance().transcodeVideo(inPath, outPath, new MediaFormatStrategyPresets().createAndroid720pStrategy(inPath), new MediaTranscoder.VideoTranscodeListener() {
                    @Override
                    public void onTranscodeProgress(double progress) {
                        // The transcoder reports progress as a fraction, so 0.42 becomes 42 on the
                        // 0 to 100 bar.
                        int progressInt = (int) (progress * 100);
                        Log.d(LOG_TAG, "Progress : " + progressInt);
                        if (mVideoCompressionProgressBar != null && mVideoCompressionProgressBar.isShowing())
                            mVideoCompressionProgressBar.setProgress(progressInt);
                    }

                    @Override
                    public void onTranscodeCompleted() {
                        Log.d(LOG_TAG, "Transcode Completed");
                        dismissCompressionProgressDialog();
                        // mAttachedFile is pointed at the transcoded output even when the size
                        // check below rejects it.
                        mAttachedFile = new File(outPath);
                        // The limit is stored as text in the database and compared in bytes
                        // against the output file's length; the alert shows the limit formatted by
                        // getFileSize.
                        long videoSizeLimit = Long.parseLong(DatabaseManager.getInstance().getVideoSizeLimit());
                        if (videoSizeLimit < new File(outPath).length()) {

                            DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_alert), mActivity.getResources().getString(R.string.err_large_video_size, getFileSize(videoSizeLimit)), null);
                        } else {
                            Log.d("VIDEO_SIZE", getFileSize(new File(outPath).length()));
                            mMediaAttachmentAdapter.addAttachment(mAttachedFile);

                            mLayAttachment.setVisibility(View.VISIBLE);
                            mLayAttachment.setAlpha(1f);
                        }
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        dismissCompressionProgressDialog();
                        Log.d(LOG_TAG, "Transcode Canceled.");
                        DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), mActivity.getString(R.string.err_loading_video), null);

                    }

                    @Override
                    public void onTranscodeFailed(Exception exception) {
                        dismissCompressionProgressDialog();
                        Log.d(LOG_TAG, "Transcode Failed : " + exception.getMessage());
                        DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), exception.getMessage(), null);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                dismissCompressionProgressDialog();
                DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), mActivity.getString(R.string.err_loading_video), null);

            } catch (Exception e) {
                e.printStackTrace();
                dismissCompressionProgressDialog();
                DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), mActivity.getString(R.string.err_loading_video), null);
            }
        }
    }

    private class ViewsListeners implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_ap_attachment) {
                showHideAttachments();
            }
        }
    }

    /**
     * Toggles the list with an 800 ms fade. Hiding sets GONE only when the animation ends, so the
     * fade stays visible while it runs.
     */
    private void showHideAttachments() {

        if (mRvAttachment.getVisibility() == View.VISIBLE) {
            mRvAttachment.animate().translationY(0).alpha(0.0f).setDuration(800).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mRvAttachment.setVisibility(View.GONE);
                }
            });
        } else {
            mRvAttachment.setVisibility(View.VISIBLE);
            // Alpha must start at 0 before the fade-in, or a view being made visible would flash
            // at full opacity.
            mRvAttachment.setAlpha(0);
            mRvAttachment.setAlpha(0.0f);
            // setListener(null) clears the listener left by an earlier fade-out, which would
            // otherwise set the view back to GONE when this fade-in ends.
            mRvAttachment.animate().translationY(0).alpha(1.0f).setDuration(800).setListener(null);
            final ScrollView scrollView = mActivity.findViewById(R.id.lay_scroll);
            // After 500 ms the enclosing scroll view is scrolled to the bottom, so the list that
            // was just shown comes into view.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 500);
        }

    }

    /**
     * Folder in which new camera files, resized images and transcoded videos are named; it must be
     * set before getMedia or processMedia runs.
     */
    public void setAppFolderPrefix(File folderPath) {
        mFolderPath = folderPath;
    }

    public interface AttachmentViewInterface {
        void deleteMedia(String imageId);

        void saveMedia(com.britebex.people.form.db.entities.MediaAttachment imgItem);

        void requestPermission(String[] permission);
    }

    /**
     * Receives the adapter's events and turns them into host callbacks and count updates, keeping
     * mMediaList in step with the adapter.
     */
    private class MediaAttachmnt implements MediaAttachmentAdapter.MediaAttachmentListener {

        private MediaAttachmnt() {
        }

        @Override
        public void requestPermission(String[] permission) {
            mAttachmentViewInterface.requestPermission(permission);
        }

        @Override
        public MediaAttachmentType getMediaAttachmentType() {
            return mMediaAttachmentType;
        }

        @Override
        public void getMedia(AttachMediaFrom attachMediaFrom) {
            Intent attachMediaIntent;
            switch (attachMediaFrom) {
                case FROM_CAMERA:
                    // The PIN screen is turned off before each external camera or gallery activity
                    // is launched.
                    PinLib.getInstance().setEnablePinScreen(false);
                    mAttachedFile = MediaAttachmentUtility.getFileName(mFolderPath, mMediaAttachmentType);
                    // Up to API 23 a plain file URI is passed to the camera app; later versions
                    // use a FileProvider content URI with the authority shown, and the grant flags
                    // let the camera app write to it.
                    mAttachedFileUri = (Build.VERSION.SDK_INT <= 23) ? Uri.fromFile(mAttachedFile) : FileProvider.getUriForFile(mActivity, "com.britebex.people.fileprovider", mAttachedFile);
                    attachMediaIntent = new Intent();
                    attachMediaIntent.setAction(mMediaAttachmentType == MediaAttachmentType.TYPE_IMAGE ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
                    attachMediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, mAttachedFileUri);
                    attachMediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Request codes 501 (camera) and 500 (gallery) tell the host's
                    // onActivityResult which path to take: processMedia for the camera,
                    // parseGalleryMedia for the gallery.
                    mActivity.startActivityForResult(attachMediaIntent, 501);
                    break;
                case FROM_GALLERY:
                    PinLib.getInstance().setEnablePinScreen(false);
                    attachMediaIntent = new Intent(Intent.ACTION_PICK);
                    attachMediaIntent.setData(mMediaAttachmentType == MediaAttachmentType.TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    mActivity.startActivityForResult(attachMediaIntent, 500);
                    break;
            }
        }


        @Override
        public void onAttachmentRemove(final int position) {
            // Uses the adapter's count, so the label reflects the state after the adapter's own
            // removal; when none are left, the list fades out.
            updateAttachmentCount(mMediaAttachmentAdapter.getAttachementCount());
            if (mMediaAttachmentAdapter.getAttachementCount() <= 0) {
                removeAttachmentView();
            }

            int attachmentCount = mMediaAttachmentAdapter.getAttachementCount();

            // The image id is read before the entry is removed, and position must index mMediaList
            // the same way it indexes the adapter.
            mAttachmentViewInterface.deleteMedia(mMediaList.get(position).getImageId());
            mMediaList.remove(position);
        }

        @Override
        public void onAttachmentAdded(String path) {
            // Records the new file first, then updates the label from the adapter's count.
            prepareAttachmentToUpload(path);
            updateAttachmentCount(mMediaAttachmentAdapter.getAttachementCount());

            switch (mMediaAttachmentType) {
                case TYPE_IMAGE:
                    break;
                case TYPE_VIDEO:
                    break;
            }
        }

        @Override
        public void updateAttachmentCount(int attachmentCount) {
            mTvAttachmentCount.setText(attachmentCount == 0 ? mActivity.getResources().getString(R.string.txt_attachment) : mActivity.getResources().getString(R.string.txt_attachment_count, attachmentCount));
        }

        @Override
        public void previewAttachment(int position) {
            Intent intent;
            switch (mMediaAttachmentType) {
                case TYPE_IMAGE:
                    intent = new Intent(mActivity, ImagePreviewActivity.class);
                    // The preview receives the adapter's full image list plus the tapped index, so
                    // it opens at that image.
                    intent.putExtra("extra_urls", mMediaAttachmentAdapter.getTrnImagesList());
                    intent.putExtra("extra_index", position);
                    mActivity.startActivity(intent);
                    break;
                case TYPE_VIDEO:
                    intent = new Intent(mActivity, PlayVideoActivity.class);
                    // For video the player receives the path held in mAttachedFile, the file most
                    // recently captured, picked or transcoded; position is not used.
                    intent.putExtra("extra_video_uri", mAttachedFile.getPath());
                    mActivity.startActivity(intent);
                    break;
            }
        }

        @Override
        public String getMimeType(String attachmentUri) {
            return getMediaMimeType(attachmentUri);
        }

        public void removeAttachmentView() {
            mRvAttachment.animate().translationY(0).alpha(0.0f).setDuration(800).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mRvAttachment.setVisibility(View.GONE);
                }
            });
        }

        public void prepareAttachmentToUpload(String path) {
            // The current time in milliseconds, as a string, fills the entry's time field. The
            // MIME type comes from the path's extension, and the plan ids are null unless
            // setPlanDetail ran first.
            MediaAttachment mediaAttachment = new MediaAttachment(actionPlanId, auditId, path, String.valueOf(new Date().getTime()), getMediaMimeType(path), 0);
            // Appending keeps mMediaList in the adapter's order, so later removals by position
            // find the same entry; the host then persists it through saveMedia.
            mMediaList.add(mediaAttachment);
            mAttachmentViewInterface.saveMedia(mediaAttachment);
        }
    }

}
