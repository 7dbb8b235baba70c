package com.britebex.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.app.login.BR;

/**
 * Binds the PIN layout. The title shows the logged-in user's name and the caption above the PIN
 * field asks for the PIN, both read from PinVm. The keys reach PinScreenActivity.onClick through
 * android:onClick, so the clickHandler variable is only stored.
 */
public class ActivityPinBindingImpl extends ActivityPinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, 1 the title and 2 the caption (both tagged). Slots 3 to 19 are
        // found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britebex.app.login.R.id.sv, 3);
        sViewsWithIds.put(com.britebex.app.login.R.id.lay_main, 4);
        sViewsWithIds.put(com.britebex.app.login.R.id.et_pin, 5);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_one, 6);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_two, 7);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_three, 8);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_four, 9);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_five, 10);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_six, 11);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_seven, 12);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_eight, 13);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_nine, 14);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_zero, 15);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_delete, 16);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_back_space, 17);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_forgot_pin, 18);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_logout, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityPinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityPinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag, part of the 0x5 mask that rereads the view model.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.britebex.app.login.pin.viewmodel.PinVm) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.britebex.app.login.pin.PinScreenActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.britebex.app.login.pin.viewmodel.PinVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable com.britebex.app.login.pin.PinScreenActivity ClickHandler) {
        // No expression of this layout reads clickHandler, so storing it needs no rebind.
        this.mClickHandler = ClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing on PinVm is observed here; the digit count is observed by the activity.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEnterPinCaption = null;
        java.lang.String viewModelLoggedInUserName = null;
        com.britebex.app.login.pin.viewmodel.PinVm viewModel = mViewModel;

        // Both getters are read once per pass and never observed. With a null view model both
        // texts become null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enterPinCaption
                    viewModelEnterPinCaption = viewModel.getEnterPinCaption();
                    // read viewModel.loggedInUserName
                    viewModelLoggedInUserName = viewModel.getLoggedInUserName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEnterPinCaption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelLoggedInUserName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
