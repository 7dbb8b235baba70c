/*
 * Manages one comment attachment panel: it checks camera and storage permissions, offers a camera
 * or gallery choice, and starts the capture or pick activity. The result comes back through the
 * hosting activity. After a camera result, processMedia reads the file that getMedia chose.
 * parseGalleryMedia sets the file from the gallery row and then calls processMedia itself. Images
 * are resized and videos are transcoded, then addAttachment updates the thumbnail and the list and
 * notifies the callback. mAttachedFile and mAttachedFileUri are the state these steps share, so a
 * file must be set before processMedia or previewAttachment runs.
 */
package com.britebex.people.media_attachment;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.britebex.people.media_attachment.constants.MediaAttachmentType.TYPE_IMAGE;
import static com.britebex.people.media_attachment.constants.MediaAttachmentType.TYPE_VIDEO;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.britebex.app.login.pin.PinLib;
import com.britebex.people.R;
import com.britebex.people.activities.ImagePreviewActivity;
import com.britebex.people.activities.PlayVideoActivity;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.media_attachment.constants.AttachMediaFrom;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.FolderUtil;
import com.britebex.people.util.ImageUtil;
import com.britebex.people.util.MediaAttachmentUtility;
import com.britebex.people.util.ResString;
import com.britebex.people.videotranscoder.MediaFormatStrategyPresets;
import com.britebex.people.videotranscoder.MediaTranscoder;
import com.britebex.people.views.RoundedCornerImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * class to handle comment attachment functionality
 */
public class CommentAttachmentView {
    private static final String LOG_TAG = CommentAttachmentView.class.getName();
    private final Activity mActivity;
    private final View mRootView;

    /**
     * Null until the first transcode starts, and replaced by a new dialog on each
     * showCompressionProgressDialog call.
     */
    private ProgressDialog mVideoCompressionProgressBar;
    /**
     * Items are kept in the order they were added, so the newest is last. getAttachedMediaList
     * hands out this same instance, so callers see later adds and removals.
     */
    private final List<MediaAttachment> mMediaList;
    /**
     * Set once in the constructor to TYPE_IMAGE. It picks the capture action, the gallery
     * collection, the processing branch and the preview screen.
     */
    private final MediaAttachmentType mMediaAttachmentType;
    private final CommentAttachmentViewInterface mCommentAttachmentViewInterface;

    private LinearLayout mLayAttachment;
    private RoundedCornerImageView mIvAttachmentTaken;
    private ImageView mIvRemoveAttachment;

    /**
     * Content or file Uri of the current capture or pick, used by image resizing together with
     * mAttachedFile.
     */
    private Uri mAttachedFileUri;
    /**
     * Overwritten by each camera launch, each gallery parse and each completed transcode.
     * processMedia and previewAttachment dereference it, so it must be set before either one runs.
     */
    private File mAttachedFile;

    /**
     * The views must be looked up before listeners are attached to them, which is why initViews
     * runs before setViewsListener.
     */
    public CommentAttachmentView(Activity activity, View rootView, CommentAttachmentViewInterface commentAttachmentViewInterface) {
        this.mActivity = activity;
        this.mRootView = rootView;
        this.mMediaList = new ArrayList<>();
        this.mMediaAttachmentType = TYPE_IMAGE;
        this.mCommentAttachmentViewInterface = commentAttachmentViewInterface;
        initViews();
        setViewsListener();
        initViewForAttachment();
    }

    /**
     * rootView must contain all three ids, because findViewById returns null for a missing one and
     * setViewsListener calls methods on each result.
     */
    private void initViews() {
        mLayAttachment = mRootView.findViewById(R.id.lay_comment_attachment);
        mIvAttachmentTaken = mRootView.findViewById(R.id.iv_attachment_taken);
        mIvRemoveAttachment = mRootView.findViewById(R.id.iv_remove_attachment);
    }

    private void setViewsListener() {
        // Each view gets its own listener instance, and onClick tells them apart by view id.
        mIvAttachmentTaken.setOnClickListener(new ViewsListeners());
        mIvRemoveAttachment.setOnClickListener(new ViewsListeners());
    }

