/*
 * Runs the app's main screen: a header with a title, profile, help and news buttons, above a
 * container whose content is picked from a bottom navigation bar. On creation it reads the
 * remembered default tab, registers a local receiver for the "SyncDone" broadcast, then starts a
 * sync on mobile layouts or shows the PIN screen otherwise. Each time that broadcast arrives, the
 * receiver reloads permissions and tab titles from the database, shows only the permitted tabs,
 * reads any pending push-notification extras and clicks a tab, whose listener swaps in the
 * matching fragment. Push values wait in fields until a fragment is built with them, and then
 * disposeFcmVariables clears them.
 */
package com.britebex.people;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.britebex.app.login.comm.LoginPinServiceProvider;
import com.britebex.app.login.profile.util.ProfileImageHandler;
import com.britebex.people.action_plan.view.activities.ActionPlanDetailActivity;
import com.britebex.people.action_plan.view.fragments.ActionPlanFragment;
import com.britebex.people.activities.CriticalNewsActivity;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.asmt_list.fragments.EvalMenuFragment;
import com.britebex.people.constant.HelpSectionId;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.handlers.NewsNotificationCountHandler;
import com.britebex.people.handlers.SyncApiHandler;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.login.prefs.AppRememberPreference;
import com.britebex.people.managers.AppManager;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.model.AppTabContent;
import com.britebex.people.training.constants.PathWayStatus;
import com.britebex.people.training.constants.TrainingMenuList;
import com.britebex.people.training.fragments.TrainingMenuFragment;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.views.CircularImageView;

import java.util.Collections;
import java.util.List;

/**
 * syncData and downloadAndShowProfile override methods of AppPermissionManager; other code can
 * call them.
 */
public class MainActivity extends AppPermissionManager {


