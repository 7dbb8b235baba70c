/*
 * Shows media attachments (image or video file paths) in a RecyclerView, with an optional trailing
 * "add" placeholder tile, and lets the user add, remove, preview and collect them for upload. The
 * constructor copies each attachment URL into mImagesList, which backs every position; the
 * placeholder is a resource URI kept in the same list and recognised by a case-insensitive string
 * compare. The listener must be set and the adapter attached to its RecyclerView before binding,
 * because binding reads the listener's media type and the RecyclerView's measured width. Taps go
 * through ViewClickListener to removeAttachment, openMediaSelector or the listener's preview
 * callback.
 */
package com.britebex.people.media_attachment.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.britebex.people.R;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.media_attachment.constants.AttachMediaFrom;
import com.britebex.people.media_attachment.constants.AttachmentMode;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.ResString;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class is responsible to handle the media attachment.
 */

public class MediaAttachmentAdapter extends RecyclerView.Adapter<MediaAttachmentAdapter.ViewHolder> {

    private static final String LOG_TAG = MediaAttachmentAdapter.class.getSimpleName();
    /**
     * Backs the adapter positions: real attachment paths first, then at most one placeholder entry
     * at the end.
     */
    private final List<String> mImagesList = new ArrayList<>();
    private final AttachmentMode mAttachmentMode;
    private final String mAddImageUri;
    private final List<MediaAttachment> mMediaList;
    private final Activity mActivity;
    private MediaAttachmentListener mMediaAttachmentListener;
    private RecyclerView mRecyclerView;

    /**
     * Instantiates a new Media attachment adapter.
     *
     * @param activity       the activity
     * @param mediaList      the image list
     * @param attachmentMode the attachment mode
     */
    public MediaAttachmentAdapter(Activity activity, List<MediaAttachment> mediaList, AttachmentMode attachmentMode) {

        mMediaList = mediaList;
        mAttachmentMode = attachmentMode;
        createImagesUrlList(mediaList);
        this.mActivity = activity;
        mAddImageUri = "android.resource://" + this.mActivity.getResources().getResourcePackageName(R.drawable.ic_add_image) + '/' + this.mActivity.getResources().getResourceTypeName(R.drawable.ic_add_image) + '/' + this.mActivity.getResources().getResourceEntryName(R.drawable.ic_add_image);
        // Add + icon at end of the attachments
        if (mImagesList.size() < MediaAttachmentType.TYPE_IMAGE.getMediaMaxCount() && mAttachmentMode == AttachmentMode.ADD_EDIT) {
            // The limit checked here is the image maximum, whatever media type the listener later
            // reports; with a maximum of 5 and 3 URLs the list becomes 3 paths plus the
            // placeholder, 4 items.
            mImagesList.add(mAddImageUri);
        }
    }

    /**
     * Sets media attachment listener.
     *
     * @param mediaAttachmentListener the media attachment listener
     */
    public void setMediaAttachmentListener(MediaAttachmentListener mediaAttachmentListener) {
        this.mMediaAttachmentListener = mediaAttachmentListener;
    }

