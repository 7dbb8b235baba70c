package com.britebex.people.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.people.R;

/**
 * Binds lay_step_list_item. It has no variables: StepItem sets every view in code.
 */
public class LayStepListItemBindingImpl extends LayStepListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (tag layout/lay_step_list_item_0); the views below are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_mandatory, 1);
        sViewsWithIds.put(R.id.txt_step_title, 2);
        sViewsWithIds.put(R.id.ib_more, 3);
        sViewsWithIds.put(R.id.txt_step_sub_title, 4);
        sViewsWithIds.put(R.id.tv_step_type, 5);
        sViewsWithIds.put(R.id.txt_learner_name, 6);
        sViewsWithIds.put(R.id.pb_pathways_step, 7);
        sViewsWithIds.put(R.id.txt_progress_count, 8);
        sViewsWithIds.put(R.id.txt_step_status, 9);
        sViewsWithIds.put(R.id.txt_due_date, 10);
        sViewsWithIds.put(R.id.ll_completed_date, 11);
        sViewsWithIds.put(R.id.txt_completed_date, 12);
        sViewsWithIds.put(R.id.tv_action, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayStepListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayStepListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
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
