package com.britebex.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.people.R;

/**
 * Typed access to the views of lay_pathways_list_item, the card of one training pathway. PathwayItem
 * binds it from the root view (id containerView) and fills the views itself.
 */
public abstract class LayPathwaysListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView ivStepType;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCompletedDate;

  @NonNull
  public final LinearLayout llLearnerName;

  @NonNull
  public final ProgressBar pbPathway;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlSkill;

  @NonNull
  public final TextView txtAssignDate;

  @NonNull
  public final TextView txtCardTitle;

  @NonNull
  public final TextView txtCompletedDate;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtLearnerName;

  @NonNull
  public final TextView txtLearnerTag;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtOverdue;

  @NonNull
  public final TextView txtProgressCount;

  @NonNull
  public final TextView txtSkill;

  @NonNull
  public final TextView txtStatusTitle;

  @NonNull
  public final TextView txtStepTitle;

  protected LayPathwaysListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnExpand, ImageView ivStepType, LinearLayout llBottom,
      LinearLayout llCompletedDate, LinearLayout llLearnerName, ProgressBar pbPathway,
      RelativeLayout rlProgress, RelativeLayout rlSkill, TextView txtAssignDate,
      TextView txtCardTitle, TextView txtCompletedDate, TextView txtDetails,
      TextView txtLearnerName, TextView txtLearnerTag, TextView txtLocation, TextView txtOverdue,
      TextView txtProgressCount, TextView txtSkill, TextView txtStatusTitle,
      TextView txtStepTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExpand = btnExpand;
    this.ivStepType = ivStepType;
    this.llBottom = llBottom;
    this.llCompletedDate = llCompletedDate;
    this.llLearnerName = llLearnerName;
    this.pbPathway = pbPathway;
    this.rlProgress = rlProgress;
    this.rlSkill = rlSkill;
    this.txtAssignDate = txtAssignDate;
    this.txtCardTitle = txtCardTitle;
    this.txtCompletedDate = txtCompletedDate;
    this.txtDetails = txtDetails;
    this.txtLearnerName = txtLearnerName;
    this.txtLearnerTag = txtLearnerTag;
    this.txtLocation = txtLocation;
    this.txtOverdue = txtOverdue;
    this.txtProgressCount = txtProgressCount;
    this.txtSkill = txtSkill;
    this.txtStatusTitle = txtStatusTitle;
    this.txtStepTitle = txtStepTitle;
  }

  @NonNull
  public static LayPathwaysListItemBinding inflate(@NonNull LayoutInflater inflater,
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
  public static LayPathwaysListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayPathwaysListItemBinding>inflateInternal(inflater, R.layout.lay_pathways_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayPathwaysListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static LayPathwaysListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is never attached and takes no layout params from a
    // container.
    return ViewDataBinding.<LayPathwaysListItemBinding>inflateInternal(inflater, R.layout.lay_pathways_list_item, null, false, component);
  }

  public static LayPathwaysListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  public static LayPathwaysListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of lay_pathways_list_item, because the result is cast to this type.
    return (LayPathwaysListItemBinding)bind(component, view, R.layout.lay_pathways_list_item);
  }
}