    /**
     * method to open Camera and Gallery to open media
     */
    public void openMediaSelector(MediaAttachmentType type) {
        // Both permissions are required. If either is missing, the request goes to the callback
        // and nothing opens during this call.
        if (!AppPermissionManager.hasAllPermission(mActivity, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE})) {
            mCommentAttachmentViewInterface.requestPermission(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE});
        } else if (DatabaseManager.getInstance().isGalleryEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(type.getSelectionTitle())
                    .setItems(AttachMediaFrom.getMediaSelectorOption(), (dialog, which) -> {
                        // The tapped row index selects the enum constant at the same position, so
                        // the option labels must be listed in the order of AttachMediaFrom's
                        // constants. For example, row 0 maps to values()[0].
                        getMedia(AttachMediaFrom.values()[which]);
                        dialog.dismiss();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // When the gallery is disabled, the chooser dialog is skipped and the camera opens
            // directly.
            getMedia(AttachMediaFrom.FROM_CAMERA);
        }
    }

    /**
     * method to open Camera and Gallery to open media
     */
    private void getMedia(AttachMediaFrom mediaFrom) {
        switch (mediaFrom) {
            case FROM_CAMERA:
                // Called before handing control to another app, in both the camera case and the
                // gallery case.
                PinLib.getInstance().setEnablePinScreen(false);
                // The target file is chosen before capture and kept in mAttachedFile, so
                // processMedia later knows where the camera wrote its output.
                mAttachedFile = MediaAttachmentUtility.getFileName(FolderUtil.getAppTempFolder(), mMediaAttachmentType);
                // Up to API 23, a plain file Uri is passed. From API 24 on, passing a file Uri to
                // another app throws FileUriExposedException, so a FileProvider content Uri is
                // used instead. Its authority string must match the provider declared in the
                // manifest.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    mAttachedFileUri = Uri.fromFile(mAttachedFile);
                } else {
                    mAttachedFileUri = FileProvider.getUriForFile(mActivity, "com.britebex.people.fileprovider", mAttachedFile);
                }
                Intent intentCamera = new Intent();
                intentCamera.setAction(mMediaAttachmentType == TYPE_IMAGE ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mAttachedFileUri);
                // These grants let the camera app write the output through the content Uri.
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The result arrives in the hosting activity's onActivityResult with request code
                // 501. Gallery picks use 500.
                mActivity.startActivityForResult(intentCamera, 501);
                break;
            case FROM_GALLERY:
                PinLib.getInstance().setEnablePinScreen(false);
                Intent intentGallery = new Intent(Intent.ACTION_PICK);
                // The gallery opens on the image collection or the video collection, matching the
                // attachment type.
                intentGallery.setData(mMediaAttachmentType == TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(intentGallery, 500);
                break;
            default:
                break;
        }
    }

    /**
     * method to process the gallery and media picker data
     */
    public void processMedia() {
        switch (mMediaAttachmentType) {
            case TYPE_VIDEO:
                Log.d("VIDEO_SIZE", MediaAttachmentUtility.getFileSize(mAttachedFile.length()));
                // The output goes to a new temp file, so the input is never overwritten. The
                // transcode reports back through callbacks rather than by returning a result.
                new StartVideoTranscoding().start(mAttachedFile.getPath(), MediaAttachmentUtility.getFileName(FolderUtil.getAppTempFolder(), TYPE_VIDEO).getAbsolutePath());
                break;
            case TYPE_IMAGE:
                // A path ending in .gif is neither resized nor attached, and no message is shown.
                if (!mAttachedFile.getPath().endsWith(".gif")) {
                    // The resized copy goes to a fresh temp file, and that copy's path, not the
                    // original's, becomes the attachment.
                    addAttachment(ImageUtil.getResizedImageFile(mActivity, mAttachedFileUri, mAttachedFile, MediaAttachmentUtility.getFileName(FolderUtil.getAppTempFolder(), TYPE_IMAGE), 1024).getPath());
                }
                break;
        }
    }

    /**
     * method to handle gallery data
     */
    public void parseGalleryMedia(Intent data) {
        // Any exception here is logged and swallowed, and nothing is attached. This includes null
        // intent data, a null cursor or a missing path.
        try {
            Uri selectedMediaUri = data.getData();
            // The DATA column holds the file system path, which processMedia needs in order to
            // open and resize the file.
            String[] selectedMediaPathColumn = {mMediaAttachmentType == TYPE_VIDEO ? MediaStore.Video.Media.DATA : MediaStore.Images.Media.DATA};
            Cursor cursor = mActivity.getContentResolver().query(selectedMediaUri, selectedMediaPathColumn, null, null, null);
            assert cursor != null;
            try {
                // Only the first row is read, since a pick returns a single item.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(selectedMediaPathColumn[0]);
                String mediaPath = cursor.getString(columnIndex);
                mAttachedFile = new File(mediaPath);
                // The original content Uri is kept alongside the path, so resizing receives both.
                mAttachedFileUri = selectedMediaUri;
            } finally {
                // The cursor closes even when reading the path throws.
                cursor.close();
            }
            // This runs after the cursor is closed, so the cursor is not held open during
            // processing.
            processMedia();
        } catch (Exception error) {
            Log.e(LOG_TAG, error.getMessage() + "");
        }
    }

    /**
     * class to handle Video Compression
     */
    private class StartVideoTranscoding {
        public void start(final String inPath, final String outPath) {
            // The dialog is shown before the transcode begins, and every exit path below dismisses
            // it. This matters because the dialog cannot be cancelled by the user.
            showCompressionProgressDialog();
            try {
                // The 720p preset is built from the input file's own properties.
                MediaTranscoder.getInstance().transcodeVideo(inPath, outPath, new MediaFormatStrategyPresets().createAndroid720pStrategy(inPath), new MediaTranscoder.VideoTranscodeListener() {
                    @Override
                    public void onTranscodeProgress(final double progress) {
                        // Progress arrives as a fraction and is scaled to a percent. For example,
                        // 0.375 becomes 37 after the int cast.
                        Log.d(LOG_TAG, "Progress : " + (int) (progress * 100));
                        // Updates are skipped if the dialog is already gone.
                        if (mVideoCompressionProgressBar != null && mVideoCompressionProgressBar.isShowing()) {
                            mVideoCompressionProgressBar.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onTranscodeCompleted() {
                        Log.d(LOG_TAG, "Transcode Completed");
                        dismissCompressionProgressDialog();
                        // This points mAttachedFile at the compressed output, so the preview plays
                        // the compressed file.
                        mAttachedFile = new File(outPath);

                        long videoSize = Long.parseLong(DatabaseManager.getInstance().getVideoSizeLimit());
                        // The limit is compared directly with File.length(), which is in bytes. An
                        // output larger than the limit shows an alert and is not attached, but
                        // mAttachedFile still points to it.
                        if (videoSize < new File(outPath).length()) {
                            DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_alert), mActivity.getResources().getString(R.string.err_large_video_size, MediaAttachmentUtility.getFileSize(videoSize)), null);
                        } else {
                            Log.d("VIDEO_SIZE", MediaAttachmentUtility.getFileSize(new File(outPath).length()));
                            addAttachment(mAttachedFile.getPath());
                        }
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        dismissCompressionProgressDialog();
                        Log.d(LOG_TAG, "Transcode Canceled.");
                        // A cancelled transcode shows an alert and adds nothing.
                        DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), mActivity.getString(R.string.err_loading_video), null);
                    }

                    @Override
                    public void onTranscodeFailed(Exception exception) {
                        dismissCompressionProgressDialog();
                        Log.d(LOG_TAG, "Transcode Failed : " + exception.getMessage());
                        // The alert body is the exception's own message.
                        DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), exception.getMessage(), null);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // If the transcode call itself throws, the dialog is dismissed here, since no
                // callback will do it.
                dismissCompressionProgressDialog();
                DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), mActivity.getString(R.string.err_loading_video), null);
            } catch (Exception e) {
                e.printStackTrace();
                dismissCompressionProgressDialog();
                DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_unexpected), mActivity.getString(R.string.err_loading_video), null);
            }
        }
    }

    private void showCompressionProgressDialog() {
        // The dialog's max of 100 matches the percent values that onTranscodeProgress sets.
        mVideoCompressionProgressBar = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        mVideoCompressionProgressBar.setTitle("Compressing video");
        mVideoCompressionProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mVideoCompressionProgressBar.setProgress(0);
        mVideoCompressionProgressBar.setCancelable(false);
        mVideoCompressionProgressBar.setMax(100);
        mVideoCompressionProgressBar.show();
    }

    private void dismissCompressionProgressDialog() {
        // The null check covers calls made before any dialog has been created.
        if (mVideoCompressionProgressBar != null && mVideoCompressionProgressBar.isShowing())
            mVideoCompressionProgressBar.dismiss();
    }

    /**
     * Dispatches clicks on the thumbnail and on the remove icon by view id.
     */
    private class ViewsListeners implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Preview uses index 0 because the view shows one thumbnail; removal takes the newest
            // item, which is the one shown.
            switch (v.getId()) {
                case R.id.iv_attachment_taken:
                    previewAttachment(0);
                    break;
                case R.id.iv_remove_attachment:
                    removeAttachment(mMediaList.size() - 1);
                    break;
            }
        }
    }

    private void initViewForAttachment() {

    }

    /**
     * method to show the attachments and its animation
     */
    private void showAttachments() {
        // Only an invisible panel is animated in, so repeated adds do not restart the fade.
        if (mLayAttachment.getVisibility() != View.VISIBLE) {
            mLayAttachment.setVisibility(View.VISIBLE);
            mLayAttachment.setAlpha(0.0f);
            mLayAttachment.setAlpha(0.0f);
            // The panel fades from 0 to 1 over 800 ms. setListener(null) clears the listener left
            // by hideAttachments, which would otherwise set the panel to GONE when this animation
            // ends.
            mLayAttachment.animate().translationY(0).alpha(1.0f).setDuration(800).setListener(null);
        }
    }

    /**
     * method to hide the attachments and its animation
     */
    private void hideAttachments() {
        // The panel fades out first and becomes GONE only in onAnimationEnd, so the layout
        // collapses after the fade rather than before it.
        if (mLayAttachment.getVisibility() == View.VISIBLE) {
            mLayAttachment.animate()
                    .translationY(0).alpha(0.0f)
                    .setDuration(800)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mLayAttachment.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * method to return the attached media
     *
     * @return list of {@link MediaAttachment}
     */
    public List<MediaAttachment> getAttachedMediaList() {
        return mMediaList;
    }

    /**
     * method to add newly selected attachment or captured image/video
     *
     * @param mediaUrl data to be added
     */
    private void addAttachment(String mediaUrl) {
        // The thumbnail shows only the newest item, while the list keeps every added item and
        // the remove icon takes the newest item.
        mIvAttachmentTaken.setImageURI(Uri.parse(mediaUrl));
        showAttachments();
        // The id is the current time in milliseconds as text, and the MIME type is derived from
        // the path.
        MediaAttachment mediaAttachment = new MediaAttachment(mediaUrl, new Date().getTime() + "", MediaAttachmentUtility.getMediaMimeType(mediaUrl));
        mMediaList.add(mediaAttachment);
        // The callback runs after the item has been added to the list, so the listener can already
        // see it through getAttachedMediaList.
        mCommentAttachmentViewInterface.onAttachmentAdded(mediaAttachment);
    }

    public void removeAttachment() {
        // The public version removes the item at index 0.
        removeAttachment(0);
    }


    /**
     * method to update the view when the attachments are deleted
     *
     * @param position position of the list item to be deleted
     */
    private void removeAttachment(int position) {
        // The thumbnail is cleared and the panel hidden no matter how many items remain in the
        // list.
        mIvAttachmentTaken.setImageURI(null);
        hideAttachments();
        // The callback runs before the removal. With an empty list it receives an empty id instead
        // of calling get. For example, with one item, a tap on the remove icon passes position 0
        // and that item's id.
        mCommentAttachmentViewInterface.onAttachmentRemoved(mMediaList.size() > 0 ? mMediaList.get(position).getImageId() : "");
        // The guard keeps an empty list from throwing IndexOutOfBoundsException.
        if (mMediaList.size() > 0) {
            mMediaList.remove(position);
        }
    }

    /**
     * method to preview the captured image and video
     *
     * @param position item position
     */
    private void previewAttachment(int position) {
        // The file shown is mAttachedFile, the latest capture, pick or transcode output. position
        // only sets the starting index extra.
        switch (mMediaAttachmentType) {
            case TYPE_VIDEO:
                Intent videoIntent = new Intent(mActivity, PlayVideoActivity.class);
                videoIntent.putExtra("extra_video_uri", mAttachedFile.getPath());
                mActivity.startActivity(videoIntent);
                break;
            case TYPE_IMAGE:
                Intent intent = new Intent(mActivity, ImagePreviewActivity.class);
                List<ImageUrl> imageUrlList = new ArrayList<>();
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.setImageUrl(mAttachedFile.getPath());
                imageUrlList.add(imageUrl);
                // The cast succeeds because the list was created as an ArrayList, which putExtra
                // accepts as Serializable.
                intent.putExtra("extra_urls", (ArrayList<ImageUrl>) imageUrlList);
                intent.putExtra("extra_index", position);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * Callback interface for attachment events
     */
    public interface CommentAttachmentViewInterface {
        /**
         * Called after the item is in the list.
         */
        void onAttachmentAdded(MediaAttachment attachment);

        /**
         * Called before the item leaves the list, with an empty string when the list is already
         * empty.
         */
        void onAttachmentRemoved(String attachmentId);

        /**
         * Receives both CAMERA and WRITE_EXTERNAL_STORAGE whenever either one is missing.
         */
        void requestPermission(String[] permission);
    }
}
