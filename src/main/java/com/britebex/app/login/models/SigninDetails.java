package com.britebex.app.login.models;

import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.britebex.app.login.LoginAppManager;
import com.britebex.app.login.models.request.LoginRequest;
import com.britebex.app.login.models.response.AppServiceResponse;
import com.britebex.app.login.models.response.DeviceRegistrationResponse;
import com.britebex.app.login.models.response.EmployeeInfoResponse;
import com.britebex.app.login.models.response.LoginResponse;
import com.britebex.app.login.network.ApiConfig;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.app.login.network_layer.model.Error;
import com.britebex.app.login.network_layer.network.ConnectivityManager;
import com.britebex.app.login.preferences.LoggedInEmployeeInfo;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.preferences.RememberPreference;
import com.britebex.app.login.repositories.LoginRepository;

import java.net.HttpURLConnection;

/**
 * State of one sign-in: the entered values and the outcomes the screens observe. doLogin runs the
 * whole online sign-in in order: token, app services, employee info, device registration. Only
 * the last answer, or the first failure, reaches getLoginResponse().
 *
 * editMode is the admin sign-in: the intended user id and access id go with the token request.
 */
public class SigninDetails {

    private static final String LOG_TAG = SigninDetails.class.getName();

    private final boolean mEditMode;

    private final MutableLiveData<String> mUserId;
    private final MutableLiveData<String> mPassword;
    private final MutableLiveData<String> mAccessId;
    private final MutableLiveData<String> mIntendedUserId = new MutableLiveData<>();
    private final MutableLiveData<String> mIntendedAccessId = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mInternetNotAvailable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mOfflineLogin = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFcmTokenNotAvailable = new MutableLiveData<>();
    private final MutableLiveData<SigninDetails> mSigninDetails = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> mLoginResponse = new MutableLiveData<>();

    /**
     * When offline sign-in is possible the fields start with the stored offline credentials (the
     * screen then locks them). Otherwise a normal sign-in starts with the remembered user id and
     * access id.
     */
    public SigninDetails(boolean editMode) {
        mEditMode = editMode;

        String userId = null;
        String password = null;
        String accessId = null;
        AppConfig appConfig = AppConfig.getInstance();
        if (!editMode && appConfig.isOfflineEnable() && appConfig.isOfflineEligible()) {
            LoginPreference loginPreference = new LoginPreference();
            userId = loginPreference.getUserIdOffline();
            password = loginPreference.getPasswordOffline();
            accessId = loginPreference.getAccessIdOffline();
        } else if (!editMode) {
            RememberPreference rememberPreference = new RememberPreference();
            if (rememberPreference.isRememberedMe()) {
                userId = rememberPreference.getUserId();
                accessId = rememberPreference.getAccessId();
            }
        }
        mUserId = new MutableLiveData<>(userId);
        mPassword = new MutableLiveData<>(password);
        mAccessId = new MutableLiveData<>(accessId);
    }

    public MutableLiveData<String> getUserId() {
        return mUserId;
    }

    public MutableLiveData<String> getPassword() {
        return mPassword;
    }

    public MutableLiveData<String> getAccessId() {
        return mAccessId;
    }

    public MutableLiveData<String> getIntendedUserId() {
        return mIntendedUserId;
    }

    public MutableLiveData<String> getIntendedAccessId() {
        return mIntendedAccessId;
    }

    public MutableLiveData<Boolean> isInternetNotAvailable() {
        return mInternetNotAvailable;
    }

    public MutableLiveData<Boolean> isOfflineLogin() {
        return mOfflineLogin;
    }

    public MutableLiveData<Boolean> isFcmTokenNotAvailable() {
        return mFcmTokenNotAvailable;
    }

    /**
     * Receives this object each time a sign-in is attempted with invalid values (the screen marks
     * the first bad field) or starts online (the screen shows its loader).
     */
    public MutableLiveData<SigninDetails> getSigninDetails() {
        return mSigninDetails;
    }

    public MutableLiveData<ApiResponse> getLoginResponse() {
        return mLoginResponse;
    }

    public void setUserId(String userId) {
        publish(mUserId, userId);
    }

    public void setPassword(String password) {
        publish(mPassword, password);
    }

