/*
 * Shows a bottom sheet where the user types a reply, may attach one image, and sends both to a
 * host callback. The host must call setDataAndListener before the view is created, because
 * onCreateView reads the activity, title and callbacks from it. Picking media goes through
 * CommentAttachmentView, and activity results come back through onActivityResult. Each added
 * attachment starts an ImageUploadTask, and the host reports the upload results through
 * updateAttachment. The send button is enabled only while the trimmed text is non-empty, and the
 * camera button is disabled while an attachment is being handled.
 */
package com.britebex.people.views;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.britebex.people.R;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.media_attachment.CommentAttachmentView;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.util.DeviceUtil;
import com.britebex.people.util.ImageUploadTask;
import com.britebex.people.util.KeyboardUtil;

import java.util.List;

public class CloseApBottomDialogFragment extends BottomSheetDialogFragment {

    private final String LOG_TAG = CloseApBottomDialogFragment.class.getSimpleName();
    private EditText mEtCloseAp;
    private ImageButton mIbCloseAp, mIbAddImage;
    private Activity mActivity;
    private String mHeaderTitle;
    private ImageButton mIbCloseNav;
    private TextView mTvHeaderTitle;
    private ViewsListeners mViewsListeners;
    /**
     * Set in onShow, so it stays null until the dialog has been shown once.
     */
    private FrameLayout mBottomSheet;
    private CommentAttachmentView mCommentAttachmentView;
    /**
     * Null until an attachment is added and again after it is removed; updateAttachment fills in
     * its upload id.
     */
    private MediaAttachment mAttachedMediaInfo;

    /**
     * Fragments need a public no-argument constructor; all data arrives through setDataAndListener
     * instead.
     */
    public CloseApBottomDialogFragment() {
    }

    public void setDataAndListener(Activity activity, String headerTitle, ViewsListeners viewsListeners) {
        mActivity = activity;
        mHeaderTitle = headerTitle;
        mViewsListeners = viewsListeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_close_ap, container, false);
        mTvHeaderTitle = (TextView) view.findViewById(R.id.tv_header_title);
        mIbCloseNav = (ImageButton) view.findViewById(R.id.btn_close_nav);
        mEtCloseAp = (EditText) view.findViewById(R.id.et_close_ap);
        mIbCloseAp = (ImageButton) view.findViewById(R.id.iv_close_ap);
        mIbAddImage = (ImageButton) view.findViewById(R.id.iv_add_image);
        // Each registration gets its own ViewsListener instance; they keep no state, so the split
        // has no effect.
        getDialog().setOnShowListener(new ViewsListener());
        getDialog().setOnDismissListener(new ViewsListener());
        mIbAddImage.setOnClickListener(new ViewsListener());
        mIbCloseAp.setOnClickListener(new ViewsListener());
        mTvHeaderTitle.setText(mHeaderTitle);
        setViewsListeners();

