/*
 * Base activity for the login screens. On creation it applies the configured screen orientation.
 * It also gives subclasses a blocking loader, a rounded primary-coloured button background, a
 * login-box width helper and a reader for stored credentials. showLoader and dismissLoader share
 * mContentView and mLoadingView: showLoader adds the inflated loader to the activity's content
 * frame and makes the window ignore touches, and dismissLoader removes it and restores touches.
 * getCredentials queries twenty content provider URIs in turn, collects every row into
 * credentialDataList, then drops any entry whose trimmed user id and access id match an earlier
 * one, ignoring case, so the first entry found is kept.
 */
package com.britebex.app.login.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.britebex.app.login.R;
import com.britebex.app.login.content_providers.CredentialsContractList;
import com.britebex.app.login.content_providers.CredentialsContractUtil;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.models.CredentialData;
import com.britebex.app.login.utils.DeviceUtil;
import com.britebex.app.login.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * LoginBaseActivity extends to AppCompatActivity
 * It holds the shared behaviour of the login screens
 */

public class LoginBaseActivity extends AppCompatActivity {

    /**
     * Tag for the errors logged when a credential provider query fails.
     */
    private static final String TAG = "LoginBaseActivity";

    /**
     *  Content view of the activity and the loading view shown on top of it
     *
     */
    private FrameLayout mContentView;
    /**
     * The loader currently attached; each showLoader call replaces it.
     */
    private FrameLayout mLoadingView;