    public void setAccessId(String accessId) {
        publish(mAccessId, accessId);
    }

    public boolean isValidUserId() {
        return isFilled(mUserId.getValue());
    }

    public boolean isValidPassword() {
        return isFilled(mPassword.getValue());
    }

    public boolean isValidAccessId() {
        return isFilled(mAccessId.getValue());
    }

    /**
     * Validates, then signs in: offline against the stored credentials when there is no
     * connection, the host allows it and a screen observes isOfflineLogin(); otherwise online.
     */
    public void doLogin() {
        if (!isValidUserId() || !isValidPassword() || !isValidAccessId()) {
            publish(mSigninDetails, this);
            return;
        }

        final String userId = mUserId.getValue().trim();
        final String password = mPassword.getValue().trim();
        final String accessId = mAccessId.getValue().trim();

        if (!ConnectivityManager.isConnectedToInternet()) {
            if (mOfflineLogin.hasObservers() && isOfflineLoginAllowed(userId, password, accessId)) {
                Log.d(LOG_TAG, "Offline login");
                // The screen stores the offline login type and tells the host.
                publish(mOfflineLogin, true);
            } else {
                reportNoInternet();
            }
            return;
        }

        publish(mSigninDetails, this);

        String intendedUserId = null;
        String intendedAccessId = null;
        if (mEditMode) {
            intendedUserId = trimToNull(mIntendedUserId.getValue());
            intendedAccessId = trimToNull(mIntendedAccessId.getValue());
        }

        // The access id chooses the login host.
        ApiConfig.accessId = accessId;
        new LoginRepository().doLogin(
                new LoginRequest(userId, password, accessId, intendedUserId, intendedAccessId),
                apiResponse -> onTokenResponse(apiResponse, userId, password, accessId));
    }

