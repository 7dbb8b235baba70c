/*
 * Shows a screen whose header text is the category name of the ApRecord passed in the launching
 * intent's extras under ApRecord's canonical class name, with a visible back arrow. The
 * orientation is set to sensor portrait when the isMobile resource is true and to sensor landscape
 * otherwise. onCreate inflates the layout before initViews, so the views can be found, and
 * setListeners then attaches to the back view. The back arrow and the system back key both hide
 * the keyboard before the screen closes.
 */
package com.britebex.people.action_plan.add.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.util.KeyboardUtil;

import java.util.Objects;

public class ActionPlanTitleListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_plans_title);
        setConfiguration();
        initViews();
        setListeners();
    }

    private void setConfiguration() {
        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void initViews() {
        TextView mTvTitle = findViewById(R.id.tv_header_title);
        // requireNonNull makes a launch without extras fail here with a NullPointerException,
        // before the cast and getCatName are reached.
        mTvTitle.setText(((ApRecord) Objects.requireNonNull(this.getIntent().getExtras()).
                getSerializable(ApRecord.class.getCanonicalName())).getCatName());

        mIvBack = findViewById(R.id.btn_header_back);
        mIvBack.setVisibility(View.VISIBLE);
    }


    private void setListeners() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_header_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideActivityKeyboard(this);
        super.onBackPressed();
    }
}