    /**
     * On attached to recycler view set.
     *
     * @param recyclerView the recycler view
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so onBindViewHolder can size tiles from the RecyclerView's measured width; binding
        // before this call would dereference null.
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * On create view holder media attachment custom view holder.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the media attachment custom view holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_attach_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * On bind view holder.
     *
     * @param holder   the holder
     * @param position the position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // If the RecyclerView has not been measured yet this is 0, which gives zero-sized mobile
        // tiles and video thumbnails.
        int parentWidth = mRecyclerView.getMeasuredWidth();

        ViewParent ivParent = holder.ivAttachmentTaken.getParent();

        // The casts here and below require the item layout to nest the image inside a FrameLayout
        // inside a LinearLayout; any other nesting throws ClassCastException.
        FrameLayout parent1 = (FrameLayout) ivParent;

        parent1.requestLayout();

        ViewParent parent = parent1.getParent();

        LinearLayout parentLayout = (LinearLayout) parent;

        parentLayout.requestLayout();

        if (mMediaAttachmentListener.getMediaAttachmentType() == MediaAttachmentType.TYPE_IMAGE) {

            // Entries whose path contains this storage marker, and resource URIs such as the
            // placeholder, are set directly as URIs; every other path is loaded asynchronously
            // through Glide.
            if (mImagesList.get(position).contains("/.WA-Storage") || mImagesList.get(position).contains("android.resource")) {
                holder.ivAttachmentTaken.setImageURI(Uri.parse(mImagesList.get(position)));
            } else {
                Glide.with(mActivity).asBitmap().load(mImagesList.get(position)).into(holder.ivAttachmentTaken);
            }
            holder.ivRemoveAttachment.setVisibility(View.GONE);

            // The remove icon is hidden by default and shown only for real attachments in ADD_EDIT
            // mode, so the placeholder and view-only lists have none.
            if (!mImagesList.get(position).equalsIgnoreCase(mAddImageUri) && mAttachmentMode == AttachmentMode.ADD_EDIT) {
                holder.ivRemoveAttachment.setVisibility(View.VISIBLE);
            }

            if (mActivity.getResources().getBoolean(R.bool.isMobile)) {
                // On mobile each tile is a square one fifth of the list width, e.g. 1000 px gives
                // 200 x 200.
                parentLayout.getLayoutParams().width = parentWidth / 5;
                parentLayout.getLayoutParams().height = parentWidth / 5;
            } else {
                // Elsewhere tiles are a fixed 120 dp converted to pixels, e.g. 240 px at a density
                // of 2.0.
                parentLayout.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, mActivity.getResources().getDisplayMetrics());
                parentLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, mActivity.getResources().getDisplayMetrics());
            }

        } else if (mMediaAttachmentListener.getMediaAttachmentType() == MediaAttachmentType.TYPE_VIDEO) {

            parent1.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            parentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            holder.ivAttachmentTaken.requestLayout();
            holder.ivAttachmentTaken.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Video rows span the full width with a thumbnail half the list width tall, e.g. 1000
            // px gives a 500 px high image.
            holder.ivAttachmentTaken.getLayoutParams().height = parentWidth / 2;

            // Thumbnail kind 2
            Bitmap myBitmap = ThumbnailUtils.createVideoThumbnail(mImagesList.get(position), 2);
            holder.ivAttachmentTaken.setImageBitmap(myBitmap);
            // For video the remove icon is shown only for real attachments in ADD_EDIT mode.
            holder.ivRemoveAttachment.setVisibility(!mImagesList.get(position).equalsIgnoreCase(mAddImageUri) && mAttachmentMode == AttachmentMode.ADD_EDIT ? View.VISIBLE : View.GONE);
        }

        // The play button is shown only in video mode.
        holder.ivPlayBtn.setVisibility(mMediaAttachmentListener.getMediaAttachmentType() == MediaAttachmentType.TYPE_VIDEO ? View.VISIBLE : View.GONE);
        // Each listener captures the position at bind time; after a removal,
        // notifyItemRangeChanged rebinds later rows so their captured positions shift down.
        holder.ivRemoveAttachment.setOnClickListener(new ViewClickListener(position));
        holder.ivAttachmentTaken.setOnClickListener(new ViewClickListener(position));
        holder.ivPlayBtn.setOnClickListener(new ViewClickListener(position));
    }

    /**
     * Gets item count.
     *
     * @return the item count
     */
    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    private void createImagesUrlList(List<MediaAttachment> mediaList) {
        // Keeps the order of mediaList, so list indexes match mediaList indexes until items are
        // added or removed.
        for (int i=0;i< mediaList.size();i++) {
            mImagesList.add(mediaList.get(i).getMediaUrl());
        }
    }

    /**
     * Get images list list.
     *
     * @return the list
     */
    public List<String> getImagesList() {
        // Returns the live backing list, placeholder included; changes made through it are not
        // notified to the RecyclerView.
        return mImagesList;
    }

