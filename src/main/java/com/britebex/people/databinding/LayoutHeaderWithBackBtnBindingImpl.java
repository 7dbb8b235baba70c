/*
 * Binds a header layout that holds a back button and a title text view. The static map gives each
 * of the two view ids a slot in the bindings array. The public constructor lets mapBindings fill
 * that array from the root view. The private constructor passes slots 1 and 2 to the parent as the
 * button and title, and keeps slot 0 as the root layout. There are no variables or observed
 * fields, so a single dirty bit is all the state, and executing the bindings only clears it.
 */
package com.britebex.people.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.people.R;

public class LayoutHeaderWithBackBtnBindingImpl extends LayoutHeaderWithBackBtnBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor: 1 is the back button,
        // 2 is the title, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_header_back, 1);
        sViewsWithIds.put(R.id.tv_header_title, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutHeaderWithBackBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array for the root plus the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutHeaderWithBackBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, after the root's own tag has been cleared above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the one dirty bit makes hasPendingBindings report true until
                // executeBindings resets it to 0.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