    /**
     * Sets the screen orientation on creation
     * @param savedInstanceState Bundle reference
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for every subclass that calls super.onCreate, so each login screen gets the same
        // orientation rule.
        setOrientation();
    }

    /**
     *
     *  Shows a loading view over the activity content and blocks touches until dismissed.
     * @param activity
     * @param message
     */
    public void showLoader(Activity activity, String message) {
        // Stored so that dismissLoader can later remove the loader from this same content frame.
        mContentView = activity.findViewById(android.R.id.content);
        // Clearing any earlier loader first keeps repeated calls from stacking two loaders on top
        // of each other.
        dismissLoader();
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            mLoadingView = (FrameLayout) layoutInflater.inflate(R.layout.layout_loading_login, null);
            // With a null message the layout's own text is kept; ForgotPasswordActivity relies on
            // this.
            if (message != null) {
                TextView tvLoadMsg = mLoadingView.findViewById(R.id.tv_loading_msg);
                tvLoadMsg.setText(message);
            }
            mContentView.addView(mLoadingView);
            KeyboardUtil.hideKeyboard(activity);
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches until dismissLoader clears
            // it, so the form can't be edited while a request runs.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Applies the configured orientation; when none is configured (-1)
     * phones use sensor portrait and other devices sensor landscape
     *
     */
    private void setOrientation() {
        int orientation = AppConfig.getInstance().getOrientation();
        if (orientation == -1) {
            if (getResources().getBoolean(R.bool.isMobile))
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            else
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        // Any configured value other than -1 is passed through unchanged, so it must be an
        // ActivityInfo orientation constant.
        setRequestedOrientation(orientation);
    }

    /**
     *
     * This method is used to dismiss the loader shown by showLoader
     * The mLoadingView is removed from mContentView
     *
     */
    public void dismissLoader() {
        // Before the first showLoader mContentView is null and nothing happens. After that it
        // stays set, so each later call removes the last loader and clears the touch flag.
        if (mContentView != null) {
            mContentView.removeView(mLoadingView);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Sets a rounded rectangle background with the primary color
     * as fill and border
     */

    public void setBackGroundToBtn(View view) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The eight values are x and y radii for the four corners in pixels, giving every corner a
        // 4 px rounding.
        gradientDrawable.setCornerRadii(new float[]{4, 4, 4, 4, 4, 4, 4, 4});
        gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary, null));
        // The 2 px border uses the fill colour, so the edge blends into the button.
        gradientDrawable.setStroke(2, getResources().getColor(R.color.colorPrimary, null));
        view.setBackground(gradientDrawable);
    }

    /**
     *
     * Sets the layout height to wrap content and the width from the device login box width
     * @param linearLayout
     */
    public void setLayoutWidth(LinearLayout linearLayout) {
        int loginBoxWidth = DeviceUtil.getLoginBoxWidth(this);
        linearLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A value of 1 maps to MATCH_PARENT. Any other value is used directly as the width in
        // pixels, so 600 gives a 600 px wide box.
        linearLayout.getLayoutParams().width = loginBoxWidth == 1 ?
                ViewGroup.LayoutParams.MATCH_PARENT :
                loginBoxWidth;
        linearLayout.requestLayout();
    }

    /**
     * Reads the stored credentials from all credential providers
     * and returns them without duplicates of the same user id and access id
     *
     */
    List<CredentialData> credentialDataList;
    /**
     * The list is replaced on each call, so results from an earlier call never leak into this one;
     * addCredentialsToList appends to this field.
     */
    public List<CredentialData> getCredentials() {
        credentialDataList = new ArrayList<>();
        // The providers are read in order from P1 to P20, and this order decides which duplicate
        // survives the filtering below.
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P1);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P2);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P3);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P4);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P5);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P6);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P7);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P8);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P9);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P10);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P11);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P12);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P13);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P14);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P15);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P16);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P17);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P18);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P19);
        addCredentialsToList(CredentialsContractList.CONTENT_URI_PATH_P20);

        ArrayList<CredentialData> tempCredentials = new ArrayList<>();
        // Keeps the first occurrence of each user id and access id pair. For example, ("user1 ",
        // "A1") from P1 and ("USER1", "a1") from P3 leave only the P1 entry.
        for (int i = 0; i < credentialDataList.size(); i++) {
            if (!checkIsAlreadyExist(tempCredentials, credentialDataList.get(i).getUserId(), credentialDataList.get(i).getAccessId())) {
                tempCredentials.add(credentialDataList.get(i));
            }
        }

        return tempCredentials;
    }

    /**
     * Returns true at the first entry whose trimmed user id and access id both match ignoring
     * case, and false when the list is empty.
     */
    private static boolean checkIsAlreadyExist(ArrayList<CredentialData> tempCredentials, String userId, String accessId) {
        for (int i = 0; i < tempCredentials.size(); i++) {
            if (tempCredentials.get(i).getUserId().trim().equalsIgnoreCase(userId.trim()) && tempCredentials.get(i).getAccessId().trim().equalsIgnoreCase(accessId.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     *  Queries the credential provider at the given uri and adds its rows to credentialDataList
     * @param uri
     */
    private void addCredentialsToList(Uri uri) {
        // try-with-resources closes the cursor, and rows come back sorted by userId. Any exception
        // is only logged, so one failing provider adds nothing while the other queries still run.
        try (Cursor cursorUserCredential = getContentResolver().query(uri, CredentialsContractUtil.Credential.PROJECTION_ALL, null, null, "userId")) {
            // A null cursor or an empty result adds no rows.
            if (cursorUserCredential != null && cursorUserCredential.moveToFirst()){
                cursorUserCredential.moveToFirst();
                do {
                    CredentialData credentialsModel = new CredentialData();
                    credentialsModel.setUserId(cursorUserCredential.getString(cursorUserCredential.getColumnIndex("userId")));
                    credentialsModel.setPassword(cursorUserCredential.getString(cursorUserCredential.getColumnIndex("password")));
                    credentialsModel.setAccessId(cursorUserCredential.getString(cursorUserCredential.getColumnIndex("accessId")));
                    credentialsModel.setFirstName(cursorUserCredential.getString(cursorUserCredential.getColumnIndex("firstName")));
                    credentialsModel.setLastName(cursorUserCredential.getString(cursorUserCredential.getColumnIndex("lastName")));

                    // Appends to the list that getCredentials has just reset.
                    credentialDataList.add(credentialsModel);
                } while (cursorUserCredential.moveToNext());
            }
        }catch (Exception e){
            Log.e(TAG, "" + e.getMessage());
        }
    }
}
