/*
 * Abstract data-binding type for fragment_pathways_list, holding typed references to its eight
 * bound views: three TextViews, a SearchView, a TabLayout, a SwipeRefreshLayout, an
 * ExpandableListView and a LinearLayout. All inflate and bind overloads resolve to ViewDataBinding
 * with this layout id, passing DataBindingUtil.getDefaultComponent() when the caller gives no
 * component.
 */
package com.britebex.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.britebex.people.R;

public abstract class FragmentPathwaysListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final ExpandableListView expandableListPathway;

  @NonNull
  public final LinearLayout scroll;

  @NonNull
  public final SwipeRefreshLayout srlPathWaysList;

  @NonNull
  public final SearchView sv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFilterCount;

  @NonNull
  public final TextView tvNoPathways;

  /**
   * Parameters arrive in the same fixed order the fields are listed. btnFilter, tvFilterCount and
   * tvNoPathways are all TextView, so swapping them at a call site compiles yet binds the wrong
   * views.
   */
  protected FragmentPathwaysListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFilter, ExpandableListView expandableListPathway, LinearLayout scroll,
      SwipeRefreshLayout srlPathWaysList, SearchView sv, TabLayout tabLayout,
      TextView tvFilterCount, TextView tvNoPathways) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFilter = btnFilter;
    this.expandableListPathway = expandableListPathway;
    this.scroll = scroll;
    this.srlPathWaysList = srlPathWaysList;
    this.sv = sv;
    this.tabLayout = tabLayout;
    this.tvFilterCount = tvFilterCount;
    this.tvNoPathways = tvNoPathways;
  }

  @NonNull
  public static FragmentPathwaysListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Two-step delegation: this overload supplies the default component, and the next one does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static FragmentPathwaysListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true inserts the view into root; false keeps it detached and uses root for
    // layout parameters only. root may be null.
    return ViewDataBinding.<FragmentPathwaysListBinding>inflateInternal(inflater, R.layout.fragment_pathways_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPathwaysListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component delegation, for inflation with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  @NonNull
  public static FragmentPathwaysListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned view is detached and carries no parent layout
    // parameters.
    return ViewDataBinding.<FragmentPathwaysListBinding>inflateInternal(inflater, R.layout.fragment_pathways_list, null, false, component);
  }

  public static FragmentPathwaysListBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link DataBinderMapperImpl} as default.
   */
  @Deprecated
  public static FragmentPathwaysListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_pathways_list; the result is cast to this type.
    return (FragmentPathwaysListBinding)bind(component, view, R.layout.fragment_pathways_list);
  }
}
