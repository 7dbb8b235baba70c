package com.britebex.people.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.people.R;

/**
 * Binds fragment_pathways_list. It has no variables: the pathway list screen sets every view in
 * code.
 */
public class FragmentPathwaysListBindingImpl extends FragmentPathwaysListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views below are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_filter, 1);
        sViewsWithIds.put(R.id.expandable_list_pathway, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.srl_path_ways_list, 4);
        sViewsWithIds.put(R.id.sv, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.tv_filter_count, 7);
        sViewsWithIds.put(R.id.tv_no_pathways, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPathwaysListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPathwaysListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ExpandableListView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.SearchView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout has no variables, so one bit is the only dirty flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so clearing the flags is all it takes for hasPendingBindings to
        // report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
