/*
 * Abstract data-binding type for fragment_asmt_type_list, exposing a RecyclerView and a
 * SwipeRefreshLayout. Each inflate or bind overload ends in a ViewDataBinding call carrying this
 * layout id, with DataBindingUtil.getDefaultComponent() filled in where no component is passed.
 */
package com.britebex.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.britebex.people.R;

public abstract class FragmentAsmtTypeListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAsmtType;

  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * Receives the two views from the concrete subclass in the order rvAsmtType, srl; the base
   * constructor gets the observable field count.
   */
  protected FragmentAsmtTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAsmtType, SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAsmtType = rvAsmtType;
    this.srl = srl;
  }

  @NonNull
  public static FragmentAsmtTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static FragmentAsmtTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the view only takes root's layout parameters and is left
    // detached.
    return ViewDataBinding.<FragmentAsmtTypeListBinding>inflateInternal(inflater, R.layout.fragment_asmt_type_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAsmtTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static FragmentAsmtTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the result is detached with no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentAsmtTypeListBinding>inflateInternal(inflater, R.layout.fragment_asmt_type_list, null, false, component);
  }

  public static FragmentAsmtTypeListBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  public static FragmentAsmtTypeListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only a view inflated from fragment_asmt_type_list fits; the cast assumes the lookup returned
    // this binding type.
    return (FragmentAsmtTypeListBinding)bind(component, view, R.layout.fragment_asmt_type_list);
  }
}
