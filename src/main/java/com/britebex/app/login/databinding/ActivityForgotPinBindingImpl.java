/*
 * Fills the forgot-PIN screen's title, description, two PIN labels and two input hints from a
 * ForgotPinVm, and keeps the included back-header binding in step with it. Setting the view model
 * or calling invalidateAll sets bits in mDirtyFlags and schedules a rebind. executeBindings then
 * reads all six strings from the view model in a single pass and writes them to the views. The
 * header is observed as local field 0, and its own bindings are run at the end of every pass.
 */
package com.britebex.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.app.login.BR;

public class ActivityForgotPinBindingImpl extends ActivityForgotPinBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots (0 to 11) are reserved. Slot 0 is the root LinearLayout, the
        // lay_back_header include is slot 7, and the id-only views occupy slots 8 to 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"lay_back_header"},
            new int[] {7},
            new int[] {com.britebex.app.login.R.layout.lay_back_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britebex.app.login.R.id.sv, 8);
        sViewsWithIds.put(com.britebex.app.login.R.id.lay_main, 9);
        sViewsWithIds.put(com.britebex.app.login.R.id.til_login_user_id, 10);
        // The two TextInputLayouts are found only by id. They are passed to the base class but
        // never updated by the bindings here.
        sViewsWithIds.put(com.britebex.app.login.R.id.til_login_pwd, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityForgotPinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed field, the header, which is handled
        // by case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.britebex.app.login.databinding.LayBackHeaderBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the six tagged views and the root. The id-only views from
        // slots 8 to 11 carry no such tag.
        this.detail.setTag(null);
        this.etLoginPwd.setTag(null);
        this.etLoginUserId.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newPin.setTag(null);
        this.oldPin.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh flag. The only update block tests mask 0x6, which
                // includes it, so the first pass fills every text.
                mDirtyFlags = 0x4L;
        }
        // The header's own flags must be reset too, otherwise it would keep stale values after a
        // full refresh.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's pending work counts as well, so this returns true until both bindings are
        // up to date.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.britebex.app.login.pin.viewmodel.ForgotPinVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.britebex.app.login.pin.viewmodel.ForgotPinVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 causes executeBindings to re-read all six strings. No other view-model state
            // is observed, so later changes inside the view model are not picked up unless this
            // setter is called again or invalidateAll runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the header so that LiveData inside the included layout can also
        // be observed.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.britebex.app.login.databinding.LayBackHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.britebex.app.login.databinding.LayBackHeaderBinding Header, int fieldId) {
        // Only a whole-binding change marks bit 0x1. No block in executeBindings tests that bit,
        // but it still leaves the flags non-zero until the next pass.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means that updates arriving mid-pass
            // schedule a new pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetNewPinBtn = null;
        java.lang.String viewModelGetOldPinBtn = null;
        java.lang.String viewModelGetUseIdHelp = null;
        java.lang.String viewModelGetScreenDes = null;
        java.lang.String viewModelGetPwdHelp = null;
        java.lang.String viewModelGetScreenTitle = null;
        com.britebex.app.login.pin.viewmodel.ForgotPinVm viewModel = mViewModel;

        // Mask 0x6 combines the view-model bit (0x2) and the full-refresh bit (0x4). A header-only
        // change (0x1) skips both blocks.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model, all six locals stay null, so the texts and hints below
                // are cleared rather than left unchanged.
                if (viewModel != null) {
                    // read viewModel.getNewPinBtn()
                    viewModelGetNewPinBtn = viewModel.getNewPinBtn();
                    // read viewModel.getOldPinBtn()
                    viewModelGetOldPinBtn = viewModel.getOldPinBtn();
                    // read viewModel.getUseIdHelp()
                    viewModelGetUseIdHelp = viewModel.getUseIdHelp();
                    // read viewModel.getScreenDes()
                    viewModelGetScreenDes = viewModel.getScreenDes();
                    // read viewModel.getPwdHelp()
                    viewModelGetPwdHelp = viewModel.getPwdHelp();
                    // read viewModel.getScreenTitle()
                    viewModelGetScreenTitle = viewModel.getScreenTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detail, viewModelGetScreenDes);
            // Hints are set directly on the EditTexts rather than through the TextInputLayouts
            // that wrap them.
            this.etLoginPwd.setHint(viewModelGetPwdHelp);
            this.etLoginUserId.setHint(viewModelGetUseIdHelp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPin, viewModelGetNewPinBtn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPin, viewModelGetOldPinBtn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelGetScreenTitle);
        }
        // Always runs last, whatever bits were set, so the header rebinds on every pass of this
        // binding.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Header
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