    /**
     * Tab code used throughout: 1 evaluations, 2 plans, 3 steps, 4 reports, 5 training.
     * setHeaderText, loadModuleData and the help URL all read it.
     */
    private int mSelectedMenu;
    private FrameLayout mLayOptionsContainer, mLayUserProfile;
    private EvalMenuFragment mEvalMenuFragment;
    private TrainingMenuFragment mTrainingMenuFragment;
    private BottomNavigationView mAppBottomNavigationView;
    private ActionPlanFragment mActionPlanFragment;
    private ActionPlanFragment mAssessmentReportListFragment;
    private TextView mtvHeaderTitle;
    private CircularImageView mIvUserProfile;
    private ImageButton mBtnHelp, mBtnNews;
    /**
     * Launch intent held until the first sync broadcast parses it. It is then set to null so later
     * broadcasts do not apply the same notification again.
     */
    private Intent notificationIntent;
    private EvalMenuList.SubMenu mFromFcmEvalType;
    private String mScheduleId, mPathwayId, mFcmPlanId;
    /**
     * Sorted by content key, so positions 0 to 4 give the titles for evaluations, reports, plans,
     * steps and training in that order.
     */
    private List<AppTabContent> mAppTabContents;
    /**
     * True only while a notification's tab and sub-menu values are waiting to be passed to a
     * fragment.
     */
    private boolean mFromFcm;
    /**
     * Request code that lets onActivityResult tell the news web view's result apart from other
     * results.
     */
    private final int RC_NEWS = 100;
    private PathWayStatus mPathWayStatus;
    private TrainingMenuList.SubMenu mFromFcmTrainingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starting tab from preferences. A push notification parsed later may replace it.
        mSelectedMenu = new AppRememberPreference(MainActivity.this).getDefaultScreen();
        // Registered before handleSyncAndPin starts a sync, so the completion broadcast of that
        // first sync reaches the receiver. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(SyncReceiver,
                new IntentFilter("SyncDone"));

        // The order matters: the intent is stored first, views are found next, and listeners are
        // attached last because they use the view fields.
        initIntentData();
        initViews();
        setViewListeners();

        handleSyncAndPin();
    }


    private void handleSyncAndPin() {
        // The isMobile resource flag picks the path. Mobile layouts sync at once; other layouts
        // show the PIN screen and do not sync here.
        if (getResources().getBoolean(R.bool.isMobile)) {
            syncData(false);
        } else {
            LoginPinServiceProvider.showPinScreen();
        }

        AppManager.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppManager.getInstance().onActivityResumed(this);
        syncData(false);
    }

    /**
     * Used only for a logged-in user. A positive "extra_from_fcm_tab" marks a notification launch
     * and also becomes the tab code, so a value of 5 opens training.
     */
    private void parsePushNotificationData() {
        if (notificationIntent != null && notificationIntent.getExtras() != null) {

            if (AppPrefManager.getInstance().isLoggedInUser()) {
                mFromFcm = notificationIntent.getExtras().getInt("extra_from_fcm_tab") > 0;

                if (mFromFcm) {

                    mSelectedMenu = notificationIntent.getExtras().getInt("extra_from_fcm_tab");
                    mScheduleId = notificationIntent.getExtras().getString("extra_schedule_id", "");

                    String subMenuType = notificationIntent.getExtras().getString("extra_from_fcm_submenu_type");
                    if (subMenuType != null) {
                        // The sub-menu type comes as a string and must hold a decimal number,
                        // which is then mapped through EvalMenuList.SubMenu.valueOf.
                        mFromFcmEvalType = EvalMenuList.SubMenu.valueOf(Integer.valueOf(subMenuType));
                    }


                    int trainingSubMenuType = notificationIntent.getExtras().getInt("extra_from_fcm_training_submenu_type");
                    // Absent int extras read as 0, so the training type and pathway status stay
                    // null unless the notification sets them.
                    if (trainingSubMenuType > 0) {
                        mFromFcmTrainingType = TrainingMenuList.SubMenu.valueOf(Integer.valueOf(trainingSubMenuType));
                    }

                    int pathwayStatus = notificationIntent.getExtras().getInt("extra_from_fcm_pathway_status");
                    if (pathwayStatus > 0) {
                        mPathWayStatus = PathWayStatus.valueOf(pathwayStatus);
                    }
                    mPathwayId = notificationIntent.getExtras().getString("extra_from_fcm_pathway_id", "");

                    // Defaults to null, unlike the other ids, because
                    // checkDevPlanActivityDeepLinks tests for null to decide whether to open a
                    // plan.
                    mFcmPlanId = notificationIntent.getExtras().getString("extra_from_fcm_action_plan_id", null);
                }

                checkDevPlanActivityDeepLinks();
            }
        }
        // Cleared on every path, including a logged-out user or a missing bundle, so the intent is
        // handled at most once.
        notificationIntent = null;
    }

    /**
     * When a plan id came from a notification, opens its detail screen with the id in the "dev_id"
     * extra.
     */
    private void checkDevPlanActivityDeepLinks() {
        if (mFcmPlanId != null) {
            Intent intent = new Intent(this, ActionPlanDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("dev_id", mFcmPlanId);
            startActivity(intent);
        }
    }

    /**
     * Keeps the launch intent for parsePushNotificationData. A true "show_intro" extra also opens
     * the intro screen on top, with fromSettings false.
     */
    private void initIntentData() {
        notificationIntent = getIntent();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("show_intro")) {
            Intent intent = new Intent(this, IntroScreenActivity.class);
            intent.putExtra("fromSettings", false);
            startActivity(intent);
        }
    }

    private void initViews() {
        mtvHeaderTitle = findViewById(R.id.tv_header_title);
        mLayUserProfile = findViewById(R.id.lay_user_profile);
        mIvUserProfile = findViewById(R.id.iv_user_profile);
        mBtnHelp = findViewById(R.id.btn_header_help);
        mBtnNews = findViewById(R.id.btn_header_news);
        mLayOptionsContainer = findViewById(R.id.lay_option_container);
        mAppBottomNavigationView = findViewById(R.id.app_bottom_navigation);

        mLayUserProfile.setVisibility(View.VISIBLE);
        mBtnHelp.setVisibility(View.VISIBLE);
        mBtnNews.setVisibility(View.VISIBLE);

        // mAppTabContents is still null at this point, so the header shows the app name until the
        // first sync broadcast fills the titles.
        setHeaderText();
    }

    private void setViewListeners() {
        // ViewsListener picks its action from the clicked view's id, so one class serves the
        // profile, help and news views.
        mLayUserProfile.setOnClickListener(new ViewsListener());
        mBtnHelp.setOnClickListener(new ViewsListener());
        mBtnNews.setOnClickListener(new ViewsListener());
        mAppBottomNavigationView.setOnNavigationItemSelectedListener(new OptionChangeListener());
    }

    @Override
    public void syncData(boolean isFullSync) {
        // Sets the shared running flag before the handler starts. Both callers in this class pass
        // false.
        SyncApiHandler.isSyncRunning = true;
        new SyncApiHandler(this).syncAppData(isFullSync);
    }

    /**
     * Runs on each "SyncDone" broadcast and rebuilds the tabs and the selected content from the
     * database.
     */
    private final BroadcastReceiver SyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPermissions mAppPermissions = DatabaseManager.getInstance().getAppPermissions();

            mAppTabContents = DatabaseManager.getInstance().getTabAndTitles();
            if (mAppTabContents != null) {
                // Sorting by content key lines the list up with the fixed indexes read in
                // setHeaderText and syncBottomTabTitle.
                Collections.sort(mAppTabContents, (e1, e2) -> e1.getContentKeyId().compareTo(e2.getContentKeyId()));
            }

            // Titles and visibility are set before parsing, and parsing runs before
            // loadModuleData, because parsing may change mSelectedMenu and the clicked tab's
            // loader reads the push fields.
            syncBottomTabTitle();
            refreshBottomNavBarVisibility(mAppPermissions);
            parsePushNotificationData();
            loadModuleData(mAppPermissions);

            downloadAndShowProfile();
            initDrawer();
            getNewsNotification();
        }
    };

    /**
     * Skipped while the PIN screen is showing. Any unread item switches to the unread icon, and a
     * critical count above zero opens CriticalNewsActivity with that count in "CRITICAL_NEWS_ID".
     */
    private void getNewsNotification() {
        if (!LoginPinServiceProvider.isPinScreenShowing()) {
            new NewsNotificationCountHandler(this, response -> {
                if (response != null) {
                    mBtnNews.setImageResource(response.getTotalUnRead() > 0 ? R.drawable.ic_news_unread : R.drawable.ic_news_read);
                    if (response.getTotalCritical() > 0) {
                        Intent intent = new Intent(this, CriticalNewsActivity.class);
                        intent.putExtra("CRITICAL_NEWS_ID", response.getTotalCritical());
                        startActivity(intent);
                    }
                }
            }).execute();
        }
    }

    /**
     * Builds a new evaluations fragment on every selection and replaces the container content.
     * commitAllowingStateLoss lets the commit go ahead even after the activity state has been
     * saved.
     */
    private void loadEvals() {
        mSelectedMenu = 1;
        setHeaderText();
        mEvalMenuFragment = new EvalMenuFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_from_fcm_submenu_type", mFromFcmEvalType);
        arguments.putString("extra_schedule_id", mScheduleId);
        arguments.putBoolean("extra_from_fcm_tab", mFromFcm);
        mEvalMenuFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(mLayOptionsContainer.getId(), mEvalMenuFragment, EvalMenuFragment.class.getCanonicalName()).commitAllowingStateLoss();

        //clear the fcm variables
        disposeFcmVariables();
    }


    /**
     * Same pattern as loadEvals for training. The argument keys match the push extra names, and
     * the pathway status is passed as a Serializable.
     */
    private void loadTraining() {
        mSelectedMenu = 5;
        setHeaderText();
        mTrainingMenuFragment = new TrainingMenuFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_from_fcm_training_submenu_type", mFromFcmTrainingType);
        arguments.putString("extra_from_fcm_pathway_id", mPathwayId);
        arguments.putBoolean("extra_from_fcm_tab", mFromFcm);
        arguments.putSerializable("extra_from_fcm_pathway_status", mPathWayStatus);
        mTrainingMenuFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(mLayOptionsContainer.getId(), mTrainingMenuFragment, TrainingMenuFragment.class.getCanonicalName()).commitAllowingStateLoss();

        //clear the fcm variables
        disposeFcmVariables();
    }

    /**
     * Only sets tab code 4 and the header; the container content is not changed here.
     */
    private void loadReports() {
        mSelectedMenu = 4;
        setHeaderText();
    }

    /**
     * Reuses the plans fragment found by its tag and refreshes its plans, or adds a new one if
     * none exists. The push fields are not read here.
     */
    private void loadPlans() {
        mSelectedMenu = 2;
        setHeaderText();
        mActionPlanFragment = ((ActionPlanFragment) getSupportFragmentManager().findFragmentByTag(ActionPlanFragment.class.getCanonicalName()));
        if (mActionPlanFragment == null) {
            mActionPlanFragment = new ActionPlanFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(mLayOptionsContainer.getId(), mActionPlanFragment, ActionPlanFragment.class.getCanonicalName())
                    .commitAllowingStateLoss();
        } else {
            mActionPlanFragment.refreshActionPlans();
        }

    }

    /**
     * Maps tab codes to list indexes: 1→0, 4→1, 2→2, 3→3, 5→4. Mobile layouts use the short title.
     * A null or empty list falls back to the app name.
     */
    private void setHeaderText() {
        if (mAppTabContents != null && mAppTabContents.size() > 0) {
            if (mSelectedMenu == 1) {
                mtvHeaderTitle.setText(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(0).getPageTitleSmall() : mAppTabContents.get(0).getPageTitle());
            } else if (mSelectedMenu == 4) {
                mtvHeaderTitle.setText(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(1).getPageTitleSmall() : mAppTabContents.get(1).getPageTitle());
            } else if (mSelectedMenu == 2) {
                mtvHeaderTitle.setText(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(2).getPageTitleSmall() : mAppTabContents.get(2).getPageTitle());
            } else if (mSelectedMenu == 3) {
                mtvHeaderTitle.setText(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(3).getPageTitleSmall() : mAppTabContents.get(3).getPageTitle());
            } else if (mSelectedMenu == 5) {
                mtvHeaderTitle.setText(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(4).getPageTitleSmall() : mAppTabContents.get(4).getPageTitle());
            }

        } else {
            mtvHeaderTitle.setText(getResources().getText(R.string.app_name));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for RC_NEWS counts. If the web view reports "content_loaded", the news
        // icon switches to read.
        if (Activity.RESULT_OK == resultCode && requestCode == RC_NEWS) {
            if (data.getBooleanExtra("content_loaded", false)) {
                mBtnNews.setImageResource(R.drawable.ic_news_read);
            }
        }
    }

    /**
     * Opens the preferred tab if it is permitted; otherwise it opens the first permitted tab in
     * this order: evaluations, plans, reports, steps, training. For example, code 5 without
     * training permission but with evaluations opens evaluations. If nothing is permitted, nothing
     * is clicked.
     */
    private void loadModuleData(AppPermissions mAppPermissions) {
        if (mAppPermissions.showEvaluationTab() && mSelectedMenu == 1) {
            // Clicking the item's view lets the bar select it, and OptionChangeListener then loads
            // the content.
            mAppBottomNavigationView.findViewById(R.id.menu_evaluation).performClick();
        } else if (mAppPermissions.isReports() && mSelectedMenu == 4) {
            mAppBottomNavigationView.findViewById(R.id.menu_reports).performClick();
        } else if (mAppPermissions.isDevelopmentPlan() && mSelectedMenu == 2) {
            mAppBottomNavigationView.findViewById(R.id.menu_plans).performClick();
        } else if (mAppPermissions.isDevelopmentStep() && mSelectedMenu == 3) {
            mAppBottomNavigationView.findViewById(R.id.menu_steps).performClick();
        } else if (mAppPermissions.isTrainingTab() && mSelectedMenu == 5) {
            mAppBottomNavigationView.findViewById(R.id.menu_training).performClick();
        } else if (mAppPermissions.showEvaluationTab()) {
            mAppBottomNavigationView.findViewById(R.id.menu_evaluation).performClick();
        } else if (mAppPermissions.isDevelopmentPlan()) {
            mAppBottomNavigationView.findViewById(R.id.menu_plans).performClick();
        } else if (mAppPermissions.isReports()) {
            mAppBottomNavigationView.findViewById(R.id.menu_reports).performClick();
        } else if (mAppPermissions.isDevelopmentStep()) {
            mAppBottomNavigationView.findViewById(R.id.menu_steps).performClick();
        } else if (mAppPermissions.isTrainingTab()) {
            mAppBottomNavigationView.findViewById(R.id.menu_training).performClick();
        }
    }

    /**
     * Reads indexes 0 to 4 by the same mapping as setHeaderText, so the list needs five entries. A
     * null entry leaves that item's title unchanged.
     */
    private void syncBottomTabTitle() {
        if (mAppTabContents != null && mAppTabContents.size() > 0) {
            MenuItem menuEvaluation = mAppBottomNavigationView.getMenu().findItem(R.id.menu_evaluation);
            MenuItem menuReports = mAppBottomNavigationView.getMenu().findItem(R.id.menu_reports);
            MenuItem menuPlans = mAppBottomNavigationView.getMenu().findItem(R.id.menu_plans);
            MenuItem menuSteps = mAppBottomNavigationView.getMenu().findItem(R.id.menu_steps);
            MenuItem menuTraining = mAppBottomNavigationView.getMenu().findItem(R.id.menu_training);
            if (mAppTabContents.get(0) != null) {
                menuEvaluation.setTitle(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(0).getContentValueSmall() : mAppTabContents.get(0).getContentValue());
            }
            if (mAppTabContents.get(1) != null) {
                menuReports.setTitle(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(1).getContentValueSmall() : mAppTabContents.get(1).getContentValue());
            }
            if (mAppTabContents.get(2) != null) {
                menuPlans.setTitle(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(2).getContentValueSmall() : mAppTabContents.get(2).getContentValue());
            }
            if (mAppTabContents.get(3) != null) {
                menuSteps.setTitle(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(3).getContentValueSmall() : mAppTabContents.get(3).getContentValue());
            }
            if (mAppTabContents.get(4) != null) {
                menuTraining.setTitle(getResources().getBoolean(R.bool.isMobile) ? mAppTabContents.get(4).getContentValueSmall() : mAppTabContents.get(4).getContentValue());
            }
        }
    }

    /**
     * Shows each tab item only when its permission is set and counts the shown items.
     */
    private void refreshBottomNavBarVisibility(AppPermissions mAppPermissions) {
        int numOfVisibleTabs = 0;
        if (mAppPermissions.showEvaluationTab()) {
            numOfVisibleTabs++;
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_evaluation).setVisible(true);

        } else {
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_evaluation).setVisible(false);
        }
        if (mAppPermissions.isDevelopmentPlan()) {
            numOfVisibleTabs++;
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_plans).setVisible(true);
        } else {
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_plans).setVisible(false);
        }
        if (mAppPermissions.isReports()) {
            numOfVisibleTabs++;
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_reports).setVisible(true);
        } else {
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_reports).setVisible(false);
        }
        if (mAppPermissions.isDevelopmentStep()) {
            numOfVisibleTabs++;
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_steps).setVisible(true);
        } else {
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_steps).setVisible(false);
        }

        if (mAppPermissions.isTrainingTab()) {
            numOfVisibleTabs++;
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_training).setVisible(true);
        } else {
            mAppBottomNavigationView.getMenu().findItem(R.id.menu_training).setVisible(false);
        }

        // The bar appears only with two or more tabs. A single tab hides the bar, and zero tabs
        // also shows the "no tabs" message.
        if (numOfVisibleTabs > 1) {
            mAppBottomNavigationView.setVisibility(View.VISIBLE);
        } else {
            mAppBottomNavigationView.setVisibility(View.GONE);

        }
        if (numOfVisibleTabs == 0) {
            findViewById(R.id.tv_no_tabs).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_no_tabs).setVisibility(View.GONE);
        }
    }

    /**
     * Returning true lets the bar mark the item as selected. The steps item is selected without
     * loading new content, and unknown ids return false.
     */
    private class OptionChangeListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.menu_evaluation:
                    loadEvals();
                    return true;

                case R.id.menu_reports:
                    loadReports();
                    return true;

                case R.id.menu_plans:
                    loadPlans();
                    return true;

                case R.id.menu_steps:
                    return true;

                case R.id.menu_training:
                    loadTraining();
                    return true;
            }
            return false;
        }
    }

    /**
     * Resets the notification values after a fragment has taken them, so they are passed once
     * only.
     */
    private void disposeFcmVariables() {
        mFromFcmEvalType = null;
        mScheduleId = null;
        mFromFcm = false;
        mFromFcmTrainingType = null;
        mPathwayId = null;
        mPathWayStatus = null;
    }

    /**
     * Help opens a web view at the web-view base URL plus the endpoint HelpSectionId gives for the
     * current tab code, titled with the current header text.
     */
    private class ViewsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lay_user_profile:
                    openDrawer();
                    break;

                case R.id.btn_header_help:
                    Intent startIntent = new Intent(MainActivity.this, WebViewActivity.class);
                    startIntent.putExtra("TITLE", getString(R.string.menu_help_with_title, mtvHeaderTitle.getText()));
                    startIntent.putExtra("URL", new APIPreference().getWebViewApiUrl() + HelpSectionId.getUrlEndPointWithId(mSelectedMenu));
                    startActivity(startIntent);
                    break;

                case R.id.btn_header_news:
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("URL", new APIPreference().getWebViewApiUrl() + "news");
                    intent.putExtra("TITLE", getString(R.string.title_news));
                    // Started for a result with RC_NEWS so onActivityResult can switch the icon to
                    // read after the page loads.
                    startActivityForResult(intent, RC_NEWS);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the drawer whenever the screen is paused, so it is not left open when the user
        // returns.
        closeDrawer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SyncReceiver);
    }

    @Override
    public void downloadAndShowProfile() {
        if (new NetworkDetector().isConnectingToInternet()) {
            new ProfileImageHandler().getProfileImageUrl(AppPrefManager.getInstance().getEmpId(), url -> {
                        AppPrefManager.getInstance().setEmpImgUrl(url);
                        setEmpImage();
                    }
            );
        } else {
            setEmpImage();
        }
    }
    /**
     * Puts the same stored image URL and full name into both the header profile view and
     * ivMenuProfile, so the two stay in step.
     */
    public void setEmpImage(){
        mIvUserProfile.setUserImage(AppPrefManager.getInstance().getEmpImgUrl(), AppPrefManager.getInstance().getEmpFullName());
        ivMenuProfile.setUserImage(AppPrefManager.getInstance().getEmpImgUrl(), AppPrefManager.getInstance().getEmpFullName());
    }
}
