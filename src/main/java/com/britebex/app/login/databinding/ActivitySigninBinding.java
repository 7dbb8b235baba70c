/*
 * Holds typed references to the views of the sign-in layout and the four values that layout binds
 * to. It also offers static factories that either inflate that layout or attach to a view already
 * inflated from it. The constructor receives views that a subclass has already located and keeps
 * them in public final fields, so callers reach them without lookups. Each @Bindable value is read
 * through a getter here but written only through an abstract setter. That leaves the subclass to
 * mark what must be redrawn and to schedule a rebind.
 */
package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.britebex.app.login.preferences.RememberPreference;
import com.britebex.app.login.viewmodels.SigninViewModel;

public abstract class ActivitySigninBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbRememberMe;

  @NonNull
  public final EditText etLoginAccessId;

  @NonNull
  public final EditText etLoginPwd;

  @NonNull
  public final EditText etLoginUserId;

  @NonNull
  public final LayoutHeaderBinding layHeader;

  @NonNull
  public final LinearLayout layMain;

  @NonNull
  public final LinearLayout layOfflineMsg;

  @NonNull
  public final TextView offlineMsg;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextInputLayout tilLoginAccessId;

  @NonNull
  public final TextInputLayout tilLoginPwd;

  @NonNull
  public final TextInputLayout tilLoginUserId;

  @NonNull
  public final TextView tvForgotPwd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Bindable values start null and only the subclass setters assign them, so each getter below
   * returns null until its matching setter has run.
   */
  @Bindable
  protected RememberPreference mRememberPreference;

  @Bindable
  protected SigninViewModel mSigninViewModel;

  @Bindable
  protected AppConfig mLoginData;

  @Bindable
  protected View mView;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass tracks by
   * index; the view arguments are stored exactly as passed, so they must already be resolved from
   * the inflated layout.
   */
  protected ActivitySigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbRememberMe, EditText etLoginAccessId, EditText etLoginPwd, EditText etLoginUserId,
      LayoutHeaderBinding layHeader, LinearLayout layMain, LinearLayout layOfflineMsg,
      TextView offlineMsg, TextView offlineTitle, ScrollView sv, TextInputLayout tilLoginAccessId,
      TextInputLayout tilLoginPwd, TextInputLayout tilLoginUserId, TextView tvForgotPwd,
      TextView tvLogin, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbRememberMe = cbRememberMe;
    this.etLoginAccessId = etLoginAccessId;
    this.etLoginPwd = etLoginPwd;
    this.etLoginUserId = etLoginUserId;
    this.layHeader = layHeader;
    // Registers the header's own binding as nested inside this one, so the two are handled
    // together when bindings run.
    setContainedBinding(this.layHeader);
    this.layMain = layMain;
    this.layOfflineMsg = layOfflineMsg;
    this.offlineMsg = offlineMsg;
    this.offlineTitle = offlineTitle;
    this.sv = sv;
    this.tilLoginAccessId = tilLoginAccessId;
    this.tilLoginPwd = tilLoginPwd;
    this.tilLoginUserId = tilLoginUserId;
    this.tvForgotPwd = tvForgotPwd;
    this.tvLogin = tvLogin;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Abstract so the implementation can set a dirty bit and request a rebind in the same call that
   * stores the value.
   */
  public abstract void setRememberPreference(@Nullable RememberPreference rememberPreference);

  @Nullable
  public RememberPreference getRememberPreference() {
    return mRememberPreference;
  }

  public abstract void setSigninViewModel(@Nullable SigninViewModel signinViewModel);

  @Nullable
  public SigninViewModel getSigninViewModel() {
    return mSigninViewModel;
  }

  public abstract void setLoginData(@Nullable AppConfig loginData);

  @Nullable
  public AppConfig getLoginData() {
    return mLoginData;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  /**
   * Uses the default binding component; with attachToRoot false the root only supplies layout
   * parameters and the returned view is not added to it.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_signin and returns the binding created for that layout id.
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, null, false, component);
  }

  /**
   * For a view already inflated from the sign-in layout without a binding; the default component
   * is used.
   */
  public static ActivitySigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySigninBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.activity_signin.
    return (ActivitySigninBinding)bind(component, view, R.layout.activity_signin);
  }
}
