/*
 * Abstract data-binding type for the fragment_asmt_menu layout, giving direct access to its two
 * frame containers. The inflate and bind overloads all reach ViewDataBinding with that layout id,
 * and the shorter ones supply DataBindingUtil.getDefaultComponent() as the component.
 */
package com.britebex.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.people.R;

public abstract class FragmentAsmtMenuBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layTypeList;

  @NonNull
  public final FrameLayout layTypeListDetail;

  /**
   * Invoked by the concrete binding after it has found both frames; the two FrameLayout parameters
   * share a type, so their order decides which field gets which view.
   */
  protected FragmentAsmtMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layTypeList, FrameLayout layTypeListDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layTypeList = layTypeList;
    this.layTypeListDetail = layTypeListDetail;
  }

  @NonNull
  public static FragmentAsmtMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static FragmentAsmtMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<FragmentAsmtMenuBinding>inflateInternal(inflater, R.layout.fragment_asmt_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAsmtMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static FragmentAsmtMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is detached and has no parent layout parameters.
    return ViewDataBinding.<FragmentAsmtMenuBinding>inflateInternal(inflater, R.layout.fragment_asmt_menu, null, false, component);
  }

  public static FragmentAsmtMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  public static FragmentAsmtMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of an inflated fragment_asmt_menu layout; the cast assumes the lookup
    // yields this type.
    return (FragmentAsmtMenuBinding)bind(component, view, R.layout.fragment_asmt_menu);
  }
}
