/*
 * Exposes the state of a forgot-password screen by handing out the LiveData owned by one
 * ForgotPasswordDetails object, and forwards the send button press to that object. init must run
 * before any getter, since each one reads that object. The View argument of onSendBtnClicked is
 * unused; the signature fits a click listener.
 */
package com.britebex.app.login.viewmodels;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britebex.app.login.models.ForgotPasswordDetails;
import com.britebex.app.login.network_layer.model.ApiResponse;

public class ForgotPasswordViewModel extends ViewModel {

  public static final String LOG_TAG = "com.britebex.app.login.viewmodels.ForgotPasswordViewModel";
  private ForgotPasswordDetails mForgotPasswordDetails;

  public void init() {
    this.mForgotPasswordDetails = new ForgotPasswordDetails();
  }

  public MutableLiveData<Boolean> internetNotAvailable() {
    return this.mForgotPasswordDetails.isInternetNotAvailable();
  }

  public MutableLiveData<String> getEmailId() {
    return this.mForgotPasswordDetails.getEmailId();
  }

  public MutableLiveData<ForgotPasswordDetails> getForgotPasswordDetails() {
    return this.mForgotPasswordDetails.getForgotPasswordDetails();
  }

  public MutableLiveData<ApiResponse> getForgotPwdResponse() {
    return this.mForgotPasswordDetails.getForgotPwdResponse();
  }

  public void onSendBtnClicked(View v) {
    this.mForgotPasswordDetails.sendPasswordResetLink();
  }

  @Override protected void onCleared() {
    super.onCleared();
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
