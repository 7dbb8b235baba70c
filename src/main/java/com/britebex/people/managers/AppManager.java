package com.britebex.people.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.app.login.LoginAppManager;
import com.britebex.app.login.activities.LoginActivity;
import com.britebex.app.login.activities.LoginBaseActivity;
import com.britebex.app.login.dialog_fragments.DialogManager;
import com.britebex.app.login.handlers.LogoutHandler;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.app.login.pin.ForgotPinActivity;
import com.britebex.app.login.pin.PinLib;
import com.britebex.app.login.pin.PinScreenActivity;
import com.britebex.app.login.pin.PinScreenManager;
import com.britebex.app.login.pin.PinSummaryActivity;
import com.britebex.app.login.pin.interfaces.OnForegroundEvent;
import com.britebex.app.login.pin.interfaces.PinScreenActionListener;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.people.MainActivity;
import com.britebex.people.R;
import com.britebex.people.db.AppVersionHandler;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.db.DatabaseService;
import com.britebex.people.db.DeleteOldDataTask;
import com.britebex.people.handlers.SyncApiHandler;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.CDFormat;
import com.britebex.people.model.SyncDataParser;
import com.britebex.people.model.response.EmployeeByPinResponse;
import com.britebex.people.networks.RetrofitManager;
import com.britebex.people.receivers.InternetConnectivityReceiver;
import com.britebex.people.util.DateService;
import com.britebex.people.util.NetworkDetector;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * The application. On top of the PIN screen handling it inherits, it configures the login module
 * (app data, what happens after sign-in and logout, how a PIN is checked), keeps the connectivity
 * flag and the current activity, and shows the app-wide progress bar.
 */
public class AppManager extends PinScreenManager {

    private static final String LOG_TAG = AppManager.class.getSimpleName();

    private static final String APP_ID = "com.britebex.people";
    /**
     * Header x-wp-version, as ServerConnection sends it.
     */
    private static final String API_VERSION = "2.0";
    private static final String CLIENT_ID = "britebex.people.android";
    private static final String CLIENT_SECRET = "britebex.people.android.secret";

    private static AppManager sInstance;
    /**
     * The most recently resumed activity; null once it is destroyed.
     */
    private static Activity sActivity;
    private static CDFormat sCDFormat;

    /**
     * Updated on every connectivity change; read by NetworkManager and the offline banner.
     */
    public static boolean sIsConnectedToInternet;

    /**
     * The last resumed screen that is not part of the PIN flow: the one a verified PIN returns to.
     */
    private Activity mLastAppScreen;
    private CustomProgress mCustomProgress;
    private InternetConnectivityReceiver mConnectivityReceiver;

    public static AppManager getInstance() {
        return sInstance;
    }

    public static Activity getActivityInstance() {
        return sActivity;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        // The login module's preferences, connectivity check and cookies use this context.
        LoginAppManager.setInstance(this);

        configureLogin();
        configurePinScreen();

        sIsConnectedToInternet = new NetworkDetector().isConnectingToInternet();
        registerConnectivityReceiver();
        fetchFcmToken();
        initAppStatus();
    }

    private void configureLogin() {
        String versionName = "0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo.versionName != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "" + e.getMessage());
        }

