/*
 * Abstract data-binding type for the activity_pathways_list_holder layout, exposing its web-view
 * frame and the included header's own binding. Every inflate and bind overload funnels into
 * ViewDataBinding with this layout id, and overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityPathwaysListHolderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flWebView;

  /**
   * This is a binding object for the included header layout, not a View; reach its views through
   * its own fields.
   */
  @NonNull
  public final LayoutHeaderWithBackBtnBinding layHeader;

  /**
   * Called by the concrete subclass with the views already looked up; _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected ActivityPathwaysListHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flWebView, LayoutHeaderWithBackBtnBinding layHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flWebView = flWebView;
    this.layHeader = layHeader;
  }

  @NonNull
  public static ActivityPathwaysListHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static ActivityPathwaysListHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityPathwaysListHolderBinding>inflateInternal(inflater, R.layout.activity_pathways_list_holder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPathwaysListHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static ActivityPathwaysListHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the view is returned unattached and without parent layout parameters.
    return ViewDataBinding.<ActivityPathwaysListHolderBinding>inflateInternal(inflater, R.layout.activity_pathways_list_holder, null, false, component);
  }

  public static ActivityPathwaysListHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  public static ActivityPathwaysListHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_pathways_list_holder layout; the result is cast to
    // this type.
    return (ActivityPathwaysListHolderBinding)bind(component, view, R.layout.activity_pathways_list_holder);
  }
}