        // The callbacks pass permission requests to the host and keep mAttachedMediaInfo in step
        // with the attachment view.
        mCommentAttachmentView = new CommentAttachmentView(mActivity, view, new CommentAttachmentView.CommentAttachmentViewInterface() {

            @Override
            public void requestPermission(String[] permissions) {
                mViewsListeners.requestPermission(permissions);
            }

            @Override
            public void onAttachmentAdded(MediaAttachment mediaAttachment) {
                mAttachedMediaInfo = mediaAttachment;
                // The upload works from the attachment view's whole list, not just the item passed
                // in.
                new ImageUploadTask(mActivity, mCommentAttachmentView.getAttachedMediaList(), false).execute("");
            }

            @Override
            public void onAttachmentRemoved(String attachmentId) {
                mAttachedMediaInfo = null;
                // Removing the attachment is the only place in this class that enables the camera
                // button again.
                activeCameraButton(true);
            }
        });
        // The view starts with the send button off, whatever text it holds.
        activeSendButton(false);
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int fragmentWidth = DeviceUtil.getFragmentWidth(mActivity);
        // A width of 1 from getFragmentWidth is taken to mean full width; any other value is used
        // as the pixel width, e.g. 720 gives a 720 px wide sheet, and the height is always full.
        getDialog().getWindow().setLayout(fragmentWidth == 1 ? MATCH_PARENT : fragmentWidth, MATCH_PARENT);

    }

    @Override
    public void onResume() {
        super.onResume();

        int fragmentWidth = DeviceUtil.getFragmentWidth(mActivity);
        getDialog().getWindow().setLayout(fragmentWidth == 1 ? MATCH_PARENT : fragmentWidth, MATCH_PARENT);

    }

    private void setViewsListeners() {
        mIbCloseNav.setOnClickListener(new ViewsListener());
        mIbAddImage.setOnClickListener(new ViewsListener());
        mEtCloseAp.addTextChangedListener(new TextChangeListener());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void addAttachment() {
        mCommentAttachmentView.openMediaSelector(MediaAttachmentType.TYPE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Gallery selection
                case 500:
                    // A gallery result without an Intent is ignored and leaves the camera button
                    // enabled; a camera result needs no Intent.
                    if (data != null) {
                        activeCameraButton(false);
                        mCommentAttachmentView.parseGalleryMedia(data);
                    }
                    break;
                // Camera capture
                case 501:
                    activeCameraButton(false);
                    mCommentAttachmentView.processMedia();
                    break;
            }
        }
    }

    /**
     * Returns null when nothing is attached.
     */
    public MediaAttachment getAttachment() {
        return mAttachedMediaInfo;
    }

    public void updateAttachment(boolean closeAction, List<ImageUrl> imageUrlList) {
        if (mAttachedMediaInfo != null) {
            // Only the first upload result is used; a null or empty list leaves the upload id as
            // it was.
            if (imageUrlList != null && imageUrlList.size() > 0) {
                mAttachedMediaInfo.setUploadId(imageUrlList.get(0).getImageUploadId());
            }
        }
        if (closeAction) {
            // This runs the send button's click handling, so the host receives the text together
            // with the now-updated attachment.
            mIbCloseAp.performClick();
        }
    }

    public void activeSendButton(boolean enable) {
        if (enable) {
            // With enable true the text is checked again, e.g. "  " trims to empty and keeps the
            // button off; with false it is always turned off.
            mIbCloseAp.setEnabled(mEtCloseAp.getText().toString().trim().length() > 0);
        } else {
            mIbCloseAp.setEnabled(false);
        }
    }

    public void activeCameraButton(boolean enable) {
        mIbAddImage.setEnabled(enable);
    }

    private class ViewsListener implements View.OnClickListener, View.OnFocusChangeListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                // Needs mBottomSheet from onShow; before the first show it is null.
                BottomSheetBehavior mBehavior = BottomSheetBehavior.from(mBottomSheet);
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            // Looks up the sheet container by its id inside the BottomSheetDialog so its behavior
            // can be driven.
            mBottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from(mBottomSheet);
            mBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            // The keyboard is requested 500 ms after the show, using the activity captured by
            // setDataAndListener.
            new Handler().postDelayed(() -> KeyboardUtil.showKeyboard(mActivity, mEtCloseAp), 500);
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            Log.d("DISMISS", "onDismiss: ");
            mViewsListeners.onDismiss();
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btn_close_nav:
                    dismiss();
                    break;
                case R.id.iv_close_ap:
                    // The text is sent untrimmed and the attachment may be null; the fragment does
                    // not dismiss itself here.
                    mViewsListeners.closeActionPlan(mEtCloseAp.getText().toString(), getAttachment());
                    break;
                case R.id.iv_add_image:
                    addAttachment();
                    break;
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        KeyboardUtil.hideActivityKeyboard(mActivity);
        // Clearing the text fires TextChangeListener, which turns the send button off for the next
        // show.
        mEtCloseAp.getText().clear();
        mEtCloseAp.clearFocus();
        mViewsListeners.onDismiss();
        super.onDismiss(dialog);
    }

    public class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Passes true only for non-blank text, so activeSendButton re-checks the same
            // condition.
            activeSendButton(editable.toString().trim().length() > 0);
        }
    }

    /**
     * Callbacks the host supplies through setDataAndListener.
     */
    public interface ViewsListeners {
        void closeActionPlan(String reply, MediaAttachment mediaAttachment);

        void onDismiss();

        void requestPermission(String[] permissions);
    }

}
