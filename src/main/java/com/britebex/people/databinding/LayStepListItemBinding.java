package com.britebex.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.people.R;

/**
 * Typed access to the views of lay_step_list_item, one step of a training pathway. StepItem binds it
 * from the root view (id containerView) and fills the views itself.
 */
public abstract class LayStepListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibMore;

  @NonNull
  public final LinearLayout llCompletedDate;

  @NonNull
  public final ProgressBar pbPathwaysStep;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvStepType;

  @NonNull
  public final TextView txtCompletedDate;

  @NonNull
  public final TextView txtDueDate;

  @NonNull
  public final TextView txtLearnerName;

  @NonNull
  public final TextView txtProgressCount;

  @NonNull
  public final TextView txtStepStatus;

  @NonNull
  public final TextView txtStepSubTitle;

  @NonNull
  public final TextView txtStepTitle;

  @NonNull
  public final View viewMandatory;

  protected LayStepListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibMore, LinearLayout llCompletedDate, ProgressBar pbPathwaysStep,
      TextView tvAction, TextView tvStepType, TextView txtCompletedDate, TextView txtDueDate,
      TextView txtLearnerName, TextView txtProgressCount, TextView txtStepStatus,
      TextView txtStepSubTitle, TextView txtStepTitle, View viewMandatory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibMore = ibMore;
    this.llCompletedDate = llCompletedDate;
    this.pbPathwaysStep = pbPathwaysStep;
    this.tvAction = tvAction;
    this.tvStepType = tvStepType;
    this.txtCompletedDate = txtCompletedDate;
    this.txtDueDate = txtDueDate;
    this.txtLearnerName = txtLearnerName;
    this.txtProgressCount = txtProgressCount;
    this.txtStepStatus = txtStepStatus;
    this.txtStepSubTitle = txtStepSubTitle;
    this.txtStepTitle = txtStepTitle;
    this.viewMandatory = viewMandatory;
  }

  @NonNull
  public static LayStepListItemBinding inflate(@NonNull LayoutInflater inflater,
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
  public static LayStepListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayStepListItemBinding>inflateInternal(inflater, R.layout.lay_step_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayStepListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static LayStepListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is never attached and takes no layout params from a
    // container.
    return ViewDataBinding.<LayStepListItemBinding>inflateInternal(inflater, R.layout.lay_step_list_item, null, false, component);
  }

  public static LayStepListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  public static LayStepListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of lay_step_list_item, because the result is cast to this type.
    return (LayStepListItemBinding)bind(component, view, R.layout.lay_step_list_item);
  }
}
