/*
 * Serves a sign-in screen by handing out the LiveData held in one SigninDetails object, which init
 * builds with the edit-mode flag, and forwards the login button press to its doLogin. Every getter
 * except getForgotPwd reads that object, so init must run before them. The forgot-password link is
 * handled here instead: a click sets true and then false, so observers get one event and the
 * stored value rests at false.
 */
package com.britebex.app.login.viewmodels;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britebex.app.login.models.SigninDetails;
import com.britebex.app.login.network_layer.model.ApiResponse;

public class SigninViewModel extends ViewModel {

  public static final String LOG_TAG = "com.britebex.app.login.viewmodels.SigninViewModel";
  private SigninDetails mSignDetails;
  /**
   * Created with the ViewModel, so it can be observed even before init.
   */
  private MutableLiveData<Boolean> forgotPwd = new MutableLiveData<>();

  public void init(boolean editMode) {
    this.mSignDetails = new SigninDetails(editMode);
  }

  public MutableLiveData<String> getUserId() {
    return this.mSignDetails.getUserId();
  }

  public MutableLiveData<String> getPwd() {
    return this.mSignDetails.getPassword();
  }

  public MutableLiveData<String> getAccessId() {
    return this.mSignDetails.getAccessId();
  }

  public MutableLiveData<String> getIntendedUserId() {
    return this.mSignDetails.getIntendedUserId();
  }

  public MutableLiveData<String> getIntendedAccessId() {
    return this.mSignDetails.getIntendedAccessId();
  }

  public MutableLiveData<Boolean> getForgotPwd() {
    return forgotPwd;
  }

  public MutableLiveData<Boolean> internetNotAvailable() {
    return this.mSignDetails.isInternetNotAvailable();
  }

  public MutableLiveData<Boolean> isOfflineLogin() {
    return this.mSignDetails.isOfflineLogin();
  }

  public MutableLiveData<Boolean> fcmTokenNotAvailable() {
    return this.mSignDetails.isFcmTokenNotAvailable();
  }

  public MutableLiveData<SigninDetails> getSignInDetails() {
    return this.mSignDetails.getSigninDetails();
  }

  public MutableLiveData<ApiResponse> getLoginResponse() {
    return this.mSignDetails.getLoginResponse();
  }

  /**
   * The View argument is unused; the signature fits a click listener.
   */
  public void onLoginBtnClicked(View v) {
    this.mSignDetails.doLogin();
  }

  public void onForgotPwdClicked(View v) {
    forgotPwd.setValue(true);
    forgotPwd.setValue(false);
  }

  @Override protected void onCleared() {
    super.onCleared();
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
