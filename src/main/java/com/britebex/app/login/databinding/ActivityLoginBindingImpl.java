/*
 * Wires the login screen's sign-in button to a LoginActivity.ViewListener through Android data
 * binding. The constructor finds the views through mapBindings, clears their binding tags and
 * calls invalidateAll, which sets the full-refresh bit and schedules a rebind. setViewListener
 * sets bit 0x1 and schedules another rebind. executeBindings later takes and clears the dirty bits
 * under the object lock. When bit 0x1 or 0x4 is set, it installs one reused OnClickListenerImpl on
 * btnSignin that forwards clicks to the current listener; setLoginData only stores its argument.
 */
package com.britebex.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.BR;
import com.britebex.app.login.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by ID rather than by binding tag, each mapped to its slot in the
        // five-slot bindings array; slot 0 is the root layout and slot 1 the sign-in button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_app_icon, 2);
        sViewsWithIds.put(R.id.txt_by_britebex, 3);
        sViewsWithIds.put(R.id.iv_illustration, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewListenerOnClickAndroidViewViewOnClickListener;

    /**
     * The constructor's invalidateAll call narrows this to 0x4 at once; bit 0x1 marks a new
     * ViewListener and bit 0x4 a full refresh.
     */
    private long mDirtyFlags = -1;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The binding tags only let mapBindings find these views, so they are cleared once the
        // fields hold them.
        this.btnSignin.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in the 0x5 mask that executeBindings tests, so a full refresh
                // reinstalls the click listener just as a new ViewListener does.
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for any other variable ID; a value of the wrong type for a known ID throws
     * ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ViewListener == variableId) {
            setViewListener((com.britebex.app.login.activities.LoginActivity.ViewListener) variable);
        }
        else if (BR.LoginData == variableId) {
            setLoginData((com.britebex.app.login.models.AppConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewListener(@Nullable com.britebex.app.login.activities.LoginActivity.ViewListener ViewListener) {
        this.mViewListener = ViewListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ViewListener);
        super.requestRebind();
    }
    public void setLoginData(@Nullable com.britebex.app.login.models.AppConfig LoginData) {
        // Only stores the value: it sets no dirty bit and schedules no rebind.
        this.mLoginData = LoginData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits in one locked step means a setter called while bindings run
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.britebex.app.login.activities.LoginActivity.ViewListener viewListener = mViewListener;
        OnClickListenerImpl viewListenerOnClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x5L) != 0) {



            // With a null listener the local stays null, so the button's click listener is
            // cleared. Otherwise the single OnClickListenerImpl is created on first use and then
            // retargeted. Example: setViewListener(l) sets bit 0x1, 0x1 & 0x5 is nonzero, and
            // btnSignin gets the wrapper that forwards to l.
            if (viewListener != null) {
                // read ViewListener::onClick
                viewListenerOnClickAndroidViewViewOnClickListener = (((mViewListenerOnClickAndroidViewViewOnClickListener == null) ? (mViewListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewListenerOnClickAndroidViewViewOnClickListener).setValue(viewListener));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnSignin.setOnClickListener(viewListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.britebex.app.login.activities.LoginActivity.ViewListener value;
        public OnClickListenerImpl setValue(com.britebex.app.login.activities.LoginActivity.ViewListener value) {
            this.value = value;
            // Returning null for a null target means that when executeBindings installs the
            // wrapper, onClick always has a listener to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): ViewListener
        flag 2 (0x4L): null
    flag mapping end*/
}
