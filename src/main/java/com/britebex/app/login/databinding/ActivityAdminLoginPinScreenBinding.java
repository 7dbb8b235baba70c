/*
 * Declares the data binding for the activity_admin_login_pin_screen layout. Final fields expose
 * the ten digit TextViews, the tvPin display and the close, backspace and delete icons, and one
 * bindable variable holds the AdminLoginPinScreenViewModel. A subclass supplies the setter that
 * stores the view model and schedules a rebind. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which call inflateInternal with this
 * layout id. The bind overloads wrap a view already inflated from the same layout.
 */
package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;
import com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel;

public abstract class ActivityAdminLoginPinScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackspace;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvEight;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvNine;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvZero;

  /**
   * Written only through the abstract setter, so the subclass can mark the binding dirty; the
   * getter returns null until a view model has been set.
   */
  @Bindable
  protected AdminLoginPinScreenViewModel mAdminLoginPinScreenViewModel;

  /**
   * Only stores the views the subclass has already located, so the argument order must match the
   * subclass's casts of its bindings array.
   */
  protected ActivityAdminLoginPinScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBackspace, ImageView ivClose, ImageView ivDelete,
      TextView tvEight, TextView tvFive, TextView tvFour, TextView tvNine, TextView tvOne,
      TextView tvPin, TextView tvSeven, TextView tvSix, TextView tvThree, TextView tvTwo,
      TextView tvZero) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackspace = ivBackspace;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.tvEight = tvEight;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvNine = tvNine;
    this.tvOne = tvOne;
    this.tvPin = tvPin;
    this.tvSeven = tvSeven;
    this.tvSix = tvSix;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.tvZero = tvZero;
  }

  public abstract void setAdminLoginPinScreenViewModel(
      @Nullable AdminLoginPinScreenViewModel adminLoginPinScreenViewModel);

  @Nullable
  public AdminLoginPinScreenViewModel getAdminLoginPinScreenViewModel() {
    return mAdminLoginPinScreenViewModel;
  }

  @NonNull
  public static ActivityAdminLoginPinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; root may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityAdminLoginPinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminLoginPinScreenBinding>inflateInternal(inflater, R.layout.activity_admin_login_pin_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdminLoginPinScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminLoginPinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityAdminLoginPinScreenBinding>inflateInternal(inflater, R.layout.activity_admin_login_pin_screen, null, false, component);
  }

  public static ActivityAdminLoginPinScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdminLoginPinScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_admin_login_pin_screen, whose
    // layout id is passed along.
    return (ActivityAdminLoginPinScreenBinding)bind(component, view, R.layout.activity_admin_login_pin_screen);
  }
}
