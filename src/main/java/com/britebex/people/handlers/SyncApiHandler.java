/*
 * Runs an app data sync and announces its start and end through local broadcasts. syncAppData
 * broadcasts the start and, when the auth token is close to expiry and the device is online, first
 * logs in again with the stored credentials. syncTask then fetches the sync data, parses it, and
 * getPermissionData stores the permissions. Failure, offline and completion paths end in
 * notifySyncDone, which hides the progress bar, clears isSyncRunning and broadcasts the done
 * event.
 */
package com.britebex.people.handlers;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.britebex.app.login.models.SigninDetails;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppManager;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.model.SyncDataParser;
import com.britebex.people.model.response.SyncApiResponse;
import com.britebex.people.networks.RetrofitManager;
import com.britebex.people.util.DateService;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;

import retrofit2.Call;

public class SyncApiHandler {
    public static final String EVENT_SYNC_STARTED = "SyncStarted";
    public static final String EVENT_SYNC_DONE = "SyncDone";

    private final LocalBroadcastManager mSyncBroadcast;
    private final Activity activity;
    /**
     * Static, so all instances share it. This class only ever resets it to false.
     */
    public static boolean isSyncRunning;
    /**
     * Stored per call so that syncTask, which may run later from the login callback, still sees
     * this request's choice.
     */
    private boolean syncAll;
    private Call<SyncApiResponse> syncApiResponseCall;

    public SyncApiHandler(final Activity activity) {
        this.activity = activity;
        mSyncBroadcast = LocalBroadcastManager.getInstance(AppManager.getInstance());
    }

    public void syncAppData(boolean syncAll) {
        mSyncBroadcast.sendBroadcast(new Intent(EVENT_SYNC_STARTED));
        this.syncAll = syncAll;

        // If the token is about to expire, a login with the stored credentials runs first. The
        // sync starts only when that login returns 200. Offline, syncTask ends the sync at once.
        if (DateService.isAuthTokenExpiring() && new NetworkDetector().isConnectingToInternet()) {
            AppManager.getInstance().showProgressBar();
            SigninDetails signinDetails = new SigninDetails(false);
            signinDetails.setUserId(AppPrefManager.getInstance().getUserId());
            signinDetails.setPassword(AppPrefManager.getInstance().getPassword());
            signinDetails.setAccessId(AppPrefManager.getInstance().getAccessId());

            // observeForever registers the observer without a lifecycle, so the callback runs for
            // each value the login LiveData emits.
            signinDetails.getLoginResponse().observeForever(apiResponse -> {
                AppManager.getInstance().dismissProgressBar();
                if (apiResponse.getStatusCode() == 200) {
                    syncTask();
                } else {
                    showError(apiResponse);
                    notifySyncDone();
                }
            });
            signinDetails.doLogin();
        } else {
            syncTask();
        }
    }

    private void syncTask() {
        if (new NetworkDetector().isConnectingToInternet()) {

            // A sync call is still in flight
            if (syncApiResponseCall != null && syncApiResponseCall.isExecuted())
                return;

            AppManager.getInstance().showProgressBar();

            if (syncAll) {
                // A full sync clears the primary tables before the request. If the request then
                // fails, those tables stay empty until a later sync succeeds.
                DatabaseManager.getInstance().deletePrimaryDBTables();
            }
            syncApiResponseCall = new RetrofitManager().syncApp(apiResponse -> {
                // Cleared first so the in-flight check does not block the next syncTask.
                syncApiResponseCall = null;
                // Success needs a non-null response, status 200 and a body. Anything else shows an
                // error and ends the sync.
                if (apiResponse != null && apiResponse.getStatusCode() == 200 && apiResponse.getBody() != null) {
                    SyncApiResponse syncApiResponse = apiResponse.getBody();
                    new SyncDataParser().parseSyncData(syncApiResponse.getSyncData());
                    getPermissionData();
                } else {
                    showError(apiResponse);
                    notifySyncDone();
                }
            });
        } else {
            notifySyncDone();
        }

    }

    private void showError(ApiResponse apiResponse) {
        // The activity must be an AppCompatActivity, or this cast throws.
        DialogService.showError((AppCompatActivity) activity, apiResponse);
    }

    private void getPermissionData() {
        new RetrofitManager().getAppPermissions(apiResponse -> {
            // A failed permission call is not reported, and the sync is marked done either way.
            if (apiResponse.getStatusCode() == 200) {
                AppPermissions permissions = apiResponse.getBody();
                if (permissions != null)
                    DatabaseManager.getInstance().insertOrUpdatePermissions(permissions);
            }
            notifySyncDone();
        });
    }

    private void notifySyncDone() {
        // Hides the progress bar that syncTask shows, because the success path leaves it up until
        // permissions are stored.
        AppManager.getInstance().dismissProgressBar();
        isSyncRunning = false;
        mSyncBroadcast.sendBroadcast(new Intent(EVENT_SYNC_DONE));
    }
}