    /**
     * Get attachment count int.
     *
     * @return the int
     */
    public int getAttachementCount() {
        int count = 0;
        // Counts every entry except the placeholder, so it equals getItemCount() minus one while
        // the placeholder is present.
        for (int i = 0; i < getItemCount(); i++) {
            if (!mImagesList.get(i).equalsIgnoreCase(mAddImageUri)) {
                count++;
            }
        }
        return count;
    }

    private void removeAttachment(int position) {
        // When the list is full and its last slot holds a real file, removing one frees room, so
        // the placeholder is appended; e.g. with a maximum of 5 and five files, removing index 1
        // leaves four files followed by the placeholder.
        if (getItemCount() == mMediaAttachmentListener.getMediaAttachmentType().getMediaMaxCount() && !mImagesList.get(mMediaAttachmentListener.getMediaAttachmentType().getMediaMaxCount() - 1).equalsIgnoreCase(mAddImageUri)) {
            mImagesList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
            mImagesList.add(mAddImageUri);
            notifyItemInserted(getItemCount() - 1);
        } else {
            mImagesList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
        // The listener receives the adapter position, which is also the attachment index because
        // the placeholder can only be last.
        mMediaAttachmentListener.onAttachmentRemove(position);
    }

    /**
     * Add attachment.
     *
     * @param attachedFile the attached file
     */
    public void addAttachment(File attachedFile) {
        // An empty list first gets the placeholder, so the insert below always has an entry to go
        // before.
        if (mImagesList.size() <= 0) {
            mImagesList.add(mAddImageUri);
        }
        // At the maximum the last entry, expected to be the placeholder, is replaced by the new
        // file, e.g. [a,b,c,d,+] with a maximum of 5 becomes [a,b,c,d,new]; below it the file goes
        // before the last entry, so [a,b,+] becomes [a,b,new,+].
        if (getItemCount() == mMediaAttachmentListener.getMediaAttachmentType().getMediaMaxCount()) {
            mImagesList.remove(getItemCount() - 1);
            mImagesList.add(attachedFile.getPath());
        } else {
            mImagesList.add(getItemCount() - 1, attachedFile.getPath());
        }

        notifyDataSetChanged();
        mMediaAttachmentListener.onAttachmentAdded(attachedFile.getPath());
    }

    /**
     * Open media selector.
     *
     * @param attachmentType the attachment type
     */
    public void openMediaSelector(MediaAttachmentType attachmentType) {
        // Missing camera or storage permission hands the request to the listener and opens
        // nothing; the caller must call again after the grant.
        if (!AppPermissionManager.hasAllPermission(mActivity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            mMediaAttachmentListener.requestPermission(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
        } else if (getAttachementCount() >= mMediaAttachmentListener.getMediaAttachmentType().getMediaMaxCount()) {
            DialogService.showAlertDialog(mActivity, ResString.getString(R.string.title_alert), ResString.getString(mMediaAttachmentListener.getMediaAttachmentType() == MediaAttachmentType.TYPE_IMAGE ? R.string.msg_val_max_image_attachment : R.string.msg_val_max_video_attachment), null);
        } else {
            if (DatabaseManager.getInstance().isGalleryEnabled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(attachmentType.getSelectionTitle())
                        .setItems(AttachMediaFrom.getMediaSelectorOption(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The tapped row index is mapped straight into
                                // AttachMediaFrom.values(), so the option labels must be listed in
                                // the enum's declaration order.
                                mMediaAttachmentListener.getMedia(AttachMediaFrom.values()[which]);
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                // With gallery selection disabled the camera is used directly, with no chooser.
                mMediaAttachmentListener.getMedia(AttachMediaFrom.FROM_CAMERA);
            }
        }
    }

    private ArrayList<ImageUrl> getAttachmentToBeUpload() {
        ArrayList<ImageUrl> imageUrls = new ArrayList<>();
        for (int i = 0; i < mImagesList.size(); i++) {
            if (!mImagesList.get(i).equalsIgnoreCase(mAddImageUri)) {
                ImageUrl imageUrl = new ImageUrl();
                // The ID is the current time in milliseconds plus the index, so entries built in
                // one call get distinct IDs, e.g. T, T+1, T+2.
                imageUrl.setImageId((new Date().getTime() + i) + "");
                imageUrl.setImageType(mMediaAttachmentListener.getMimeType(mImagesList.get(i)));
                imageUrl.setImageUploadId(0);
                imageUrl.setImageUrl(mImagesList.get(i));
                imageUrls.add(imageUrl);
            }
        }

        return imageUrls;
    }

    public ArrayList<ImageUrl> getTrnImagesList() {

        // Builds new ImageUrl objects that carry over only the URL of each real attachment; the
        // ID, type and upload ID set in getAttachmentToBeUpload are not copied.
        ArrayList<ImageUrl> imageUrlList = new ArrayList<>();
        ArrayList<ImageUrl> imageUrls = getAttachmentToBeUpload();

        for (int i = 0; i < imageUrls.size(); i++) {
            ImageUrl imageUrl = new ImageUrl();

            imageUrl.setImageUrl(imageUrls.get(i).getImageUrl());

            imageUrlList.add(imageUrl);
        }

        return imageUrlList;
    }

    /**
     * The type View click listener.
     */
    private class ViewClickListener implements View.OnClickListener {

        /**
         * Fixed when the row is bound, so it stays valid only until the list changes and the row
         * is rebound.
         */
        int position;

        /**
         * Instantiates a new View click listener.
         *
         * @param position the position
         */
        ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Dispatch is by view ID, so one listener class serves all three views of a row.
            switch (view.getId()) {
                case R.id.iv_remove_attachment:
                    removeAttachment(position);
                    break;
                case R.id.iv_attachment_taken:
                case R.id.iv_play_btn:
                    try {
                        // Only the image placeholder opens the selector; every other tap on the
                        // image or the play button asks the listener to preview that position.
                        if (mImagesList.get(position).equalsIgnoreCase(mAddImageUri) && mMediaAttachmentListener.getMediaAttachmentType() == MediaAttachmentType.TYPE_IMAGE) {
                            openMediaSelector(MediaAttachmentType.TYPE_IMAGE);
                        } else {
                            mMediaAttachmentListener.previewAttachment(position);
                        }

                    } catch (Exception e) {
                        // Any failure here, including an index out of range from a stale captured
                        // position, is printed and the tap is otherwise ignored.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Interface for media attachment callback.
     */
    public interface MediaAttachmentListener {

        /**
         * Gets media attachment type.
         *
         * @return the media attachment type
         */
        MediaAttachmentType getMediaAttachmentType();

        /**
         * On attachment added.
         *
         * @param filePath the file path
         */
        void onAttachmentAdded(String filePath);

        /**
         * On attachment remove.
         *
         * @param position the position
         */
        void onAttachmentRemove(int position);

        /**
         * Update attachment count.
         *
         * @param mediaAttachmentCount the media attachment count
         */
        void updateAttachmentCount(int mediaAttachmentCount);

        /**
         * Preview attachment.
         *
         * @param position the position
         */
        void previewAttachment(int position);

        /**
         * Request permission.
         *
         * @param permissions the permissions
         */
        void requestPermission(String[] permissions);

        /**
         * Gets media from the given source.
         *
         * @param attachMediaFrom the attach media from
         */
        void getMedia(AttachMediaFrom attachMediaFrom);

        /**
         * Gets mime type.
         *
         * @param imagePath the image path
         * @return the mime type
         */
        String getMimeType(String imagePath);
    }

    /**
     * The type View holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivAttachmentTaken;
        private final ImageView ivRemoveAttachment;
        private final ImageView ivPlayBtn;

        /**
         * Instantiates a new Media attachment custom view holder.
         *
         * @param itemView the item view
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // These IDs must exist in the item layout and match the ones the click handler
            // switches on.
            ivAttachmentTaken = itemView.findViewById(R.id.iv_attachment_taken);
            ivRemoveAttachment = itemView.findViewById(R.id.iv_remove_attachment);
            ivPlayBtn = itemView.findViewById(R.id.iv_play_btn);
        }
    }
}