        AppConfig.getInstance()
                .setAppID(APP_ID)
                .setVersionName(versionName)
                .setApiVersion(API_VERSION)
                .setClientId(CLIENT_ID)
                .setClientSecret(CLIENT_SECRET)
                .setAppIcon(R.mipmap.ic_launcher)
                // Phones portrait, other devices landscape, as the app's own screens.
                .setOrientation(-1)
                // The app keeps its lists and form drafts on the device for use without a
                // connection, so signing in without one is allowed too.
                .setOfflineEnable(true)
                .setLoginCallback(this::onLoginCompleted)
                .setLogoutCallback(this::onLogoutCompleted);
    }

    private void onLoginCompleted(boolean offline) {
        Log.d(LOG_TAG, "Login completed, offline: " + offline);
        AppPrefManager.getInstance().setLogin(offline);
        // Another user may belong to another organisation with its own date format.
        resetCDFFormat();
        // An offline sign-in is the signed-out user's own (the stored offline credentials are
        // theirs) and uses what they left on the device; an online one starts a fresh session.
        if (offline) {
            openClearingTask(MainActivity.class);
        } else {
            clearAppData(MainActivity.class);
        }
    }

    /**
     * The login module has already cleared the session. While the offline credentials stay
     * (offline login enabled), the same user may sign in again without a connection, so the app's
     * own data stays until the next online sign-in; otherwise it goes now.
     */
    private void onLogoutCompleted(Activity activity) {
        Log.d(LOG_TAG, "Logout completed");
        stopTimer();
        dismissProgressBar();
        SyncApiHandler.isSyncRunning = false;
        // LoginPreference.clear has already dropped the offline credentials unless offline login is on.
        if (new LoginPreference().isCredentialAvailable()) {
            openClearingTask(LoginActivity.class);
        } else {
            clearAppData(LoginActivity.class);
        }
    }

    /**
     * Removes the app's own data (files, the synced tables and the cached forms), then opens the
     * screen.
     */
    private void clearAppData(Class<? extends Activity> screen) {
        AppPrefManager.getInstance().clear();
        AppStatusManager.getInstance().resetData();
        resetCDFFormat();

        new DeleteOldDataTask(true, () -> {
            try {
                DatabaseManager.resetInstance();
            } catch (Exception e) {
                Log.e(LOG_TAG, "" + e.getMessage());
            }
            openClearingTask(screen);
        }).execute("");
    }

    private void openClearingTask(Class<? extends Activity> screen) {
        Intent intent = new Intent(this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void configurePinScreen() {
        PinLib.getInstance().setPinScreenActionListener(new PinScreenActionListener() {
            @Override
            public void onLogoutClick(Activity activity) {
                new LogoutHandler(activity).execute();
            }

            @Override
            public void onShowPin() {
                Log.d(LOG_TAG, "PIN screen shown");
            }

            @Override
            public void onPinEntered(Activity activity, String pin) {
                verifyPin(activity, pin);
            }

            @Override
            public void onResetPassword(Context context, String employeeID, String loginAs) {
                // The new PIN is on the summary screen; it is checked by the server the next time
                // it is entered.
                Log.d(LOG_TAG, "PIN reset for employee " + employeeID);
            }
        });

        PinLib.getInstance().setOnForegroundEvent(new OnForegroundEvent() {
            @Override
            public void onForegroundMobile() {
                // Phones have no PIN screen: coming back to the home screen refreshes its data.
                if (sActivity instanceof MainActivity && !sActivity.isFinishing() && !SyncApiHandler.isSyncRunning) {
                    ((MainActivity) sActivity).syncData(false);
                }
            }

            @Override
            public void onForegroundTablet() {
                // The PIN screen follows; the data is synced once the PIN is verified.
                Log.d(LOG_TAG, "Foreground on a tablet");
            }
        });
    }

    /**
     * Asks the server for the employee the PIN belongs to; it must be the signed-in one.
     */
    private void verifyPin(Activity activity, String pin) {
        if (!new NetworkDetector().isConnectingToInternet()) {
            if (activity instanceof AppCompatActivity) {
                DialogManager.showInternetError((AppCompatActivity) activity);
            }
            return;
        }
        if (activity instanceof LoginBaseActivity) {
            ((LoginBaseActivity) activity).showLoader(activity, null);
        }

        final String empId = AppPrefManager.getInstance().getEmpId();
        Map<String, String> params = new HashMap<>();
        params.put("empId", empId);
        params.put("pin", pin);
        new RetrofitManager().getEmployeePin(params, apiResponse ->
                // The answer may arrive off the main thread; the screens change on it.
                new Handler(Looper.getMainLooper()).post(() -> onPinResponse(activity, empId, apiResponse)));
    }

    private void onPinResponse(Activity activity, String empId, ApiResponse apiResponse) {
        if (activity instanceof LoginBaseActivity) {
            ((LoginBaseActivity) activity).dismissLoader();
        }
        if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK && apiResponse.getBody() instanceof EmployeeByPinResponse) {
            EmployeeByPinResponse employee = apiResponse.getBody();
            if (empId.equals(employee.getId())) {
                new SyncDataParser().parsePinUserData(employee);
                onPinVerified(activity);
            } else {
                showWrongPin(activity);
            }
        } else if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST
                || apiResponse.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            // No employee has this PIN.
            showWrongPin(activity);
        } else if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
            // Includes 401/403, whose dialog logs out.
            DialogManager.showError((AppCompatActivity) activity, apiResponse);
        }
    }

    private void onPinVerified(Activity pinActivity) {
        Activity lastScreen = mLastAppScreen;
        if (lastScreen instanceof MainActivity && !lastScreen.isFinishing()) {
            // The home screen comes back through onNewIntent, which syncs the data; this also
            // closes the PIN screen above it.
            Intent intent = new Intent(pinActivity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pinActivity.startActivity(intent);
        }
        dismissPinScreen();
        // Tablets count the time to the next PIN screen from here.
        resetTimer();
    }

    private void showWrongPin(Activity activity) {
        if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
            DialogManager.showError((AppCompatActivity) activity,
                    activity.getString(com.britebex.app.login.R.string.err_wrong_pin),
                    activity.getString(com.britebex.app.login.R.string.err_wrong_pin_msg));
        }
    }

    /**
     * The connectivity broadcast is only delivered to receivers registered at run time. The flag
     * is updated before the receiver shows or removes its offline banner.
     */
    private void registerConnectivityReceiver() {
        mConnectivityReceiver = new InternetConnectivityReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sIsConnectedToInternet = new NetworkDetector().isConnectingToInternet();
                super.onReceive(context, intent);
            }
        };
        IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mConnectivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mConnectivityReceiver, filter);
        }
    }

    /**
     * Sign-in registers the device with the push token. Without a Firebase configuration no token
     * can be fetched here; one then arrives through MyFirebaseMessagingService.onNewToken.
     */
    private void fetchFcmToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    AppConfig.getInstance().setFcmToken(task.getResult());
                } else {
                    Log.d(LOG_TAG, "No push token: " + task.getException());
                }
            });
        } catch (IllegalStateException e) {
            Log.d(LOG_TAG, "Firebase is not configured: " + e.getMessage());
        }
    }

    /**
     * Loads the statuses of the synced tables. On a first start or after an update the database
     * is still to be copied by the splash screen, and the first sync loads them.
     */
    private void initAppStatus() {
        try {
            if (new DatabaseService().dataBaseExist(DatabaseManager.DATABASE_NAME) && !AppVersionHandler.isNewVersion(this)) {
                AppStatusManager.getInstance().init();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        sActivity = activity;
        if (!(activity instanceof PinScreenActivity || activity instanceof ForgotPinActivity
                || activity instanceof PinSummaryActivity)) {
            mLastAppScreen = activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (sActivity == activity) {
            sActivity = null;
        }
        if (mLastAppScreen == activity) {
            mLastAppScreen = null;
        }
    }

    /**
     * Shows one progress dialog over the current activity; further calls while it shows do
     * nothing.
     */
    public void showProgressBar() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::showProgressBar);
            return;
        }
        Activity activity = sActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            return;
        }
        mCustomProgress = CustomProgress.show(activity, "", false, false, null);
    }

    public void dismissProgressBar() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismissProgressBar);
            return;
        }
        if (mCustomProgress != null) {
            try {
                if (mCustomProgress.isShowing()) {
                    mCustomProgress.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // Its activity is already gone.
                Log.d(LOG_TAG, "" + e.getMessage());
            }
            mCustomProgress = null;
        }
    }

    /**
     * The organisation's date format, read from the synced tables once; a default until they hold
     * one.
     */
    public static CDFormat getCDFFormat() {
        if (sCDFormat == null) {
            sCDFormat = DatabaseManager.getInstance().getCDFDateFormat();
        }
        if (sCDFormat == null) {
            CDFormat cdFormat = new CDFormat();
            cdFormat.setFormat(DateService.DEFAULT_DATE_FORMAT);
            return cdFormat;
        }
        return sCDFormat;
    }

    /**
     * Makes the next getCDFFormat read the tables again.
     */
    public static void resetCDFFormat() {
        sCDFormat = null;
    }
}
