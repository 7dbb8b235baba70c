/*
 * Declares the data binding for the activity_admin_signin layout. Final fields expose five
 * EditTexts and five TextInputLayouts, the tvLogin and tvWelcome texts, and the binding of an
 * included header layout. Three bindable variables hold a LoginPreference, a SigninViewModel and
 * an AppConfig exposed as loginData. Each variable has an abstract setter that a subclass
 * implements and a getter that returns null until it is set. The inflate and bind overloads pass
 * this layout id to inflateInternal or bind, using DataBindingUtil's default component when none
 * is given.
 */
package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.britebex.app.login.R;
import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.viewmodels.SigninViewModel;

public abstract class ActivityAdminSigninBinding extends ViewDataBinding {
  @NonNull
  public final EditText etIntendedAccessId;

  @NonNull
  public final EditText etIntendedUserId;

  @NonNull
  public final EditText etLoginAccessId;

  @NonNull
  public final EditText etLoginPwd;

  @NonNull
  public final EditText etLoginUserId;

  /**
   * Binding of the included header layout; the subclass builds it and passes it in through the
   * constructor.
   */
  @NonNull
  public final LayoutHeaderBinding layHeader;

  @NonNull
  public final TextInputLayout tilIntendedAccessId;

  @NonNull
  public final TextInputLayout tilIntendedUserId;

  @NonNull
  public final TextInputLayout tilLoginAccessId;

  @NonNull
  public final TextInputLayout tilLoginPwd;

  @NonNull
  public final TextInputLayout tilLoginUserId;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvWelcome;

  @Bindable
  protected LoginPreference mLoginPreference;

  @Bindable
  protected SigninViewModel mSigninViewModel;

  /**
   * Exposed as loginData in the getter and setter names even though its type is AppConfig.
   */
  @Bindable
  protected AppConfig mLoginData;

  /**
   * Only stores the views the subclass passes in, so the argument order must match the subclass's
   * casts of its bindings array.
   */
  protected ActivityAdminSigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etIntendedAccessId, EditText etIntendedUserId, EditText etLoginAccessId,
      EditText etLoginPwd, EditText etLoginUserId, LayoutHeaderBinding layHeader,
      TextInputLayout tilIntendedAccessId, TextInputLayout tilIntendedUserId,
      TextInputLayout tilLoginAccessId, TextInputLayout tilLoginPwd, TextInputLayout tilLoginUserId,
      TextView tvLogin, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etIntendedAccessId = etIntendedAccessId;
    this.etIntendedUserId = etIntendedUserId;
    this.etLoginAccessId = etLoginAccessId;
    this.etLoginPwd = etLoginPwd;
    this.etLoginUserId = etLoginUserId;
    this.layHeader = layHeader;
    // Registers the header as a contained binding, so its pending bindings run as part of this
    // binding's own execution.
    setContainedBinding(this.layHeader);
    this.tilIntendedAccessId = tilIntendedAccessId;
    this.tilIntendedUserId = tilIntendedUserId;
    this.tilLoginAccessId = tilLoginAccessId;
    this.tilLoginPwd = tilLoginPwd;
    this.tilLoginUserId = tilLoginUserId;
    this.tvLogin = tvLogin;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Implemented by the subclass, which marks the binding dirty; this class keeps only the field
   * and the getter.
   */
  public abstract void setLoginPreference(@Nullable LoginPreference loginPreference);

  @Nullable
  public LoginPreference getLoginPreference() {
    return mLoginPreference;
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

  @NonNull
  public static ActivityAdminSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; root may be null.
    return ViewDataBinding.<ActivityAdminSigninBinding>inflateInternal(inflater, R.layout.activity_admin_signin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdminSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityAdminSigninBinding>inflateInternal(inflater, R.layout.activity_admin_signin, null, false, component);
  }

  public static ActivityAdminSigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdminSigninBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_admin_signin, whose layout id
    // is passed along.
    return (ActivityAdminSigninBinding)bind(component, view, R.layout.activity_admin_signin);
  }
}
