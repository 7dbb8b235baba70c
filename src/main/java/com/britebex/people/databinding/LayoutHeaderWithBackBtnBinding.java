package com.britebex.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.people.R;

/**
 * Typed access to the views of layout_header_with_back_btn: the back button and the title.
 */
public abstract class LayoutHeaderWithBackBtnBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnHeaderBack;

  @NonNull
  public final TextView tvHeaderTitle;

  protected LayoutHeaderWithBackBtnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnHeaderBack, TextView tvHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHeaderBack = btnHeaderBack;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @NonNull
  public static LayoutHeaderWithBackBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static LayoutHeaderWithBackBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHeaderWithBackBtnBinding>inflateInternal(inflater, R.layout.layout_header_with_back_btn, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHeaderWithBackBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static LayoutHeaderWithBackBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is never attached and takes no layout params from a
    // container.
    return ViewDataBinding.<LayoutHeaderWithBackBtnBinding>inflateInternal(inflater, R.layout.layout_header_with_back_btn, null, false, component);
  }

  public static LayoutHeaderWithBackBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  public static LayoutHeaderWithBackBtnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of layout_header_with_back_btn, because the result is cast to
    // this type.
    return (LayoutHeaderWithBackBtnBinding)bind(component, view, R.layout.layout_header_with_back_btn);
  }
}
