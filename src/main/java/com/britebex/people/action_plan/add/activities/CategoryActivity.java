/*
 * Shows a category-selection screen with a fixed localized header title and a visible back arrow.
 * The orientation is sensor portrait when the isMobile resource is true and sensor landscape
 * otherwise. setContentView must run before initViews so that findViewById can resolve the header
 * views. The back arrow and the system back key share one path that hides the soft keyboard before
 * the screen finishes.
 */
package com.britebex.people.action_plan.add.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.util.KeyboardUtil;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_list);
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
        mTvTitle.setText(getResources().getString(R.string.select_category));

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
        // The keyboard is hidden while this activity is still in front, before super.onBackPressed
        // closes it.
        KeyboardUtil.hideActivityKeyboard(this);
        super.onBackPressed();
    }
}
