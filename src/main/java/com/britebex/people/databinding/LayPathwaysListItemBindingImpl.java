package com.britebex.people.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.people.R;

/**
 * Binds lay_pathways_list_item. It has no variables: PathwayItem sets every view in code.
 */
public class LayPathwaysListItemBindingImpl extends LayPathwaysListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (tag layout/lay_pathways_list_item_0); the views below are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_card_title, 1);
        sViewsWithIds.put(R.id.txt_location, 2);
        sViewsWithIds.put(R.id.btn_expand, 3);
        sViewsWithIds.put(R.id.ll_learner_name, 4);
        sViewsWithIds.put(R.id.txt_learner_tag, 5);
        sViewsWithIds.put(R.id.txt_learner_name, 6);
        sViewsWithIds.put(R.id.txt_details, 7);
        sViewsWithIds.put(R.id.rl_skill, 8);
        sViewsWithIds.put(R.id.txt_skill, 9);
        sViewsWithIds.put(R.id.txt_assign_date, 10);
        sViewsWithIds.put(R.id.rl_progress, 11);
        sViewsWithIds.put(R.id.pb_pathway, 12);
        sViewsWithIds.put(R.id.txt_progress_count, 13);
        sViewsWithIds.put(R.id.ll_completed_date, 14);
        sViewsWithIds.put(R.id.txt_completed_date, 15);
        sViewsWithIds.put(R.id.ll_bottom, 16);
        sViewsWithIds.put(R.id.iv_step_type, 17);
        sViewsWithIds.put(R.id.txt_status_title, 18);
        sViewsWithIds.put(R.id.txt_overdue, 19);
        sViewsWithIds.put(R.id.txt_step_title, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayPathwaysListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LayPathwaysListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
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