    /**
     * Registers this device for push messages with the current token; the answer is only logged.
     */
    public void callRegisterDevice() {
        if (!isFilled(AppConfig.getInstance().getFcmToken())) {
            Log.d(LOG_TAG, "No push token to register");
            return;
        }
        new LoginRepository().registerDevice(apiResponse -> {
            if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                storeDeviceRegistration(apiResponse);
            } else {
                Log.d(LOG_TAG, "Device registration failed: " + apiResponse.getStatusCode());
            }
        });
    }

    private void onTokenResponse(ApiResponse apiResponse, String userId, String password, String accessId) {
        if (apiResponse.getStatusCode() != HttpURLConnection.HTTP_OK || !(apiResponse.getBody() instanceof LoginResponse)) {
            publish(mLoginResponse, apiResponse);
            return;
        }

        LoginResponse loginResponse = apiResponse.getBody();
        LoginPreference loginPreference = new LoginPreference();
        loginPreference.setAccessToken(loginResponse.getAccessToken());
        loginPreference.setTokenType(loginResponse.getTokenType());
        // Stored as the moment of expiry in milliseconds since the epoch.
        loginPreference.setSessionTimeOutTime(System.currentTimeMillis() + loginResponse.getExpiresIn() * 1000L);
        loginPreference.setUserId(userId);
        loginPreference.setPassword(password);
        loginPreference.setAccessId(accessId);
        if (AppConfig.getInstance().isOfflineEnable()) {
            loginPreference.setUserIdOffline(userId);
            loginPreference.setPasswordOffline(password);
            loginPreference.setAccessIdOffline(accessId);
        }
        // A service URL from an earlier sign-in must not steer the app services call.
        loginPreference.setAppServiceUrl(null);

        new LoginRepository().getAppServices(servicesResponse -> onAppServicesResponse(servicesResponse, apiResponse, accessId));
    }

    private void onAppServicesResponse(ApiResponse servicesResponse, ApiResponse tokenResponse, String accessId) {
        if (servicesResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
            publish(mLoginResponse, servicesResponse);
            return;
        }
        if (servicesResponse.getBody() instanceof AppServiceResponse) {
            AppServiceResponse appServiceResponse = servicesResponse.getBody();
            if (isFilled(appServiceResponse.getServiceUrl())) {
                new LoginPreference().setAppServiceUrl(appServiceResponse.getServiceUrl().trim());
            }
        }

        new LoginRepository().getEmployeeInfo(infoResponse -> onEmployeeInfoResponse(infoResponse, tokenResponse, accessId));
    }

    private void onEmployeeInfoResponse(ApiResponse infoResponse, ApiResponse tokenResponse, String accessId) {
        if (infoResponse.getStatusCode() != HttpURLConnection.HTTP_OK || !(infoResponse.getBody() instanceof EmployeeInfoResponse)) {
            publish(mLoginResponse, infoResponse);
            return;
        }

        EmployeeInfoResponse employeeInfoResponse = infoResponse.getBody();
        LoggedInEmployeeInfo employeeInfo = new LoggedInEmployeeInfo();
        employeeInfo.setEmpId(employeeInfoResponse.getEmpId());
        employeeInfo.setAccessId(isFilled(employeeInfoResponse.getAccessId()) ? employeeInfoResponse.getAccessId() : accessId);
        employeeInfo.setUserName(employeeInfoResponse.getUserName());
        employeeInfo.setFirstName(employeeInfoResponse.getFirstName());
        employeeInfo.setLastName(employeeInfoResponse.getLastName());
        employeeInfo.setHomeLocationId(employeeInfoResponse.getHomeLocationId());
        employeeInfo.setDeviceName(employeeInfoResponse.getDeviceName());

        if (!isFilled(AppConfig.getInstance().getFcmToken())) {
            if (mFcmTokenNotAvailable.hasObservers()) {
                // The screen explains that the device can't be registered.
                publish(mFcmTokenNotAvailable, true);
            } else {
                // A re-login without a screen keeps the earlier registration.
                completeLogin(tokenResponse);
            }
            return;
        }

        new LoginRepository().registerDevice(registrationResponse -> {
            if (registrationResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
                publish(mLoginResponse, registrationResponse);
                return;
            }
            storeDeviceRegistration(registrationResponse);
            completeLogin(tokenResponse);
        });
    }

    private void completeLogin(ApiResponse tokenResponse) {
        // Marks the session as signed in and the login type as online.
        new LoginPreference().setLogin(true);
        publish(mLoginResponse, tokenResponse);
    }

    private void storeDeviceRegistration(ApiResponse registrationResponse) {
        LoggedInEmployeeInfo employeeInfo = new LoggedInEmployeeInfo();
        employeeInfo.setDeviceId(LoginAppManager.getDeviceId_2());
        employeeInfo.setDeviceToken(AppConfig.getInstance().getFcmToken());
        if (registrationResponse.getBody() instanceof DeviceRegistrationResponse) {
            DeviceRegistrationResponse response = registrationResponse.getBody();
            Log.d(LOG_TAG, "Device registered: " + response.getId());
        }
    }

    /**
     * Offline sign-in needs the host's permission, no admin sign-in, a device found eligible on
     * the login screen, and the stored offline credentials to match (user id and access id
     * ignoring case).
     */
    private boolean isOfflineLoginAllowed(String userId, String password, String accessId) {
        AppConfig appConfig = AppConfig.getInstance();
        if (mEditMode || !appConfig.isOfflineEnable() || !appConfig.isOfflineEligible()) {
            return false;
        }
        LoginPreference loginPreference = new LoginPreference();
        return userId.equalsIgnoreCase(loginPreference.getUserIdOffline())
                && password.equals(loginPreference.getPasswordOffline())
                && accessId.equalsIgnoreCase(loginPreference.getAccessIdOffline());
    }

    /**
     * The screens show their own message; a caller without a screen gets a 503 answer instead,
     * so it is not left waiting.
     */
    private void reportNoInternet() {
        if (mInternetNotAvailable.hasObservers()) {
            publish(mInternetNotAvailable, true);
        } else {
            Error error = new Error();
            error.setMessage("No internet connection");
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setStatusCode(HttpURLConnection.HTTP_UNAVAILABLE);
            apiResponse.setError(error);
            publish(mLoginResponse, apiResponse);
        }
    }

    /**
     * Network answers may arrive off the main thread, where LiveData only accepts postValue.
     */
    private static <T> void publish(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    private static boolean isFilled(String value) {
        return value != null && value.trim().length() > 0;
    }

    private static String trimToNull(String value) {
        return isFilled(value) ? value.trim() : null;
    }
}
