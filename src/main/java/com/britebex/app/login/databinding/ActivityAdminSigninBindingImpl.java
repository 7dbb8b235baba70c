/*
 * Binds the admin sign-in screen's five EditTexts, their TextInputLayout errors, the tvLogin click
 * and an included header to a SigninViewModel. Each of the view model's five
 * MutableLiveData<String> fields is observed under its own local field id. A change sets one bit
 * in mDirtyFlags, and requestRebind later runs executeBindings, which snapshots and clears the
 * bits and refreshes only the views whose mask matches. User edits flow back through one inverse
 * listener per EditText, which writes the text into the matching LiveData. Clicks reach
 * onLoginBtnClicked, and each pass ends by running the header binding.
 */
package com.britebex.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.app.login.BR;

/**
 * Besides the binding callbacks it implements the callback Listener interface, so that mCallback1
 * can hand tvLogin clicks back to _internalCallbackOnClick.
 */
public class ActivityAdminSigninBindingImpl extends ActivityAdminSigninBinding implements com.britebex.app.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 here must match the 14 passed to mapBindings and the indices the private
        // constructor casts from: slots 0 to 11 are views marked in the layout, 12 is the included
        // header and 13 is tv_welcome.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // Slot 0, the root RelativeLayout, holds one include of layout_header, whose binding is
        // stored in slot 12; the constructor reads layHeader from that slot.
        sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {12},
            new int[] {com.britebex.app.login.R.layout.layout_header});
        // Views that have an id but carry no binding expression are located by id; tv_welcome is
        // the only one listed and lands in slot 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britebex.app.login.R.id.tv_welcome, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Built once in the constructor with source id 1 and never replaced, so executeBindings
     * attaches it to tvLogin only on a full invalidation (bit 0x200).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private OnTextChangedImpl mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * mapBindings walks the root view tree once and returns the 14-slot array that the private
     * constructor unpacks into typed fields.
     */
    public ActivityAdminSigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAdminSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields: id 0 for the header binding and ids 1 to
        // 5 for the five LiveData fields, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (com.britebex.app.login.databinding.LayoutHeaderBinding) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // Clearing each tag removes the marker mapBindings used to find that view; every bound
        // view from slots 0 to 11 gets the same treatment.
        this.etIntendedAccessId.setTag(null);
        this.etIntendedUserId.setTag(null);
        this.etLoginAccessId.setTag(null);
        this.etLoginPwd.setTag(null);
        this.etLoginUserId.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tilIntendedAccessId.setTag(null);
        this.tilIntendedUserId.setTag(null);
        this.tilLoginAccessId.setTag(null);
        this.tilLoginPwd.setTag(null);
        this.tilLoginUserId.setTag(null);
        this.tvLogin.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.britebex.app.login.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x200 and schedules the first
        // executeBindings, so the first pass computes every text, error, watcher and the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of or-ing is enough because 0x200 is part of every mask tested in
        // executeBindings (0x2be, 0x282, 0x284, 0x288, 0x290, 0x2a0, 0x280 and 0x200), so this
        // single bit forces a full refresh.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // The header keeps its own dirty bits, so it has to be invalidated separately; its pass is
        // run at the end of executeBindings.
        layHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any bit of this binding's own flags is set, or if the included header
        // still has work; the header is checked outside the lock.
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

    /**
     * Routes a variable id to the typed setter and returns false for ids this layout does not
     * declare, so the caller can tell the value was ignored. A value of the wrong type fails with
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.LoginPreference == variableId) {
            setLoginPreference((com.britebex.app.login.preferences.LoginPreference) variable);
        }
        else if (BR.SigninViewModel == variableId) {
            setSigninViewModel((com.britebex.app.login.viewmodels.SigninViewModel) variable);
        }
        else if (BR.LoginData == variableId) {
            setLoginData((com.britebex.app.login.models.AppConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings does
     * not read it. setLoginData below behaves the same way.
     */
    public void setLoginPreference(@Nullable com.britebex.app.login.preferences.LoginPreference LoginPreference) {
        this.mLoginPreference = LoginPreference;
    }
    public void setSigninViewModel(@Nullable com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel) {
        // Bit 0x80 is in every field mask and in 0x280, so a new view model makes the next pass
        // re-read all five LiveData fields, move the observers onto them and rebuild the text
        // watchers. With null every value reads as null, so the texts are set to null and every
        // error to "".
        this.mSigninViewModel = SigninViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding's own SigninViewModel property; the view refresh
        // itself comes from the dirty bit and the rebind request below.
        notifyPropertyChanged(BR.SigninViewModel);
        super.requestRebind();
    }
    public void setLoginData(@Nullable com.britebex.app.login.models.AppConfig LoginData) {
        this.mLoginData = LoginData;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The super call ties this binding's LiveData observers to the owner; passing the same
        // owner on keeps the header's bindings on the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id an object was registered under: 0 the header, 1 pwd, 2 accessId,
        // 3 intendedUserId, 4 intendedAccessId, 5 userId, as passed to updateLiveDataRegistration
        // in executeBindings. Returning true asks for a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayHeader((com.britebex.app.login.databinding.LayoutHeaderBinding) object, fieldId);
            case 1 :
                return onChangeSigninViewModelPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSigninViewModelAccessId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSigninViewModelIntendedUserId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSigninViewModelIntendedAccessId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSigninViewModelUserId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayHeader(com.britebex.app.login.databinding.LayoutHeaderBinding LayHeader, int fieldId) {
        // Only a whole-object change (BR._all) of the header counts; it sets bit 0x1, so
        // hasPendingBindings reports work until the next pass clears it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigninViewModelPwd(androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelPwd, int fieldId) {
        // A LiveData change is reported with BR._all. Each of these five handlers sets its own
        // field's bit: 0x2 here for pwd, then 0x4 accessId, 0x8 intendedUserId, 0x10
        // intendedAccessId and 0x20 userId.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigninViewModelAccessId(androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelAccessId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigninViewModelIntendedUserId(androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelIntendedUserId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigninViewModelIntendedAccessId(androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelIntendedAccessId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigninViewModelUserId(androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelUserId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each text group's mask is that field's bit plus 0x80 (view model replaced) plus 0x200 (full
     * invalidation). For example, a password change sets 0x2, and 0x282 = 0x200 | 0x80 | 0x2
     * matches it while the other four groups stay untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while the views are
        // being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel = mSigninViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelPwd = null;
        java.lang.String SigninViewModelPwdGetValue = null;
        java.lang.String SigninViewModelPwdGetValueTrim = null;
        int SigninViewModelPwdGetValueTrimLength = 0;
        boolean SigninViewModelPwdError1 = false;
        java.lang.CharSequence SigninViewModelPwdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelAccessId = null;
        java.lang.String SigninViewModelAccessIdGetValue = null;
        java.lang.String SigninViewModelAccessIdGetValueTrim = null;
        int SigninViewModelAccessIdGetValueTrimLength = 0;
        boolean SigninViewModelAccessIdError1 = false;
        java.lang.CharSequence SigninViewModelAccessIdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelIntendedUserId = null;
        java.lang.String SigninViewModelIntendedUserIdGetValue = null;
        java.lang.String SigninViewModelIntendedUserIdGetValueTrim = null;
        int SigninViewModelIntendedUserIdGetValueTrimLength = 0;
        boolean SigninViewModelIntendedUserIdError1 = false;
        java.lang.CharSequence SigninViewModelIntendedUserIdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelIntendedAccessId = null;
        java.lang.String SigninViewModelIntendedAccessIdGetValue = null;
        java.lang.String SigninViewModelIntendedAccessIdGetValueTrim = null;
        int SigninViewModelIntendedAccessIdGetValueTrimLength = 0;
        boolean SigninViewModelIntendedAccessIdError1 = false;
        java.lang.CharSequence SigninViewModelIntendedAccessIdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelUserId = null;
        java.lang.String SigninViewModelUserIdGetValue = null;
        java.lang.String SigninViewModelUserIdGetValueTrim = null;
        int SigninViewModelUserIdGetValueTrimLength = 0;
        boolean SigninViewModelUserIdError1 = false;
        java.lang.CharSequence SigninViewModelUserIdError = null;
        OnTextChangedImpl SigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // 0x2be is the union of all five field masks and 0x280, so when only the header bit 0x1 is
        // set nothing is read from the view model.
        if ((dirtyFlags & 0x2beL) != 0) {
            if ((dirtyFlags & 0x282L) != 0) {
                    // With a null view model SigninViewModelPwd stays null, and the registration
                    // below then drops any observer held under id 1.
                    if (SigninViewModel != null) {
                        // read SigninViewModel.pwd
                        SigninViewModelPwd = SigninViewModel.getPwd();
                    }
                    // Moves the id 1 observer onto the current LiveData so later password changes
                    // reach onChangeSigninViewModelPwd; it runs on each pass of this group,
                    // because the view model may have been replaced.
                    updateLiveDataRegistration(1, SigninViewModelPwd);


                    // Each step of the chain is null-guarded: a null LiveData, a null value or a
                    // value of only whitespace all leave the length at 0.
                    if (SigninViewModelPwd != null) {
                        // read SigninViewModel.pwd.getValue()
                        SigninViewModelPwdGetValue = SigninViewModelPwd.getValue();
                    }
                    if (SigninViewModelPwdGetValue != null) {
                        // read SigninViewModel.pwd.getValue().trim()
                        SigninViewModelPwdGetValueTrim = SigninViewModelPwdGetValue.trim();
                    }
                    // Worked example: a value of "  ab " trims to "ab" with length 2, so the error
                    // becomes null; a value of "   " trims to "" with length 0, so the error
                    // becomes the empty string.
                    if (SigninViewModelPwdGetValueTrim != null) {
                        // read SigninViewModel.pwd.getValue().trim().length()
                        SigninViewModelPwdGetValueTrimLength = SigninViewModelPwdGetValueTrim.length();
                    }


                    // read SigninViewModel.pwd.getValue().trim().length() > 0
                    SigninViewModelPwdError1 = (SigninViewModelPwdGetValueTrimLength) > (0);
                // Records the chosen branch in the local copy only; mDirtyFlags is not touched by
                // it.
                if((dirtyFlags & 0x282L) != 0) {
                    if(SigninViewModelPwdError1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read SigninViewModel.pwd.getValue().trim().length() > 0 ? null : ""
                    SigninViewModelPwdError = SigninViewModelPwdError1 ? null : "";
            }
            // Same steps for accessId, under id 2 and bit 0x4; the resulting text and error go to
            // etLoginAccessId and tilLoginAccessId.
            if ((dirtyFlags & 0x284L) != 0) {
                    if (SigninViewModel != null) {
                        // read SigninViewModel.accessId
                        SigninViewModelAccessId = SigninViewModel.getAccessId();
                    }
                    updateLiveDataRegistration(2, SigninViewModelAccessId);


                    if (SigninViewModelAccessId != null) {
                        // read SigninViewModel.accessId.getValue()
                        SigninViewModelAccessIdGetValue = SigninViewModelAccessId.getValue();
                    }
                    if (SigninViewModelAccessIdGetValue != null) {
                        // read SigninViewModel.accessId.getValue().trim()
                        SigninViewModelAccessIdGetValueTrim = SigninViewModelAccessIdGetValue.trim();
                    }
                    if (SigninViewModelAccessIdGetValueTrim != null) {
                        // read SigninViewModel.accessId.getValue().trim().length()
                        SigninViewModelAccessIdGetValueTrimLength = SigninViewModelAccessIdGetValueTrim.length();
                    }


                    // read SigninViewModel.accessId.getValue().trim().length() > 0
                    SigninViewModelAccessIdError1 = (SigninViewModelAccessIdGetValueTrimLength) > (0);
                if((dirtyFlags & 0x284L) != 0) {
                    if(SigninViewModelAccessIdError1) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read SigninViewModel.accessId.getValue().trim().length() > 0 ? null : ""
                    SigninViewModelAccessIdError = SigninViewModelAccessIdError1 ? null : "";
            }
            // Same steps for intendedUserId, under id 3 and bit 0x8; the results go to
            // etIntendedUserId and tilIntendedUserId.
            if ((dirtyFlags & 0x288L) != 0) {
                    if (SigninViewModel != null) {
                        // read SigninViewModel.intendedUserId
                        SigninViewModelIntendedUserId = SigninViewModel.getIntendedUserId();
                    }
                    updateLiveDataRegistration(3, SigninViewModelIntendedUserId);


                    if (SigninViewModelIntendedUserId != null) {
                        // read SigninViewModel.intendedUserId.getValue()
                        SigninViewModelIntendedUserIdGetValue = SigninViewModelIntendedUserId.getValue();
                    }
                    if (SigninViewModelIntendedUserIdGetValue != null) {
                        // read SigninViewModel.intendedUserId.getValue().trim()
                        SigninViewModelIntendedUserIdGetValueTrim = SigninViewModelIntendedUserIdGetValue.trim();
                    }
                    if (SigninViewModelIntendedUserIdGetValueTrim != null) {
                        // read SigninViewModel.intendedUserId.getValue().trim().length()
                        SigninViewModelIntendedUserIdGetValueTrimLength = SigninViewModelIntendedUserIdGetValueTrim.length();
                    }


                    // read SigninViewModel.intendedUserId.getValue().trim().length() > 0
                    SigninViewModelIntendedUserIdError1 = (SigninViewModelIntendedUserIdGetValueTrimLength) > (0);
                if((dirtyFlags & 0x288L) != 0) {
                    if(SigninViewModelIntendedUserIdError1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read SigninViewModel.intendedUserId.getValue().trim().length() > 0 ? null : ""
                    SigninViewModelIntendedUserIdError = SigninViewModelIntendedUserIdError1 ? null : "";
            }
            // Same steps for intendedAccessId, under id 4 and bit 0x10; the results go to
            // etIntendedAccessId and tilIntendedAccessId.
            if ((dirtyFlags & 0x290L) != 0) {
                    if (SigninViewModel != null) {
                        // read SigninViewModel.intendedAccessId
                        SigninViewModelIntendedAccessId = SigninViewModel.getIntendedAccessId();
                    }
                    updateLiveDataRegistration(4, SigninViewModelIntendedAccessId);


                    if (SigninViewModelIntendedAccessId != null) {
                        // read SigninViewModel.intendedAccessId.getValue()
                        SigninViewModelIntendedAccessIdGetValue = SigninViewModelIntendedAccessId.getValue();
                    }
                    if (SigninViewModelIntendedAccessIdGetValue != null) {
                        // read SigninViewModel.intendedAccessId.getValue().trim()
                        SigninViewModelIntendedAccessIdGetValueTrim = SigninViewModelIntendedAccessIdGetValue.trim();
                    }
                    if (SigninViewModelIntendedAccessIdGetValueTrim != null) {
                        // read SigninViewModel.intendedAccessId.getValue().trim().length()
                        SigninViewModelIntendedAccessIdGetValueTrimLength = SigninViewModelIntendedAccessIdGetValueTrim.length();
                    }


                    // read SigninViewModel.intendedAccessId.getValue().trim().length() > 0
                    SigninViewModelIntendedAccessIdError1 = (SigninViewModelIntendedAccessIdGetValueTrimLength) > (0);
                if((dirtyFlags & 0x290L) != 0) {
                    if(SigninViewModelIntendedAccessIdError1) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read SigninViewModel.intendedAccessId.getValue().trim().length() > 0 ? null : ""
                    SigninViewModelIntendedAccessIdError = SigninViewModelIntendedAccessIdError1 ? null : "";
            }
            // Same steps for userId, under id 5 and bit 0x20; the results go to etLoginUserId and
            // tilLoginUserId.
            if ((dirtyFlags & 0x2a0L) != 0) {
                    if (SigninViewModel != null) {
                        // read SigninViewModel.userId
                        SigninViewModelUserId = SigninViewModel.getUserId();
                    }
                    updateLiveDataRegistration(5, SigninViewModelUserId);


                    if (SigninViewModelUserId != null) {
                        // read SigninViewModel.userId.getValue()
                        SigninViewModelUserIdGetValue = SigninViewModelUserId.getValue();
                    }
                    if (SigninViewModelUserIdGetValue != null) {
                        // read SigninViewModel.userId.getValue().trim()
                        SigninViewModelUserIdGetValueTrim = SigninViewModelUserIdGetValue.trim();
                    }
                    if (SigninViewModelUserIdGetValueTrim != null) {
                        // read SigninViewModel.userId.getValue().trim().length()
                        SigninViewModelUserIdGetValueTrimLength = SigninViewModelUserIdGetValueTrim.length();
                    }


                    // read SigninViewModel.userId.getValue().trim().length() > 0
                    SigninViewModelUserIdError1 = (SigninViewModelUserIdGetValueTrimLength) > (0);
                if((dirtyFlags & 0x2a0L) != 0) {
                    if(SigninViewModelUserIdError1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read SigninViewModel.userId.getValue().trim().length() > 0 ? null : ""
                    SigninViewModelUserIdError = SigninViewModelUserIdError1 ? null : "";
            }

                // The shared OnTextChanged forwarder is rebuilt only when the view model is
                // replaced or on a full invalidation. A single OnTextChangedImpl is created
                // lazily, kept in the field, and pointed at the current view model.
                if ((dirtyFlags & 0x280L) != 0) {

                        // With a null view model the local stays null, so the watchers installed
                        // below get no OnTextChanged callback.
                        if (SigninViewModel != null) {
                            // read SigninViewModel::onTextChanged
                            SigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(SigninViewModel));
                        }
                }
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // The field shows the untrimmed value, while the error uses the trimmed length.
            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // so a user edit echoing back through the LiveData does not reset the text or cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIntendedAccessId, SigninViewModelIntendedAccessIdGetValue);
            this.tilIntendedAccessId.setError(SigninViewModelIntendedAccessIdError);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // All five EditTexts share one OnTextChanged forwarder, and each gets its own inverse
            // listener. The adapter's watcher calls that listener on every text change to push the
            // text back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIntendedAccessId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)SigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIntendedAccessIdInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIntendedUserId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)SigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIntendedUserIdInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginAccessId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)SigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginAccessIdInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)SigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginPwdInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginUserId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)SigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginUserIdInverseListener);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIntendedUserId, SigninViewModelIntendedUserIdGetValue);
            this.tilIntendedUserId.setError(SigninViewModelIntendedUserIdError);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginAccessId, SigninViewModelAccessIdGetValue);
            this.tilLoginAccessId.setError(SigninViewModelAccessIdError);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginPwd, SigninViewModelPwdGetValue);
            this.tilLoginPwd.setError(SigninViewModelPwdError);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginUserId, SigninViewModelUserIdGetValue);
            this.tilLoginUserId.setError(SigninViewModelUserIdError);
        }
        // Only a full invalidation reattaches the click listener, since mCallback1 stays the same
        // object after construction.
        if ((dirtyFlags & 0x200L) != 0) {

            this.tvLogin.setOnClickListener(mCallback1);
        }
        // Runs last so the header's pending bindings are applied in the same pass, whatever bits
        // were set here.
        executeBindingsOn(layHeader);
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // SigninViewModel
        com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel = mSigninViewModel;
        // SigninViewModel != null
        boolean SigninViewModelJavaLangObjectNull = false;



        // sourceId is not checked, because tvLogin is the only view given a callback (id 1);
        // clicks made while no view model is set do nothing.
        SigninViewModelJavaLangObjectNull = (SigninViewModel) != (null);
        if (SigninViewModelJavaLangObjectNull) {




            // The clicked view is passed straight through to the view model.
            SigninViewModel.onLoginBtnClicked(callbackArg_0);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etIntendedAccessIdInverseListener = new androidx.databinding.InverseBindingListener() {
        // Reads the current text of etIntendedAccessId and stores it in the view model's
        // intendedAccessId LiveData. If the view model or that LiveData is null, the edit is not
        // stored. The id 4 observer then marks bit 0x10, and the value comes back through setText
        // in the next pass.
        @Override
        public void onChange() {
            // Inverse of SigninViewModel.intendedAccessId.getValue()
            //         is SigninViewModel.intendedAccessId.setValue(text)
            java.lang.String SigninViewModelIntendedAccessIdGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIntendedAccessId);
            // SigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel = mSigninViewModel;
            // SigninViewModel != null
            boolean SigninViewModelJavaLangObjectNull = false;
            // SigninViewModel.intendedAccessId
            androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelIntendedAccessId = null;
            // SigninViewModel != null
            SigninViewModelJavaLangObjectNull = (SigninViewModel) != (null);
            if (SigninViewModelJavaLangObjectNull) {


                // read SigninViewModel.intendedAccessId

                            SigninViewModelIntendedAccessId = SigninViewModel.getIntendedAccessId();
                            // read SigninViewModel.intendedAccessId != null
                            boolean SigninViewModelIntendedAccessIdJavaLangObjectNull = false;
                            // read SigninViewModel.intendedAccessId != null
                            SigninViewModelIntendedAccessIdJavaLangObjectNull = (SigninViewModelIntendedAccessId) != (null);
                            // MutableLiveData.setValue must be called on the main thread; that
                            // holds here because the text watcher fires on the thread that edits
                            // the view.
                            if (SigninViewModelIntendedAccessIdJavaLangObjectNull) {
                                // write the field text to SigninViewModel.intendedAccessId
                                SigninViewModelIntendedAccessId.setValue(((java.lang.String) SigninViewModelIntendedAccessIdGetValue));
                            }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etIntendedUserIdInverseListener = new androidx.databinding.InverseBindingListener() {
        // Same round trip for etIntendedUserId into the intendedUserId LiveData, observed under id
        // 3 with bit 0x8.
        @Override
        public void onChange() {
            // Inverse of SigninViewModel.intendedUserId.getValue()
            //         is SigninViewModel.intendedUserId.setValue(text)
            java.lang.String SigninViewModelIntendedUserIdGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIntendedUserId);
            // SigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel = mSigninViewModel;
            // SigninViewModel != null
            boolean SigninViewModelJavaLangObjectNull = false;
            // SigninViewModel.intendedUserId
            androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelIntendedUserId = null;
            // SigninViewModel != null
            SigninViewModelJavaLangObjectNull = (SigninViewModel) != (null);
            if (SigninViewModelJavaLangObjectNull) {


                // read SigninViewModel.intendedUserId

                            SigninViewModelIntendedUserId = SigninViewModel.getIntendedUserId();
                            // read SigninViewModel.intendedUserId != null
                            boolean SigninViewModelIntendedUserIdJavaLangObjectNull = false;
                            // read SigninViewModel.intendedUserId != null
                            SigninViewModelIntendedUserIdJavaLangObjectNull = (SigninViewModelIntendedUserId) != (null);
                            if (SigninViewModelIntendedUserIdJavaLangObjectNull) {
                                // write the field text to SigninViewModel.intendedUserId
                                SigninViewModelIntendedUserId.setValue(((java.lang.String) SigninViewModelIntendedUserIdGetValue));
                            }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etLoginAccessIdInverseListener = new androidx.databinding.InverseBindingListener() {
        // Same round trip for etLoginAccessId into the accessId LiveData, observed under id 2 with
        // bit 0x4.
        @Override
        public void onChange() {
            // Inverse of SigninViewModel.accessId.getValue()
            //         is SigninViewModel.accessId.setValue(text)
            java.lang.String SigninViewModelAccessIdGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginAccessId);
            // SigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel = mSigninViewModel;
            // SigninViewModel != null
            boolean SigninViewModelJavaLangObjectNull = false;
            // SigninViewModel.accessId
            androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelAccessId = null;
            // SigninViewModel != null
            SigninViewModelJavaLangObjectNull = (SigninViewModel) != (null);
            if (SigninViewModelJavaLangObjectNull) {


                // read SigninViewModel.accessId

                            SigninViewModelAccessId = SigninViewModel.getAccessId();
                            // read SigninViewModel.accessId != null
                            boolean SigninViewModelAccessIdJavaLangObjectNull = false;
                            // read SigninViewModel.accessId != null
                            SigninViewModelAccessIdJavaLangObjectNull = (SigninViewModelAccessId) != (null);
                            if (SigninViewModelAccessIdJavaLangObjectNull) {
                                // write the field text to SigninViewModel.accessId
                                SigninViewModelAccessId.setValue(((java.lang.String) SigninViewModelAccessIdGetValue));
                            }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etLoginPwdInverseListener = new androidx.databinding.InverseBindingListener() {
        // Same round trip for etLoginPwd into the pwd LiveData under id 1; the raw text is stored,
        // surrounding spaces included, and only the error check trims it.
        @Override
        public void onChange() {
            // Inverse of SigninViewModel.pwd.getValue()
            //         is SigninViewModel.pwd.setValue(text)
            java.lang.String SigninViewModelPwdGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginPwd);
            // SigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel = mSigninViewModel;
            // SigninViewModel != null
            boolean SigninViewModelJavaLangObjectNull = false;
            // SigninViewModel.pwd
            androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelPwd = null;
            // SigninViewModel != null
            SigninViewModelJavaLangObjectNull = (SigninViewModel) != (null);
            if (SigninViewModelJavaLangObjectNull) {


                // read SigninViewModel.pwd

                            SigninViewModelPwd = SigninViewModel.getPwd();
                            // read SigninViewModel.pwd != null
                            boolean SigninViewModelPwdJavaLangObjectNull = false;
                            // read SigninViewModel.pwd != null
                            SigninViewModelPwdJavaLangObjectNull = (SigninViewModelPwd) != (null);
                            if (SigninViewModelPwdJavaLangObjectNull) {
                                // write the field text to SigninViewModel.pwd
                                SigninViewModelPwd.setValue(((java.lang.String) SigninViewModelPwdGetValue));
                            }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etLoginUserIdInverseListener = new androidx.databinding.InverseBindingListener() {
        // Same round trip for etLoginUserId into the userId LiveData, observed under id 5 with bit
        // 0x20.
        @Override
        public void onChange() {
            // Inverse of SigninViewModel.userId.getValue()
            //         is SigninViewModel.userId.setValue(text)
            java.lang.String SigninViewModelUserIdGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginUserId);
            // SigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel = mSigninViewModel;
            // SigninViewModel != null
            boolean SigninViewModelJavaLangObjectNull = false;
            // SigninViewModel.userId
            androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelUserId = null;
            // SigninViewModel != null
            SigninViewModelJavaLangObjectNull = (SigninViewModel) != (null);
            if (SigninViewModelJavaLangObjectNull) {


                // read SigninViewModel.userId

                            SigninViewModelUserId = SigninViewModel.getUserId();
                            // read SigninViewModel.userId != null
                            boolean SigninViewModelUserIdJavaLangObjectNull = false;
                            // read SigninViewModel.userId != null
                            SigninViewModelUserIdJavaLangObjectNull = (SigninViewModelUserId) != (null);
                            if (SigninViewModelUserIdJavaLangObjectNull) {
                                // write the field text to SigninViewModel.userId
                                SigninViewModelUserId.setValue(((java.lang.String) SigninViewModelUserIdGetValue));
                            }
            }
        }
    };
    // Listener Utils
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model that text changes are forwarded to; executeBindings overwrites it each
         * time the forwarder is rebuilt.
         */
        private com.britebex.app.login.viewmodels.SigninViewModel value;
        public OnTextChangedImpl setValue(com.britebex.app.login.viewmodels.SigninViewModel value) {
            this.value = value;
            // Returning null for a null view model means the caller installs no OnTextChanged at
            // all, instead of a forwarder that has nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // All four TextWatcher arguments are passed on unchanged: the text, the start index,
            // the count of replaced characters and the count of inserted characters.
            this.value.onTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
