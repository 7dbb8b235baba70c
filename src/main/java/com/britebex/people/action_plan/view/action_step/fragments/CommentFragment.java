/*
 * Shows the comment thread for one item and lets the user post a new comment with an optional
 * single image. newInstance packs the column count, item id, GET and POST API paths and mode into
 * arguments, which onCreate reads back. onAttach stores the context that onCreateView and every
 * request rely on. getItems fetches JSON, showItems parses it into the shared mCommentList, and
 * refreshList creates or notifies the CommentAdapter over that same list. Sending first uploads an
 * attached image that has no upload id yet; updateAttachment stores the returned id and can click
 * send again so the comment is posted with it.
 */
package com.britebex.people.action_plan.view.action_step.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.britebex.people.R;
import com.britebex.people.action_plan.add.data_types.ActionPlanMode;
import com.britebex.people.action_plan.add.util.ToastUtil;
import com.britebex.people.action_plan.view.action_step.adapters.CommentAdapter;
import com.britebex.people.action_plan.view.action_step.models.CommentInfo;
import com.britebex.people.action_plan.view.action_step.models.requests.SubmitCommentRequest;
import com.britebex.people.constant.Constant;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.handlers.GetApiDataTask;
import com.britebex.people.handlers.PostApiTask;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.media_attachment.CommentAttachmentView;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.util.DeviceUtil;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.ImageUploadTask;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentFragment extends Fragment {
    public static final String ARG_COLUMN_COUNT = "column-count";
    public static final String ARG_COLUMN_ID = "column-id";
    public static final String ARG_COLUMN_GET_API = "column-get-api";
    public static final String ARG_COLUMN_POST_API = "column-post-api";
    private final boolean addComment = false;
    private final ArrayList<CommentInfo> mCommentList = new ArrayList<>();
    /**
     * A value of 1 or less gives a vertical list; a larger value gives a grid with that many
     * columns.
     */
    private int mColumnCount = 1;
    /**
     * The GET and POST paths are appended to the base API URL from APIPreference.
     */
    private String mColumnPostUrl = null;
    private String mColumnGetUrl = null;
    private String mColumnId = null;
    /**
     * The VIEW mode hides the comment input; a null mode leaves it visible.
     */
    private ActionPlanMode mActionPlanMode;
    private EditText mEtComment;
    private ImageButton mIbAddImage, mIbSubmitComment;
    private TextView mTvNoData;
    private RecyclerView mRv;
    private LinearLayout mLayComment;
    private OnListFragmentInteractionListener mListener;
    private Context mContext;
    private CommentAdapter mCommentListAdapter;
    /**
     * Image attached to the pending comment. An upload id of 0 means it has not been uploaded yet.
     * It is null when there is no attachment.
     */
    private MediaAttachment mAttachedMediaInfo;
    /**
     * Created on the first addAttachment call and reused after that.
     */
    private CommentAttachmentView mCommentAttachmentView;
    /**
     * Kept so CommentAttachmentView can find its views inside this fragment's layout.
     */
    private View mFragmentView;

    public CommentFragment() {
        // Required empty public constructor
    }

    public static CommentFragment newInstance(int columnCount, String columnId, String columnGetUrl, String columnPostUrl, ActionPlanMode actionPlanMode) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_COLUMN_ID, columnId);
        args.putString(ARG_COLUMN_GET_API, columnGetUrl);
        args.putString(ARG_COLUMN_POST_API, columnPostUrl);
        // Keyed by the class's canonical name, which is the same key onCreate reads.
        args.putSerializable(ActionPlanMode.class.getCanonicalName(), actionPlanMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the fragment width after rotation. It casts mContext to Activity, so the host
        // must be an Activity.
        DeviceUtil.setFragmentWidth(mContext, (FrameLayout) ((Activity) mContext).findViewById(R.id.container));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnId = getArguments().getString(ARG_COLUMN_ID);
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mColumnGetUrl = getArguments().getString(ARG_COLUMN_GET_API);
            mColumnPostUrl = getArguments().getString(ARG_COLUMN_POST_API);
            mActionPlanMode = (ActionPlanMode) getArguments().getSerializable(ActionPlanMode.class.getCanonicalName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_add_comment, container, false);
        // mContext is set in onAttach, which runs before onCreateView, so it is available here.
        DeviceUtil.setFragmentWidth(mContext, (FrameLayout) ((Activity) mContext).findViewById(R.id.container));
        // Views must be found before listeners are attached; the fetch runs last because its
        // callback fills mTvNoData and mRv.
        initViews(mFragmentView);
        setViewListeners();
        getItems();
        return mFragmentView;
    }

    public void setCallbackListener(OnListFragmentInteractionListener callbackListener) {
        mListener = callbackListener;
    }

    private void initViews(View view) {
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mTvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        mIbAddImage = (ImageButton) view.findViewById(R.id.iv_add_image);
        mIbAddImage.setEnabled(true);
        mIbSubmitComment = (ImageButton) view.findViewById(R.id.iv_submit_comment);
        // Send starts disabled and is enabled by the text watcher once non-blank text is typed.
        mIbSubmitComment.setEnabled(false);
        mEtComment = (EditText) view.findViewById(R.id.et_comment);
        mLayComment = view.findViewById(R.id.lay_comment);
        mLayComment.setVisibility(mActionPlanMode != null && mActionPlanMode == ActionPlanMode.VIEW ? View.GONE : View.VISIBLE);
    }

    private void setViewListeners() {
        mEtComment.clearFocus();
        mEtComment.addTextChangedListener(new TextChangeListener());
        // Focusing the input scrolls to the last comment. The argument is a count, not an index.
        mEtComment.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                commentScrollScrollTo(mCommentList.size());
            }
        });
        mIbAddImage.setOnClickListener(new ViewListener());
        mIbSubmitComment.setOnClickListener(new ViewListener());
    }


    /**
     * Returns 0 until a non-empty list has created the adapter.
     */
    public int getCommentCount() {
        return mCommentListAdapter != null ? mCommentListAdapter.getItemCount() : 0;
    }

    public void getItems() {
        // When offline, only a dialog is shown and no request is made.
        if ((new NetworkDetector().isConnectingToInternet())) {
            GetApiDataTask.ResponseListener responseListener = jsonResponse -> {
                // Success requires status 200 and a non-blank body; any other response shows an
                // error dialog with that body.
                if ((jsonResponse.getStatusCode() == 200) && jsonResponse.getJsonString() != null && jsonResponse.getJsonString().trim().length() > 0) {
                    showItems(jsonResponse.getJsonString());
                } else {
                    DialogService.errorDialog((Activity) mContext, jsonResponse.getJsonString(), Constant.STATUS_CODE);
                }
            };
            new GetApiDataTask(mContext, new APIPreference().getAPIUrl() + mColumnGetUrl, responseListener).execute("");
        } else {
            DialogService.showDialog(mContext, ResString.getString(R.string.title_net_error), ResString.getString(R.string.msg_net_error));
        }
    }

    private void showItems(String jsonString) {
        if (jsonString != null) {
            try {
                // A parse failure leaves the previous comments in place, but the list is still
                // refreshed below. Clearing and refilling mCommentList in place keeps the adapter,
                // which holds this same list, in step.
                ArrayList<CommentInfo> arrList = new ArrayList<CommentInfo>(Arrays.asList(new Gson().fromJson(jsonString, CommentInfo[].class)));
                mCommentList.clear();
                mCommentList.addAll(arrList);
            } catch (Exception e) {
            }
        }
        try {
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshList() {
        if (mCommentList.size() > 0) {
            mTvNoData.setVisibility(View.GONE);
            if (mCommentListAdapter != null) {
                mCommentListAdapter.notifyDataSetChanged();

            } else {
                initAdapter();
            }
            // Scrolls after a 500 ms delay. With 5 comments it scrolls to index 4.
            new Handler().postDelayed(() -> {
                commentScrollScrollTo(mCommentList.size());
            }, 500);
        } else {
            // An empty list shows the no-data text. The adapter is only notified if it already
            // exists, so it is never created for an empty result.
            mTvNoData.setVisibility(View.VISIBLE);
            if (mCommentListAdapter != null) {
                mCommentListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        if (mCommentList.size() > 0) {
            mTvNoData.setVisibility(View.GONE);
            mCommentListAdapter = new CommentAdapter(mContext, mCommentList);
            // For example, a column count of 3 gives a three-column grid.
            if (mColumnCount <= 1) {
                mRv.setLayoutManager(new LinearLayoutManager(mContext));
            } else {
                mRv.setLayoutManager(new GridLayoutManager(mContext, mColumnCount));
            }
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(mCommentListAdapter);
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void submitComment() {
        if (mEtComment.getText().toString().length() != 0) {
            // Send is disabled while the post is in flight, so a second tap cannot submit the
            // comment twice.
            activeSendButton(false);
            PostApiTask.ResponseListener responseListener = jsonResponse -> {
                // After a successful post the list is reloaded, the input is cleared, the
                // attachment is dropped and the camera button is re-enabled. Clearing the text
                // also leaves send disabled through the text watcher.
                if (jsonResponse.getStatusCode() == 200) {
                    getItems();
                    mEtComment.setText("");
                    mAttachedMediaInfo = null;
                    if (mCommentAttachmentView != null) {
                        mCommentAttachmentView.removeAttachment();
                    }
                    activeCameraButton(true);
                } else {
                    // On failure, send is re-enabled only if the input still holds non-blank text.
                    activeSendButton(true);
                    DialogService.errorDialog((Activity) mContext, jsonResponse.getJsonString(), Constant.STATUS_CODE);
                }
            };
            // The request carries the item id, the raw text and the attachment's upload id, or 0
            // when there is no attachment.
            new PostApiTask(mContext, new APIPreference().getAPIUrl() + mColumnPostUrl, new Gson().toJson(new SubmitCommentRequest(mColumnId, mEtComment.getText().toString(), mAttachedMediaInfo != null ? mAttachedMediaInfo.getUploadId() : 0)), responseListener).execute("");
        } else {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.comment_validation_msg));
        }
    }

    public void addAttachment() {
        if (mCommentAttachmentView == null) {
            // Permission requests are forwarded to mListener, which must be set through
            // setCallbackListener before an attachment is added.
            mCommentAttachmentView = new CommentAttachmentView(getActivity(), mFragmentView, new CommentAttachmentView.CommentAttachmentViewInterface() {
                @Override
                public void requestPermission(String[] permissions) {
                    mListener.requestPermission(permissions);

                }

                @Override
                public void onAttachmentAdded(MediaAttachment mediaInfo) {
                    mAttachedMediaInfo = mediaInfo;
                    // The upload starts as soon as an image is attached. The false flag separates
                    // it from the upload started by the send button.
                    new ImageUploadTask(mContext, mCommentAttachmentView.getAttachedMediaList(), false).execute("");
                }

                @Override
                public void onAttachmentRemoved(String attachmentRef) {
                    // Removing the attachment clears it and re-enables the camera button.
                    mAttachedMediaInfo = null;
                    activeCameraButton(true);
                }
            });
        }
        mCommentAttachmentView.openMediaSelector(MediaAttachmentType.TYPE_IMAGE);
    }

    public void updateAttachment(boolean isSubmitComment, List<ImageUrl> listImageUrl) {
        // Only the upload id of the first URL is stored, and only while an attachment is pending.
        if (mAttachedMediaInfo != null && listImageUrl != null && listImageUrl.size() > 0) {
            mAttachedMediaInfo.setUploadId(listImageUrl.get(0).getImageUploadId());
        }
        if (isSubmitComment) {
            // The click goes through ViewListener. With a non-zero upload id now stored, it calls
            // submitComment.
            mIbSubmitComment.performClick();
        }
    }
    /**
     * Turning send on still requires non-blank text; turning it off is unconditional.
     */
    private void activeSendButton(boolean isActive) {
        if (isActive) {
            mIbSubmitComment.setEnabled(mEtComment.getText().toString().trim().length() > 0);
        } else {
            mIbSubmitComment.setEnabled(false);
        }
    }

    private void activeCameraButton(boolean isActive) {
        if (isActive) {
            mIbAddImage.setEnabled(true);
        } else {
            mIbAddImage.setEnabled(false);
        }
    }

    /**
     * position is a count, so the last index is position - 1. A count of 0, or no RecyclerView
     * yet, does nothing.
     */
    public void commentScrollScrollTo(int position) {
        if (mRv != null && position > 0) {
            mRv.smoothScrollToPosition(position - 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; mContext keeps the last attached context.
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // gallery pick
                case 500:
                    if (data != null) {
                        // The camera button stays disabled while the picked or captured image is
                        // processed. It is re-enabled after a successful post or when the
                        // attachment is removed.
                        activeCameraButton(false);
                        mCommentAttachmentView.parseGalleryMedia(data);
                    }
                    break;
                // camera capture
                case 501:
                    activeCameraButton(false);
                    mCommentAttachmentView.processMedia();
                    break;

            }
        }
    }

    public interface OnListFragmentInteractionListener {
        void requestPermission(String[] permissionList);
    }

    /**
     * onRefresh reloads the comments. The click handler serves both the send button and the
     * add-image button.
     */
    public class ViewListener implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
        @Override
        public void onRefresh() {
            getItems();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_submit_comment) {
                if ((new NetworkDetector().isConnectingToInternet())) {
                    // An attachment with upload id 0 is not uploaded yet. Any pending shared
                    // request is cancelled, and the image is uploaded with the true flag instead
                    // of posting the comment now. Otherwise, including when there is no
                    // attachment, the comment is posted directly.
                    if (mAttachedMediaInfo != null && mAttachedMediaInfo.getUploadId() == 0) {
                        if (Constant.retrofitRequest != null) {
                            Constant.retrofitRequest.cancel();
                        }
                        new ImageUploadTask(mContext, mCommentAttachmentView.getAttachedMediaList(), true).execute("");
                    } else {
                        submitComment();
                    }
                } else {
                    DialogService.showDialog(mContext, ResString.getString(R.string.title_net_error), ResString.getString(R.string.msg_net_error));
                }
            }
            if (v.getId() == R.id.iv_add_image) {
                addAttachment();
            }
        }
    }

    public class TextChangeListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Send is enabled only for non-blank text, so input of only spaces keeps it disabled.
            activeSendButton(s.toString().trim().length() > 0);
        }
    }
}
