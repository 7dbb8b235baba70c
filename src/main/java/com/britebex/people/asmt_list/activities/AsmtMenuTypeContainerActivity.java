/*
 * Hosts a ScheduledFormListFragment under a header whose title comes from the sub-menu type passed
 * in the "MENU_TYPE" extra, and hands the activity's extras to the fragment as its arguments. A
 * local broadcast with action "SyncDone" rebuilds the fragment, so the list reloads after a sync.
 * The receiver is registered in onCreate and unregistered in onDestroy, which keeps its lifetime
 * matched to the activity.
 */
package com.britebex.people.asmt_list.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.britebex.people.R;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.asmt_list.scheduled.fragments.ScheduledFormListFragment;
import com.britebex.people.managers.AppPermissionManager;

public class AsmtMenuTypeContainerActivity extends AppPermissionManager {
    private ImageButton mBtnHeaderBack;
    private TextView mTvHeaderTitle;
    private FrameLayout mLayMenuContainer;
    private EvalMenuList.SubMenu mSubMenuType;
    private ScheduledFormListFragment mScheduledFormsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(SyncReceiver, new IntentFilter("SyncDone"));
        setContentView(R.layout.activity_menu_type_container);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mBtnHeaderBack      = findViewById(R.id.btn_header_back);
        mTvHeaderTitle      = findViewById(R.id.tv_header_title);
        mLayMenuContainer   = findViewById(R.id.lay_menu_container);
        // The activity expects intent extras; if MENU_TYPE is missing, the title falls back to the
        // app name.
        mSubMenuType        = (EvalMenuList.SubMenu) (getIntent().getExtras()).getSerializable("MENU_TYPE");
        mTvHeaderTitle.setText(getHeaderTitle());
        mBtnHeaderBack.setOnClickListener(view -> onBackPressed());
        openAsmts();
    }


    private void openAsmts() {
        mScheduledFormsFragment = new ScheduledFormListFragment();
        mScheduledFormsFragment.setArguments(getIntent().getExtras());
        // Replacing the fragment each time swaps in a fresh instance. commitAllowingStateLoss lets
        // the swap go through even after state is saved, for example when a sync broadcast arrives
        // while the activity is in the background.
        getSupportFragmentManager().beginTransaction().replace(mLayMenuContainer.getId(), mScheduledFormsFragment, ScheduledFormListFragment.class.getCanonicalName()).commitAllowingStateLoss();
    }

    private String getHeaderTitle() {
        if (mSubMenuType != null) {
            // An empty main title gives just the sub-menu title; otherwise both are joined, so
            // "Team" and "Scheduled" give "Team - Scheduled".
            if (mSubMenuType.titleMain().length() > 0) {
                return mSubMenuType.titleMain() + " - " + getResources().getString(mSubMenuType.title());
            } else {
                return getResources().getString(mSubMenuType.title());
            }
        } else {
            return getResources().getString(R.string.app_name);
        }
    }

    /* Reloads the form list once a sync has finished */
    private final BroadcastReceiver SyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openAsmts();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SyncReceiver);
    }
}
