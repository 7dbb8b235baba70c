package com.britebex.people;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.britebex.app.login.handlers.LogoutHandler;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.profile.ProfileActivity;
import com.britebex.app.login.profile.models.EmpProfileParam;
import com.britebex.people.activities.SettingsActivity;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.handlers.SyncApiHandler;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.views.CircularImageView;

/**
 * Base of the app's screens: sets the orientation and puts a side drawer (profile, settings, full
 * sync, what's new, logout) around the content. The drawer sits around the window's content
 * frame, so the content frame still holds exactly the subclass's layout (as DataBindingUtil
 * expects). It stays locked until initDrawer() is called; only the home screen does.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Request code of the profile screen; its RESULT_OK means the photo or e-mail changed.
     */
    private static final int RC_PROFILE = 3001;

    protected CircularImageView ivMenuProfile;
    private DrawerLayout mDrawerLayout;
    private TextView mTvMenuEmpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
    }

    /**
     * As the login screens: the configured orientation, or else sensor portrait on phones and
     * sensor landscape on other devices.
     */
    private void setScreenOrientation() {
        int orientation = AppConfig.getInstance().getOrientation();
        if (orientation == -1) {
            if (getResources().getBoolean(R.bool.isMobile)) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
        }
        setRequestedOrientation(orientation);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        attachDrawer();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        attachDrawer();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        attachDrawer();
    }

    /**
     * Moves the content frame into the drawer layout, once per screen.
     */
    private void attachDrawer() {
        if (mDrawerLayout != null) {
            return;
        }
        ViewGroup contentFrame = findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) contentFrame.getParent();
        int index = parent.indexOfChild(contentFrame);
        ViewGroup.LayoutParams frameParams = contentFrame.getLayoutParams();
        parent.removeViewAt(index);

        mDrawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.layout_drawer_base, parent, false);
        // The first child of a DrawerLayout is the main content.
        mDrawerLayout.addView(contentFrame, 0, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mDrawerLayout, index, frameParams);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ivMenuProfile = mDrawerLayout.findViewById(R.id.iv_menu_profile);
        mTvMenuEmpName = mDrawerLayout.findViewById(R.id.tv_menu_emp_name);

        DrawerMenuListener listener = new DrawerMenuListener();
        mDrawerLayout.findViewById(R.id.tv_menu_profile).setOnClickListener(listener);
        mDrawerLayout.findViewById(R.id.tv_menu_settings).setOnClickListener(listener);
        mDrawerLayout.findViewById(R.id.tv_menu_sync).setOnClickListener(listener);
        mDrawerLayout.findViewById(R.id.tv_menu_intro).setOnClickListener(listener);
        mDrawerLayout.findViewById(R.id.tv_menu_logout).setOnClickListener(listener);
    }

    /**
     * Fills the drawer header with the signed-in employee and lets the drawer be swiped open.
     * Called again after every sync.
     */
    public void initDrawer() {
        if (mDrawerLayout == null) {
            return;
        }
        mTvMenuEmpName.setText(AppPrefManager.getInstance().getEmpFullName());
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Opens and closes at once, without the slide, so the drawer's state is settled as soon as the
     * call returns.
     */
    public void openDrawer() {
        if (mDrawerLayout != null) {
            mTvMenuEmpName.setText(AppPrefManager.getInstance().getEmpFullName());
            mDrawerLayout.openDrawer(GravityCompat.START, false);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START, false);
        }
    }

    /**
     * Syncs the master data; a full sync clears the synced tables first. The home screen adds its
     * own bookkeeping.
     */
    public void syncData(boolean isFullSync) {
        new SyncApiHandler(this).syncAppData(isFullSync);
    }

    /**
     * Shows the stored profile image; the home screen fetches the current one first.
     */
    public void downloadAndShowProfile() {
        if (ivMenuProfile != null) {
            ivMenuProfile.setUserImage(AppPrefManager.getInstance().getEmpImgUrl(), AppPrefManager.getInstance().getEmpFullName());
        }
    }

    private void openProfile() {
        String empId = AppPrefManager.getInstance().getEmpId();
        String title = null;
        String email = null;
        // Title and e-mail of the signed-in employee come from the synced employee table.
        String sqlQuery = "SELECT title, email FROM " + DatabaseManager.TABLE_MST_EMPLOYEE + " WHERE iId = ?";
        try (Cursor cursor = DatabaseManager.getInstance().getsSqLiteDatabase().rawQuery(sqlQuery, new String[]{empId})) {
            if (cursor.moveToFirst()) {
                title = cursor.getString(0);
                email = cursor.getString(1);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        String imgUrl = AppPrefManager.getInstance().getEmpImgUrl();
        EmpProfileParam empProfileParam = new EmpProfileParam(empId,
                AppPrefManager.getInstance().getEmpFullName(),
                title,
                email,
                imgUrl == null ? "" : imgUrl,
                true);
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra(ProfileActivity.EXTRA_EMA_DETAILS, empProfileParam);
        startActivityForResult(intent, RC_PROFILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PROFILE && resultCode == Activity.RESULT_OK) {
            downloadAndShowProfile();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        super.onBackPressed();
    }

    private class DrawerMenuListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            closeDrawer();
            switch (view.getId()) {
                case R.id.tv_menu_profile:
                    openProfile();
                    break;

                case R.id.tv_menu_settings:
                    startActivity(new Intent(BaseActivity.this, SettingsActivity.class));
                    break;

                case R.id.tv_menu_sync:
                    syncData(true);
                    break;

                case R.id.tv_menu_intro:
                    Intent introIntent = new Intent(BaseActivity.this, IntroScreenActivity.class);
                    introIntent.putExtra(IntroScreenActivity.EXTRA_FROM_SETTINGS, true);
                    startActivity(introIntent);
                    break;

                case R.id.tv_menu_logout:
                    new LogoutHandler(BaseActivity.this).execute();
                    break;
            }
        }
    }
}
