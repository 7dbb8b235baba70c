/*
 * Shows the settings screen: it fixes orientation by device type, reads permissions from the
 * database to decide which options and default-tab radio buttons appear, labels those buttons from
 * stored tab titles, and saves the chosen default tab as an integer code through
 * AppRememberPreference. The lock-time row opens a picker whose choice is parsed to minutes and
 * stored through LoginPinServiceProvider. The manage-users and notification rows open
 * WebViewActivity on URLs built from APIPreference, and returning from the notification page
 * starts a data sync. onCreate runs initViews first because every later step uses the view fields
 * it fills.
 */
package com.britebex.people.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.britebex.app.login.comm.LoginPinServiceProvider;
import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.WebViewActivity;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.handlers.SyncApiHandler;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppRememberPreference;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.model.AppTabContent;

import java.util.Collections;
import java.util.List;

public class SettingsActivity extends BaseActivity {
    /**
     * Request code that marks the notification web page, so onActivityResult knows when to sync.
     */
    private final int RC_NOTIFICATION = 200;
    private TextView tvManageUsers,tvScreenLockTime;
    private LinearLayout layScreenLockTime;
    private RadioButton rbAssmts,rbReports,rbDevPlans,rbDevSteps,rbTraining;
    private RadioGroup rgDefaultScreen;
    private List<AppTabContent> mAppTabContents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setOrientation();
        initViews();
        setViewListeners();
        // Listeners are already attached, so when this step checks a radio button the group
        // listener fires and writes that option back as the stored default, including a fallback
        // choice.
        showHideOptionByPermission();
        setDefaultOptionsText();
    }

    private void setOrientation() {
        // The isMobile resource flag picks portrait for phones and landscape otherwise; both
        // follow the sensor within that orientation.
        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void initViews() {
        rgDefaultScreen = findViewById(R.id.rg_default_screen);
        rbAssmts = findViewById(R.id.rb_assmts);
        rbReports = findViewById(R.id.rb_reports);
        rbDevPlans = findViewById(R.id.rb_dev_plans);
        rbDevSteps = findViewById(R.id.rb_dev_steps);
        rbTraining = findViewById(R.id.rb_training);
        tvManageUsers=findViewById(R.id.tv_manage_user);
        tvScreenLockTime=findViewById(R.id.tv_screen_lock_time);
        layScreenLockTime=findViewById(R.id.lay_screen_lock_time);
        TextView tvHeaderTitle=findViewById(R.id.tv_header_title);tvHeaderTitle.setText(getResources().getString(R.string.menu_settings));
        // The label starts with the currently stored lock time, formatted as minutes by
        // settings_txt_mins.
        tvScreenLockTime.setText(getString(R.string.settings_txt_mins, LoginPinServiceProvider.getPinScreenTimeElapse()));

    }

    private void setViewListeners () {
        layScreenLockTime.setOnClickListener(new ViewsListener());
        findViewById(R.id.btn_header_back).setOnClickListener(new ViewsListener());
        rgDefaultScreen.setOnCheckedChangeListener(new DefaultScreenOptionListener());
        tvManageUsers.setOnClickListener(new ViewsListener());
        findViewById(R.id.tv_notification).setOnClickListener(new ViewsListener());
    }

    private void showHideOptionByPermission() {
        // The lock-time row depends only on the isTablet resource flag, not on any permission.
        layScreenLockTime.setVisibility(getResources().getBoolean(R.bool.isTablet)?View.VISIBLE:View.GONE);
        AppPermissions appPermissions = DatabaseManager.getInstance().getAppPermissions();
        // When the bottom bar is off, the whole radio group is hidden and no default option is
        // checked or saved.
        if (appPermissions.showBottomNavBar()) {
            rgDefaultScreen.setVisibility(View.VISIBLE);
            setNavOptionVisibility(appPermissions);
            checkDefaultNavOption(appPermissions);
        } else {
            rgDefaultScreen.setVisibility(View.GONE);
        }
        if (appPermissions.isManageUsers()){
            tvManageUsers.setVisibility(View.VISIBLE);
        }else{
            tvManageUsers.setVisibility(View.GONE);
        }
    }
    private void autoScreenLockTimeDialog() {
        final String[] vals = getResources().getStringArray(R.array.screen_lock_time);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.settings_lock_time));
        builder.setItems(vals, (dialog, which) -> {
            tvScreenLockTime.setText(vals[which]);
            // Only digits are kept before parsing, so an entry such as "15 mins" stores 15 as the
            // lock time.
            LoginPinServiceProvider.setPinScreenTimeElapse(Integer.parseInt(vals[which].replaceAll("[\\D]","")));
        });
        builder.create().show();
    }
    private void setDefaultOptionsText() {
        mAppTabContents = DatabaseManager.getInstance().getTabAndTitles();
        // With a null or empty list the buttons keep the labels from the layout.
        if (mAppTabContents!=null && mAppTabContents.size()>0) {
            // After sorting by content key id, positions 0 to 4 are given to the assessments,
            // reports, dev plans, dev steps and training buttons in that order.
            Collections.sort(mAppTabContents,(o1, o2) -> o1.getContentKeyId().compareTo(o2.getContentKeyId()));
            // Phones use the short page title, other devices the full one.
            rbAssmts.setText(getResources().getBoolean(R.bool.isMobile)?mAppTabContents.get(0).getPageTitleSmall():mAppTabContents.get(0).getPageTitle());
            rbReports.setText(getResources().getBoolean(R.bool.isMobile)?mAppTabContents.get(1).getPageTitleSmall():mAppTabContents.get(1).getPageTitle());
            rbDevPlans.setText(getResources().getBoolean(R.bool.isMobile)?mAppTabContents.get(2).getPageTitleSmall():mAppTabContents.get(2).getPageTitle());
            rbDevSteps.setText(getResources().getBoolean(R.bool.isMobile)?mAppTabContents.get(3).getPageTitleSmall():mAppTabContents.get(3).getPageTitle());
            rbTraining.setText(getResources().getBoolean(R.bool.isMobile)?mAppTabContents.get(4).getPageTitleSmall():mAppTabContents.get(4).getPageTitle());
        }
    }
    private void setNavOptionVisibility(AppPermissions appPermissions) {
        // Every button is hidden first and then each is shown again only if its permission is
        // granted.
        rbAssmts.setVisibility(View.GONE);
        rbReports.setVisibility(View.GONE);
        rbDevPlans.setVisibility(View.GONE);
        rbDevSteps.setVisibility(View.GONE);
        rbTraining.setVisibility(View.GONE);
        if (appPermissions.showEvaluationTab()) {
            rbAssmts.setVisibility(View.VISIBLE);
        }
        if (appPermissions.isReports()) {
            rbReports.setVisibility(View.VISIBLE);
        }
        if (appPermissions.isDevelopmentPlan()) {
            rbDevPlans.setVisibility(View.VISIBLE);
        }
        if (appPermissions.isDevelopmentStep()) {
            rbDevSteps.setVisibility(View.VISIBLE);
        }
        if (appPermissions.isTrainingTab()) {
            rbTraining.setVisibility(View.VISIBLE);
        }
    }
    private void checkDefaultNavOption(AppPermissions appPermissions) {
        // Stored codes are 1 assessments, 2 dev plans, 3 dev steps, 4 reports, 5 training; the
        // same codes are written by DefaultScreenOptionListener. For example, a stored 4 with
        // reports not permitted but assessments permitted falls through to the fallback, which
        // checks assessments and so saves 1.
        int defaultScreen = new AppRememberPreference(this).getDefaultScreen();
        if (appPermissions.showEvaluationTab() && defaultScreen == 1) {
            rbAssmts.setChecked(true);
        }else if (appPermissions.isDevelopmentPlan() && defaultScreen == 2) {
            rbDevPlans.setChecked(true);
        }else if (appPermissions.isReports() && defaultScreen == 4) {
            rbReports.setChecked(true);
        }else if (appPermissions.isDevelopmentStep() && defaultScreen == 3) {
            rbDevSteps.setChecked(true);
        }
        else if (appPermissions.isTrainingTab() && defaultScreen == 5) {
            rbTraining.setChecked(true);
        }else {
            // Saved default screen is not permitted, fall back to the first permitted tab
            if (appPermissions.showEvaluationTab()) {
                rbAssmts.setChecked(true);
            }
            else if (appPermissions.isReports()){
                rbReports.setChecked(true);
            }
            else if (appPermissions.isDevelopmentPlan()) {
                rbDevPlans.setChecked(true);
            }else if (appPermissions.isDevelopmentStep()) {
                rbDevSteps.setChecked(true);
            }
            else if (appPermissions.isTrainingTab()) {
                rbTraining.setChecked(true);
            }
        }
    }

    /**
     * Passes the page address and header title to WebViewActivity under the "URL" and "TITLE"
     * extras; no result is expected.
     */
    private void openURL(String targetURL,String title) {
        Intent webViewIntent = new Intent(SettingsActivity.this, WebViewActivity.class);
        webViewIntent.putExtra("URL", targetURL);
        webViewIntent.putExtra("TITLE", title);
        startActivity(webViewIntent);
    }
    /**
     * One listener class serves all four clickable views and dispatches on the view id.
     */
    private class ViewsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.lay_screen_lock_time:
                    autoScreenLockTimeDialog();
                    break;
                case R.id.btn_header_back:
                    finish();
                    break;
                case R.id.tv_manage_user:
                    openURL(new APIPreference().getWebViewApiUrl() + "/admin/users",getResources().getString(R.string.settings_manage_user));
                    break;
                case R.id.tv_notification:
                    Intent webViewIntent = new Intent(SettingsActivity.this, WebViewActivity.class);
                    webViewIntent.putExtra("URL", new APIPreference().getWebViewApiUrl() + "employee/notification");
                    webViewIntent.putExtra("TITLE", getResources().getString(R.string.title_notification_setting));
                    // Started for a result so that closing the notification page triggers
                    // onActivityResult.
                    startActivityForResult(webViewIntent,RC_NOTIFICATION);
                    break;
            }
        }
    }

    /**
     * Maps each checked button to its stored default-screen code; reports is 4 and dev steps is 3,
     * matching checkDefaultNavOption.
     */
    private class DefaultScreenOptionListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_assmts:
                    new AppRememberPreference(SettingsActivity.this).updateDefaultScreen(1);
                    break;
                case R.id.rb_dev_plans:
                    new AppRememberPreference(SettingsActivity.this).updateDefaultScreen(2);
                    break;
                case R.id.rb_reports:
                    new AppRememberPreference(SettingsActivity.this).updateDefaultScreen(4);
                    break;
                case R.id.rb_dev_steps:
                    new AppRememberPreference(SettingsActivity.this).updateDefaultScreen(3);
                    break;
                case R.id.rb_training:
                    new AppRememberPreference(SettingsActivity.this).updateDefaultScreen(5);
                    break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sync runs whatever the result code, including when the page was cancelled.
        if(requestCode == RC_NOTIFICATION){
            new SyncApiHandler(SettingsActivity.this).syncAppData(false);
        }
    }
}
