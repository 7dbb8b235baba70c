/*
 * Declares the typed views and the two bindable variables of the forgot-password layout, and
 * leaves the setters and the binding logic to a subclass. The static inflate and bind factories
 * create it: every overload without a component fills in DataBindingUtil's default component. Each
 * factory then ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_forgot_password, and the result is cast to this type.
 */
package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.britebex.app.login.R;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.viewmodels.ForgotPasswordViewModel;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final LayoutHeaderBinding layHeader;

  @NonNull
  public final LinearLayout layMain;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextInputLayout tilEmail;

  @Bindable
  protected AppConfig mLoginData;

  @Bindable
  protected ForgotPasswordViewModel mForgotPasswordViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it is passed straight
   * on to ViewDataBinding.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSend, EditText etEmail, LayoutHeaderBinding layHeader, LinearLayout layMain,
      ScrollView sv, TextInputLayout tilEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.etEmail = etEmail;
    this.layHeader = layHeader;
    // Links the included header binding to this one, so that its pending work is run through this
    // binding.
    setContainedBinding(this.layHeader);
    this.layMain = layMain;
    this.sv = sv;
    this.tilEmail = tilEmail;
  }

  /**
   * The subclass decides whether a new value triggers a rebind; the getter below only returns the
   * stored field.
   */
  public abstract void setLoginData(@Nullable AppConfig loginData);

  @Nullable
  public AppConfig getLoginData() {
    return mLoginData;
  }

  public abstract void setForgotPasswordViewModel(
      @Nullable ForgotPasswordViewModel forgotPasswordViewModel);

  @Nullable
  public ForgotPasswordViewModel getForgotPasswordViewModel() {
    return mForgotPasswordViewModel;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root null and attachToRoot false, the layout is inflated without being added to any
    // parent.
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
  }

  public static ActivityForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast assumes that view was inflated from
    // activity_forgot_password.
    return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
  }
}
