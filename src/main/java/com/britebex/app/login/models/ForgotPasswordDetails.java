package com.britebex.app.login.models;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.britebex.app.login.models.request.ForgotPasswordRequest;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.app.login.network_layer.network.ConnectivityManager;
import com.britebex.app.login.profile.util.EmailValidationUtil;
import com.britebex.app.login.repositories.LoginRepository;

/**
 * State of one password reset request: the entered e-mail address and the outcomes the screen
 * observes.
 */
public class ForgotPasswordDetails {

    private final MutableLiveData<String> mEmailId = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mInternetNotAvailable = new MutableLiveData<>();
    private final MutableLiveData<ForgotPasswordDetails> mForgotPasswordDetails = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> mForgotPwdResponse = new MutableLiveData<>();

    public MutableLiveData<String> getEmailId() {
        return mEmailId;
    }

    public MutableLiveData<Boolean> isInternetNotAvailable() {
        return mInternetNotAvailable;
    }

    /**
     * Receives this object when the address is invalid (the screen marks the field) or the
     * request starts (the screen shows its loader).
     */
    public MutableLiveData<ForgotPasswordDetails> getForgotPasswordDetails() {
        return mForgotPasswordDetails;
    }

    public MutableLiveData<ApiResponse> getForgotPwdResponse() {
        return mForgotPwdResponse;
    }

    public boolean isValidEmailId() {
        return EmailValidationUtil.isValidEmail(mEmailId.getValue());
    }

    /**
     * Asks the server to mail a reset link to the entered address.
     */
    public void sendPasswordResetLink() {
        if (!isValidEmailId()) {
            publish(mForgotPasswordDetails, this);
            return;
        }
        if (!ConnectivityManager.isConnectedToInternet()) {
            publish(mInternetNotAvailable, true);
            return;
        }

        publish(mForgotPasswordDetails, this);
        new LoginRepository().forgotPassword(new ForgotPasswordRequest(mEmailId.getValue().trim()),
                apiResponse -> publish(mForgotPwdResponse, apiResponse));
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
}
