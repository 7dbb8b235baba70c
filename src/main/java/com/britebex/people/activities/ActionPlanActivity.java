/*
 * Hosts an action-plan fragment under a header with a back button and a title taken from the
 * launching intent. The fragment is created once; each later "SyncDone" local broadcast reuses
 * that instance and asks it to refresh instead of replacing it. The receiver is registered in
 * onCreate and unregistered in onDestroy, and leaving through either back path reports result code
 * 101 to the caller.
 */
package com.britebex.people.activities;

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

import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.action_plan.view.fragments.ActionPlanFragment;

public class ActionPlanActivity extends BaseActivity {

    private ImageButton mBtnHeaderBack;
    private TextView mTvHeaderTitle;
    private FrameLayout mLayApContainer;
    private ActionPlanFragment mActionPlanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_plan);

        // The receiver stays registered for the activity's whole life and is removed in onDestroy.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(SyncReceiver, new IntentFilter("SyncDone"));

        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        mBtnHeaderBack = (ImageButton) findViewById(R.id.btn_header_back);
        mTvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        mLayApContainer = findViewById(R.id.lay_ap_container);

        // getExtras() must not be null here, since it is dereferenced; the default title applies
        // only when the name extra is absent.
        mTvHeaderTitle.setText(getIntent().getExtras().getString("extra_asmt_name", getResources().getString(R.string.action_plan)));
        mBtnHeaderBack.setOnClickListener(v -> onBackPressed());


        openActionPlan();
    }

    private void openActionPlan(){
       // The first call creates and adds the fragment; any later call, from a sync broadcast,
       // refreshes the existing one.
       if(mActionPlanFragment == null) {
           mActionPlanFragment = new ActionPlanFragment();
           // The fragment receives the same extras the activity was started with.
           mActionPlanFragment.setArguments(getIntent().getExtras());
           getSupportFragmentManager().beginTransaction()
                   .replace(mLayApContainer.getId(),
                           mActionPlanFragment,
                           ActionPlanFragment.class.getCanonicalName()).commitAllowingStateLoss();
       }else {
           mActionPlanFragment.refreshActionPlans();
       }

    }
    private final BroadcastReceiver SyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openActionPlan();
        }
    };

    @Override
    public void onBackPressed() {
        // The header button also calls this method, so the caller sees result 101 with an empty
        // intent on both paths.
        setResult(101, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SyncReceiver);
    }
}
