/*
 * Shows the comments for one action plan in a single fragment, after locking orientation by device
 * type and reading the title, plan id and mode from the intent extras. It builds a load path and a
 * post path from the plan id and the stored employee id and passes them to a new fragment on first
 * creation. After recreation it reuses the fragment that the fragment manager restored. Permission
 * grants, activity results and image upload results are passed on to that fragment, and going back
 * returns the fragment's comment count as the result.
 */
package com.britebex.people.action_plan.view.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.action_plan.add.data_types.ActionPlanMode;
import com.britebex.people.action_plan.view.action_step.fragments.CommentFragment;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.services.ImageUploadInterface;

import java.util.ArrayList;

public class ActionPlanCommentsActivity extends AppPermissionManager implements CommentFragment.OnListFragmentInteractionListener, ImageUploadInterface {
    public static final int RC_AP_COMMENTS = 11;
    public final static String EXTRA_ACTIVITY_TITLE = "extra_activity_title";
    public final static String EXTRA_COMMENT_COUNT = "extra_comment_count";
    public final static String EXTRA_ACTION_PLAN_ID = "extra_action_plan_id";
    private ImageButton mBtnHeaderBack;
    private TextView mTvHeaderTitle;

    private CommentFragment mCommentFragment;
    private String mActionPlanId;
    private ActionPlanMode mActionPlanMode;
    /**
     * Passed to the fragment as its list column count.
     */
    private final int mColumnCount = 1;
    private String mActivityTitle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // The isMobile boolean resource picks portrait on phones and landscape otherwise.
        if (getResources().getBoolean(R.bool.isMobile)) {

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras the title, plan id and mode stay null.
        if (extras != null) {

            mActivityTitle = extras.getString(EXTRA_ACTIVITY_TITLE);
            mActionPlanId = extras.getString(EXTRA_ACTION_PLAN_ID);
            mActionPlanMode = (ActionPlanMode) extras.getSerializable(ActionPlanMode.class.getCanonicalName());
        }


        mTvHeaderTitle = findViewById(R.id.tv_header_title);
        mBtnHeaderBack = findViewById(R.id.btn_header_back);


        mTvHeaderTitle.setText(mActivityTitle);
        mBtnHeaderBack.setOnClickListener(view -> onBackPressed());

        // With plan id "7" and employee id "E1" this gives
        // "api/people/7/devPlanComments?empId=E1".
        String get = String.format("api/people/%1$s/devPlanComments?empId=%2$s", mActionPlanId, AppPrefManager.getInstance().getEmpId());
        if (savedInstanceState == null) {
            mCommentFragment = CommentFragment.newInstance(
                    mColumnCount, mActionPlanId, get, String.format("api/people/devPlanComment?empId=%1$s", AppPrefManager.getInstance().getEmpId()), mActionPlanMode);
        } else {
            // On recreation the fragment manager has already put the old fragment back into the
            // container, so it is looked up instead of replaced.
            mCommentFragment = (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        // This is set on every creation, so a new fragment and a restored fragment both report to
        // the current activity instance.
        mCommentFragment.setCallbackListener(this);
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mCommentFragment)
                    .commitNow();
        }

      
    }


    @Override
    public void requestPermission(String[] permissions) {
        requestMultiplePermission(permissions, 2001);
    }

    @Override
    public void multiPermissionGranted(int requestCode) {
        // The request code is ignored, so any full grant starts adding an attachment.
        mCommentFragment.addAttachment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, and the fragment decides which request codes it
        // handles.
        mCommentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void imageUploadTaskCompleted(boolean submitAfterUpload, ArrayList<ImageUrl> imageUrls) {
        // An upload result is dropped if the fragment is missing or not on screen.
        if (mCommentFragment != null && mCommentFragment.isVisible()) {
            mCommentFragment.updateAttachment(submitAfterUpload, imageUrls);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The count is always returned with RESULT_OK, even if no comment was added.
        int commentCount = mCommentFragment.getCommentCount();
        intent.putExtra(EXTRA_COMMENT_COUNT, commentCount);
        setResult(RESULT_OK, intent);
        finish();
    }


}
