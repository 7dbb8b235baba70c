package com.britebex.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.app.login.BR;

/**
 * Binds the profile layout. The profile picture follows the view model's empImgUrl and empName
 * LiveData; every other view is set by ProfileActivity in code.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the tagged profile picture. Slots 2 to 16 are found by
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britebex.app.login.R.id.btn_header_back, 2);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_header_title, 3);
        sViewsWithIds.put(com.britebex.app.login.R.id.lay_profile_parent, 4);
        sViewsWithIds.put(com.britebex.app.login.R.id.lay_profile_img, 5);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_name, 6);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_title, 7);
        sViewsWithIds.put(com.britebex.app.login.R.id.llEmail, 8);
        sViewsWithIds.put(com.britebex.app.login.R.id.iv_icon_email, 9);
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_email, 10);
        sViewsWithIds.put(com.britebex.app.login.R.id.iv_edit_email, 11);
        sViewsWithIds.put(com.britebex.app.login.R.id.ll_edit_email, 12);
        sViewsWithIds.put(com.britebex.app.login.R.id.til_email, 13);
        sViewsWithIds.put(com.britebex.app.login.R.id.et_email, 14);
        sViewsWithIds.put(com.britebex.app.login.R.id.tvCancel, 15);
        sViewsWithIds.put(com.britebex.app.login.R.id.tvSave, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: empImgUrl is 0 and empName is 1, matching onFieldChange and the
        // updateLiveDataRegistration ids.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.britebex.app.login.views.CircularImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            );
        this.ivUserProfile.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind flag, part of every mask in executeBindings.
                mDirtyFlags = 0x8L;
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
        if (BR.ProfileViewModel == variableId) {
            setProfileViewModel((com.britebex.app.login.profile.viewmodels.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileViewModel(@Nullable com.britebex.app.login.profile.viewmodels.ProfileViewModel ProfileViewModel) {
        this.mProfileViewModel = ProfileViewModel;
        synchronized(this) {
            // A new view model, or null, moves both LiveData registrations on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.ProfileViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileViewModelEmpImgUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeProfileViewModelEmpName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileViewModelEmpImgUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileViewModelEmpImgUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileViewModelEmpName(androidx.lifecycle.MutableLiveData<java.lang.String> ProfileViewModelEmpName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> profileViewModelEmpImgUrl = null;
        java.lang.String profileViewModelEmpImgUrlGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> profileViewModelEmpName = null;
        java.lang.String profileViewModelEmpNameGetValue = null;
        com.britebex.app.login.profile.viewmodels.ProfileViewModel profileViewModel = mProfileViewModel;

        // The picture takes both values, so a change of either LiveData, of the view model or a
        // full rebind (mask 0xf) rereads both and redraws it.
        if ((dirtyFlags & 0xfL) != 0) {



                if (profileViewModel != null) {
                    // read ProfileViewModel.empImgUrl
                    profileViewModelEmpImgUrl = profileViewModel.getEmpImgUrl();
                    // read ProfileViewModel.empName
                    profileViewModelEmpName = profileViewModel.getEmpName();
                }
                // Registering again on each pass moves the observers to the current LiveData, or
                // drops them when the view model is null.
                updateLiveDataRegistration(0, profileViewModelEmpImgUrl);
                updateLiveDataRegistration(1, profileViewModelEmpName);


                if (profileViewModelEmpImgUrl != null) {
                    // read ProfileViewModel.empImgUrl.getValue()
                    profileViewModelEmpImgUrlGetValue = profileViewModelEmpImgUrl.getValue();
                }
                if (profileViewModelEmpName != null) {
                    // read ProfileViewModel.empName.getValue()
                    profileViewModelEmpNameGetValue = profileViewModelEmpName.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            // api target 1

            // The name gives the initials shown while there is no image to load.
            this.ivUserProfile.setUserImage(profileViewModelEmpImgUrlGetValue, profileViewModelEmpNameGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ProfileViewModel.empImgUrl
        flag 1 (0x2L): ProfileViewModel.empName
        flag 2 (0x4L): ProfileViewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
