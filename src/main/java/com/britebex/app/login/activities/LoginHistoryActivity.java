/*
 * Lists the saved sign-in credentials and lets the user either pick one to sign in with or delete
 * one, and also links to a blank sign-in screen. onCreate builds the view model and binding first,
 * then loads the list, then registers the selection and deletion observers. getLoginHistory is the
 * one path that fills the list and switches between the empty message and the list view. It runs
 * at start, whenever the view model asks for a refresh, and after each deletion. A deletion sends
 * the same delete request to twenty content URIs, each guarded on its own so that one failure does
 * not stop the rest.
 */
package com.britebex.app.login.activities;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.britebex.app.login.R;
import com.britebex.app.login.content_providers.CredentialsContractList;
import com.britebex.app.login.databinding.ActivityLoginHistoryBinding;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.models.CredentialData;
import com.britebex.app.login.viewmodels.LoginHistoryViewModel;

import java.util.List;

public class LoginHistoryActivity extends LoginBaseActivity {

    private static final String LOG_TAG = "com.britebex.app.login.activities.LoginHistoryActivity";
    /**
     * Tag for the error log written by each failed delete in deleteCredential.
     */
    private static final String TAG = "LoginHistoryActivity";

    private ActivityLoginHistoryBinding mActivityLoginHistoryBinding;
    private LoginHistoryViewModel mLoginHistoryViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first because it creates the view model and binding that the three
        // calls below dereference.
        initViews();
        setViewsListener();
        getLoginHistory();
        setupListItemClick();
    }

    private void initViews() {
        // ViewModelProvider hands back the same view model for this activity across configuration
        // changes, but init() is still called on every onCreate.
        mLoginHistoryViewModel = new ViewModelProvider(this).get(LoginHistoryViewModel.class);
        mLoginHistoryViewModel.init();

        mActivityLoginHistoryBinding = DataBindingUtil.
                setContentView(this, R.layout.activity_login_history);
        // Needed so LiveData referenced in the layout pushes updates while this activity is
        // active.
        mActivityLoginHistoryBinding.setLifecycleOwner(this);
        mActivityLoginHistoryBinding.setLoginHistoryViewModel(mLoginHistoryViewModel);

        // The header shows data from the shared AppConfig singleton rather than from this screen's
        // view model.
        mActivityLoginHistoryBinding.layHeader.setLoginData(AppConfig.getInstance());
        mActivityLoginHistoryBinding.layHeader.tvHeaderTitle.setText(getResources().
                getString(R.string.txt_login_as));
        // This header action is hidden by default in the layout; setViewsListener makes it open
        // the sign-in screen.
        mActivityLoginHistoryBinding.layHeader.tvOther.setVisibility(View.VISIBLE);

        // Only a true value reloads the list; a false emission is ignored.
        mLoginHistoryViewModel.onRefresh.observe(this, shouldRefresh -> {
            if (shouldRefresh) {
                getLoginHistory();
            }
        });
    }

    private void setViewsListener() {
        mActivityLoginHistoryBinding.layHeader.ivBack.setOnClickListener(v -> finish());
        // The history screen is not finished here, so Back from sign-in returns to the list.
        mActivityLoginHistoryBinding.layHeader.tvOther.setOnClickListener(v ->
                startActivity(new Intent(this, SigninActivity.class)));
    }

    private void getLoginHistory() {
        // The refreshing flag is raised and lowered within this one synchronous call on the main
        // thread.
        mLoginHistoryViewModel.refreshing.set(true);

        // getCredentials comes from LoginBaseActivity; its result decides which of the two views
        // is visible.
        List<CredentialData> credentialDataList = getCredentials();

        // With no credentials the list view is hidden rather than being given an empty adapter, so
        // any earlier adapter stays attached but out of sight.
        if (credentialDataList.size() == 0) {
            mLoginHistoryViewModel.noHistoryFound.set(View.VISIBLE);
            mLoginHistoryViewModel.showLoginHistoryRv.set(View.GONE);
        } else {
            mLoginHistoryViewModel.noHistoryFound.set(View.GONE);
            mLoginHistoryViewModel.showLoginHistoryRv.set(View.VISIBLE);
            // A fresh adapter is built from the list on every reload, for example after a
            // deletion.
            mLoginHistoryViewModel.setRouteDetailsAdapter(credentialDataList);
        }

        mLoginHistoryViewModel.refreshing.set(false);
    }

    private void setupListItemClick() {
        // Choosing an entry opens sign-in with that credential attached, under the canonical class
        // name key that SigninActivity reads back.
        mLoginHistoryViewModel.getSelected().observe(this, selectedCredentialData -> {
            if (selectedCredentialData != null) {
                Intent intent = new Intent(this, SigninActivity.class);
                intent.putExtra(CredentialData.class.getCanonicalName(),
                        selectedCredentialData);
                startActivity(intent);
                // Finishing keeps the history list off the back stack once a credential has been
                // chosen.
                finish();
            }
        });

        mLoginHistoryViewModel.deleteCredential.observe(this, credentialData -> {
            deleteCredential(credentialData.getUserId(), credentialData.getAccessId());
            // The list is reloaded right after the deletes so that the removed entry disappears
            // from view.
            getLoginHistory();
        });
    }

    /**
     * Sends the same delete to providers P1 through P20. The user id string is passed as the
     * selection, and the user id and access id are passed as the two selection arguments. How
     * these are matched is decided by each provider.
     */
    private void deleteCredential(String userId, String accessId) {
        String whereClause = userId;
        String[] selectionArgs = new String[]{userId, accessId};

        // Each delete has its own try block. An exception is logged and the next URI is still
        // tried, and the returned row counts are not used.
        try {
            // withAppendedId adds the id 0 as the last path segment of each base URI.
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P1, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P2, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P3, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P4, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P5, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P6, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P7, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P8, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P9, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P10, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P11, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P12, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P13, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P14, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P15, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P16, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P17, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P18, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P19, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            // Last of the twenty URIs; control then returns to the observer, which reloads the
            // list.
            getContentResolver().delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P20, 0), whereClause, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }
}
