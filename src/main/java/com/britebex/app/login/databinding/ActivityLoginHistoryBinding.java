/*
 * Declares the binding for the login history layout: public fields for its included header, the
 * route list, the swipe-refresh container and the empty-history text, plus the bindable
 * LoginHistoryViewModel. All the static inflate and bind methods end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_login_history, which return the
 * layout's concrete binding. That subclass implements setLoginHistoryViewModel.
 */
package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.britebex.app.login.R;
import com.britebex.app.login.viewmodels.LoginHistoryViewModel;

public abstract class ActivityLoginHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding layHeader;

  @NonNull
  public final RecyclerView rvRoutes;

  @NonNull
  public final SwipeRefreshLayout srlRouteList;

  @NonNull
  public final TextView tvNoHistory;

  @Bindable
  protected LoginHistoryViewModel mLoginHistoryViewModel;

  protected ActivityLoginHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding layHeader, RecyclerView rvRoutes, SwipeRefreshLayout srlRouteList,
      TextView tvNoHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layHeader = layHeader;
    // Marks the header binding as contained in this one, so the header's rebind requests are
    // driven through this binding rather than on their own.
    setContainedBinding(this.layHeader);
    this.rvRoutes = rvRoutes;
    this.srlRouteList = srlRouteList;
    this.tvNoHistory = tvNoHistory;
  }

  /**
   * Abstract: the subclass stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setLoginHistoryViewModel(@Nullable LoginHistoryViewModel loginHistoryViewModel);

  @Nullable
  public LoginHistoryViewModel getLoginHistoryViewModel() {
    // Returns whatever the last setLoginHistoryViewModel call stored, or null before any call.
    return mLoginHistoryViewModel;
  }

  @NonNull
  public static ActivityLoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default DataBindingComponent; attachToParent only has an effect with a
    // non-null parent, as with LayoutInflater.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginHistoryBinding>inflateInternal(inflater, R.layout.activity_login_history, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityLoginHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityLoginHistoryBinding>inflateInternal(inflater, R.layout.activity_login_history, null, false, component);
  }

  public static ActivityLoginHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a view inflated from activity_login_history.
    return (ActivityLoginHistoryBinding)bind(component, view, R.layout.activity_login_history);
  }
}
