/*
 * Concrete binding for activity_pathways_list_holder: mapBindings fills a three-slot array (0
 * root, 1 included header, 2 web-view frame), and the header is registered as a contained binding
 * watched as local field 0. The layout binds no variables, so a rebind only clears dirty flags and
 * rebinds the header. mDirtyFlags uses bit 0 for header changes and bit 1 for invalidateAll.
 */
package com.britebex.people.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.britebex.people.BR;
import com.britebex.people.R;

public class ActivityPathwaysListHolderBindingImpl extends ActivityPathwaysListHolderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots in total; include index 0 says the include sits under the root view, which puts
    // the header binding in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"layout_header_with_back_btn"},
            new int[] {1},
            new int[] {R.layout.layout_header_with_back_btn});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_web_view, 2);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityPathwaysListHolderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree once and returns the array that the private constructor
    // unpacks by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityPathwaysListHolderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (FrameLayout) bindings[2]
      , (com.britebex.people.databinding.LayoutHeaderWithBackBtnBinding) bindings[1]
      );
    // Links the header to this binding so the header's rebind requests are routed through it.
    setContainedBinding(this.layHeader);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any header bit is dropped until the header notifies again.
        mDirtyFlags = 0x2L;
    }
    layHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and reports true for every id.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayHeader((com.britebex.people.databinding.LayoutHeaderWithBackBtnBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayHeader(LayoutHeaderWithBackBtnBinding LayHeader, int fieldId) {
    // Only a whole-object change (BR._all) marks the header dirty; any other field id is ignored
    // and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the header is rebound, so a change that arrives meanwhile sets
      // them again and is not lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(layHeader);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layHeader
      flag 1 (0x2L): null
    flag mapping end*/
}
