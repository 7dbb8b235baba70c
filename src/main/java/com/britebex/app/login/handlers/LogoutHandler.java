package com.britebex.app.login.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.britebex.app.login.LoginAppManager;
import com.britebex.app.login.activities.LoginActivity;
import com.britebex.app.login.dialog_fragments.LoadingDialogFragment;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.network.ApiConfig;
import com.britebex.app.login.network_layer.network.ConnectivityManager;
import com.britebex.app.login.preferences.LoggedInEmployeeInfo;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.preferences.LoginTypePreference;
import com.britebex.app.login.preferences.RememberPreference;
import com.britebex.app.login.repositories.LoginRepository;

/**
 * Signs the user out: tells the server (when online), clears the stored session whatever the
 * server answers, then hands over to the host app's logout callback, or opens the login screen
 * when the host set none.
 */
public class LogoutHandler {

    private static final String LOG_TAG = LogoutHandler.class.getName();

    private final Activity mActivity;
    private LoadingDialogFragment mLoadingDialogFragment;

    /**
     * activity may be null; the login screen is then started from the application context.
     */
    public LogoutHandler(Activity activity) {
        mActivity = activity;
    }

    public void execute() {
        if (!ConnectivityManager.isConnectedToInternet()) {
            completeLogout();
            return;
        }
        showLoader();
        // The answer may arrive off the main thread; the clean-up and the screen change run on it.
        new LoginRepository().doLogout(apiResponse -> new Handler(Looper.getMainLooper()).post(() -> {
            Log.d(LOG_TAG, "Logout response: " + apiResponse.getStatusCode());
            dismissLoader();
            completeLogout();
        }));
    }

    private void completeLogout() {
        Context context = mActivity != null ? mActivity : LoginAppManager.getInstance();

        new LoginPreference().clear();
        // Like the offline credentials, the employee stays for an offline sign-in; the next online
        // sign-in writes it anew.
        if (!AppConfig.getInstance().isOfflineEnable()) {
            new LoggedInEmployeeInfo().clear();
        }
        new RememberPreference().clear();
        new LoginTypePreference(context).setLoginType(LoginTypePreference.loginType.LOGOUT);
        ApiConfig.accessId = null;

        AppConfig.LogoutCallback logoutCallback = AppConfig.getInstance().getLogoutCallback();
        if (logoutCallback != null) {
            logoutCallback.logoutCompleted(mActivity);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    private void showLoader() {
        if (mActivity instanceof FragmentActivity && !mActivity.isFinishing()) {
            try {
                mLoadingDialogFragment = new LoadingDialogFragment();
                mLoadingDialogFragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LOG_TAG);
            } catch (IllegalStateException e) {
                // The activity has already saved its state; the logout goes on without a loader.
                Log.d(LOG_TAG, "" + e.getMessage());
                mLoadingDialogFragment = null;
            }
        }
    }

    private void dismissLoader() {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismissAllowingStateLoss();
            mLoadingDialogFragment = null;
        }
    }
}
