/*
 * Declares the binding for the PIN entry layout. It holds public fields for the PIN field, the ten
 * digit keys, the backspace and delete images, the title, forgot-PIN and logout texts, and the
 * scroll and main containers. It also holds two bindable variables: a PinVm view model and a
 * PinScreenActivity click handler. The static inflate and bind methods resolve
 * R.layout.activity_pin through ViewDataBinding and return the layout's concrete binding, and a
 * subclass implements the two setters.
 */
package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;
import com.britebex.app.login.pin.PinScreenActivity;
import com.britebex.app.login.pin.viewmodel.PinVm;

public abstract class ActivityPinBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPin;

  @NonNull
  public final LinearLayout layMain;

  @NonNull
  public final ScrollView sv;

  /**
   * Typed as ImageView, as is tvDelete, so code that reaches these must treat them as images, not
   * text.
   */
  @NonNull
  public final ImageView tvBackSpace;

  @NonNull
  public final ImageView tvDelete;

  @NonNull
  public final TextView tvEight;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNine;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvZero;

  @Bindable
  protected PinVm mViewModel;

  /**
   * Holds the activity itself rather than an interface, so binding it ties this layout to
   * PinScreenActivity.
   */
  @Bindable
  protected PinScreenActivity mClickHandler;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable registration slots. The
   * view arguments follow the alphabetical order of the fields, and a subclass must pass them in
   * exactly that order.
   */
  protected ActivityPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPin, LinearLayout layMain, ScrollView sv, ImageView tvBackSpace,
      ImageView tvDelete, TextView tvEight, TextView tvFive, TextView tvForgotPin, TextView tvFour,
      TextView tvLogout, TextView tvNine, TextView tvOne, TextView tvSeven, TextView tvSix,
      TextView tvThree, TextView tvTitle, TextView tvTwo, TextView tvZero) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPin = etPin;
    this.layMain = layMain;
    this.sv = sv;
    this.tvBackSpace = tvBackSpace;
    this.tvDelete = tvDelete;
    this.tvEight = tvEight;
    this.tvFive = tvFive;
    this.tvForgotPin = tvForgotPin;
    this.tvFour = tvFour;
    this.tvLogout = tvLogout;
    this.tvNine = tvNine;
    this.tvOne = tvOne;
    this.tvSeven = tvSeven;
    this.tvSix = tvSix;
    this.tvThree = tvThree;
    this.tvTitle = tvTitle;
    this.tvTwo = tvTwo;
    this.tvZero = tvZero;
  }

  /**
   * Abstract: the subclass decides how a new view model is stored and rebound; getViewModel
   * returns the stored value, or null until one is set.
   */
  public abstract void setViewModel(@Nullable PinVm viewModel);

  @Nullable
  public PinVm getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract like setViewModel; getClickHandler returns null until a handler is set.
   */
  public abstract void setClickHandler(@Nullable PinScreenActivity clickHandler);

  @Nullable
  public PinScreenActivity getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The overloads that take a component are deprecated; the other overloads pass the default
    // component.
    return ViewDataBinding.<ActivityPinBinding>inflateInternal(inflater, R.layout.activity_pin, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityPinBinding>inflateInternal(inflater, R.layout.activity_pin, null, false, component);
  }

  public static ActivityPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a view inflated from activity_pin.
    return (ActivityPinBinding)bind(component, view, R.layout.activity_pin);
  }
}
