/*
 * Keeps the sign-in views in step with a view model, a remember-me preference and an app config.
 * Setters and LiveData change callbacks only set bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Text typed into the three fields flows back through inverse listeners into the
 * view model's LiveData, and clicks on the login and forgot-password texts reach the view model
 * through numbered callbacks. The included header binding is invalidated, checked, given the
 * lifecycle owner and executed together with this one.
 */
package com.britebex.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.BR;
import com.britebex.app.login.R;

/**
 * Implements the click listener interface so both click callbacks funnel into
 * _internalCallbackOnClick, told apart by their source id.
 */
public class ActivitySigninBindingImpl extends ActivitySigninBinding implements com.britebex.app.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots cover every view the layout maps; slot 0, the root, includes
        // layout_header, whose binding lands in slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {11},
            new int[] {R.layout.layout_header});
        // Views that have an id but no binding expression, each with the slot it is stored in;
        // these are found by id rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv, 12);
        sViewsWithIds.put(R.id.lay_main, 13);
        sViewsWithIds.put(R.id.tv_welcome, 14);
        sViewsWithIds.put(R.id.offline_title, 15);
        sViewsWithIds.put(R.id.offline_msg, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Created once in the constructor and attached only on a full rebind; ids 1 and 2 tell
     * _internalCallbackOnClick which view was clicked.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etLoginAccessIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits the access id field and writes the field's current text into
        // the view model's accessId LiveData.
        @Override
        public void onChange() {
            // Inverse of mSigninViewModel.accessId.value
            //         is mSigninViewModel.accessId.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginAccessId);
            // localize variables for thread safety
            // mSigninViewModel != null
            boolean mSigninViewModelJavaLangObjectNull = false;
            // mSigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel mSigninViewModel = ActivitySigninBindingImpl.this.mSigninViewModel;
            // mSigninViewModel.accessId != null
            boolean mSigninViewModelAccessIdJavaLangObjectNull = false;
            // mSigninViewModel.accessId
            androidx.lifecycle.MutableLiveData<java.lang.String> mSigninViewModelAccessId = null;

            // If the view model or its accessId LiveData is null, the typed text is dropped and
            // nothing is stored.
            mSigninViewModelJavaLangObjectNull = (mSigninViewModel) != (null);
            if (mSigninViewModelJavaLangObjectNull) {

                mSigninViewModelAccessId = mSigninViewModel.getAccessId();

                mSigninViewModelAccessIdJavaLangObjectNull = (mSigninViewModelAccessId) != (null);
                if (mSigninViewModelAccessIdJavaLangObjectNull) {

                    mSigninViewModelAccessId.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the password field and the pwd LiveData; a null view model or LiveData
     * drops the edit.
     */
    private androidx.databinding.InverseBindingListener etLoginPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mSigninViewModel.pwd.value
            //         is mSigninViewModel.pwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginPwd);
            // localize variables for thread safety
            // mSigninViewModel != null
            boolean mSigninViewModelJavaLangObjectNull = false;
            // mSigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel mSigninViewModel = ActivitySigninBindingImpl.this.mSigninViewModel;
            // mSigninViewModel.pwd != null
            boolean mSigninViewModelPwdJavaLangObjectNull = false;
            // mSigninViewModel.pwd
            androidx.lifecycle.MutableLiveData<java.lang.String> mSigninViewModelPwd = null;

            mSigninViewModelJavaLangObjectNull = (mSigninViewModel) != (null);
            if (mSigninViewModelJavaLangObjectNull) {

                mSigninViewModelPwd = mSigninViewModel.getPwd();

                mSigninViewModelPwdJavaLangObjectNull = (mSigninViewModelPwd) != (null);
                if (mSigninViewModelPwdJavaLangObjectNull) {

                    mSigninViewModelPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the user id field writing into userId; here the field is copied after the
     * other locals, which changes nothing.
     */
    private androidx.databinding.InverseBindingListener etLoginUserIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mSigninViewModel.userId.value
            //         is mSigninViewModel.userId.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginUserId);
            // localize variables for thread safety
            // mSigninViewModel != null
            boolean mSigninViewModelJavaLangObjectNull = false;
            // mSigninViewModel.userId != null
            boolean mSigninViewModelUserIdJavaLangObjectNull = false;
            // mSigninViewModel.userId
            androidx.lifecycle.MutableLiveData<java.lang.String> mSigninViewModelUserId = null;
            // mSigninViewModel
            com.britebex.app.login.viewmodels.SigninViewModel mSigninViewModel = ActivitySigninBindingImpl.this.mSigninViewModel;

            mSigninViewModelJavaLangObjectNull = (mSigninViewModel) != (null);
            if (mSigninViewModelJavaLangObjectNull) {

                mSigninViewModelUserId = mSigninViewModel.getUserId();

                mSigninViewModelUserIdJavaLangObjectNull = (mSigninViewModelUserId) != (null);
                if (mSigninViewModelUserIdJavaLangObjectNull) {

                    mSigninViewModelUserId.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Multi-find listener for "mSigninViewModel"
    private ActivitySigninBindingImpl.OnTextChangedImpl mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * Bits of mDirtyFlags: 0x1 header, 0x2 pwd LiveData, 0x4 accessId LiveData, 0x8 userId
     * LiveData, 0x20 remember preference, 0x40 view model, 0x80 login data, 0x100 everything. It
     * starts with all bits set, but the constructor's invalidateAll replaces that with 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 17-slot array using the include and id tables
     * above; the private constructor then takes each view from its slot.
     */
    public ActivitySigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed sources, matching local field ids 0 to 3 in onFieldChange;
        // the slot order must follow the parent constructor's parameter order.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (com.britebex.app.login.databinding.LayoutHeaderBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ScrollView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags the layout used to mark bound views once those views have been found;
        // setRootTag then links the root back to this binding.
        this.cbRememberMe.setTag(null);
        this.etLoginAccessId.setTag(null);
        this.etLoginPwd.setTag(null);
        this.etLoginUserId.setTag(null);
        this.layOfflineMsg.setTag(null);
        // The root RelativeLayout has no public field, so it is kept privately from slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tilLoginAccessId.setTag(null);
        this.tilLoginPwd.setTag(null);
        this.tilLoginUserId.setTag(null);
        this.tvForgotPwd.setTag(null);
        this.tvLogin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.britebex.app.login.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.britebex.app.login.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings applies every value, listener and
        // visibility state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone already selects every section in
                // executeBindings: each mask tested there includes that bit.
                mDirtyFlags = 0x100L;
        }
        // The header is invalidated too, so its bindings run again when
        // executeBindingsOn(layHeader) is reached.
        layHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit counts as pending; otherwise the nested header's state decides.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each branch casts to the variable's type, so a value of the wrong type for a known id
        // throws ClassCastException; an unknown id changes nothing and returns false.
        if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else if (BR.RememberPreference == variableId) {
            setRememberPreference((com.britebex.app.login.preferences.RememberPreference) variable);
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

    public void setView(@Nullable android.view.View View) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads mView.
        this.mView = View;
    }
    public void setRememberPreference(@Nullable com.britebex.app.login.preferences.RememberPreference RememberPreference) {
        this.mRememberPreference = RememberPreference;
        synchronized(this) {
            // 0x20 selects the remember-me checkbox section; notifyPropertyChanged tells observers
            // of this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.RememberPreference);
        super.requestRebind();
    }
    public void setSigninViewModel(@Nullable com.britebex.app.login.viewmodels.SigninViewModel SigninViewModel) {
        this.mSigninViewModel = SigninViewModel;
        synchronized(this) {
            // 0x40 reaches every view model section: the three field values, their errors and the
            // text watchers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.SigninViewModel);
        super.requestRebind();
    }
    public void setLoginData(@Nullable com.britebex.app.login.models.AppConfig LoginData) {
        this.mLoginData = LoginData;
        synchronized(this) {
            // 0x80 selects only the offline-eligibility section.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.LoginData);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the header observes its LiveData with the same owner as this binding.
        layHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration in executeBindings (1 pwd,
        // 2 accessId, 3 userId), with 0 for the header; returning true asks the base class to
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayHeader((com.britebex.app.login.databinding.LayoutHeaderBinding) object, fieldId);
            case 1 :
                return onChangeSigninViewModelPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSigninViewModelAccessId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSigninViewModelUserId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayHeader(com.britebex.app.login.databinding.LayoutHeaderBinding LayHeader, int fieldId) {
        // Only BR._all, the id a LiveData change arrives with, marks the source dirty; any other
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigninViewModelPwd(androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelPwd, int fieldId) {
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
    private boolean onChangeSigninViewModelUserId(androidx.lifecycle.MutableLiveData<java.lang.String> SigninViewModelUserId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared under the lock and the values are computed afterwards outside
        // it; a change arriving meanwhile sets a fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so a pass works on one consistent set of values even
        // if a setter runs concurrently.
        com.britebex.app.login.preferences.RememberPreference rememberPreference = mRememberPreference;
        com.britebex.app.login.viewmodels.SigninViewModel signinViewModel = mSigninViewModel;
        com.britebex.app.login.models.AppConfig loginData = mLoginData;
        boolean rememberPreferenceRememberedMe = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> signinViewModelPwd = null;
        java.lang.String signinViewModelPwdValue = null;
        java.lang.String signinViewModelPwdValueTrim = null;
        int signinViewModelPwdTrimLength = 0;
        boolean signinViewModelPwdTrimLengthInt0 = false;
        java.lang.String signinViewModelPwdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> signinViewModelAccessId = null;
        java.lang.String signinViewModelAccessIdValue = null;
        java.lang.String signinViewModelAccessIdValueTrim = null;
        int signinViewModelAccessIdTrimLength = 0;
        boolean signinViewModelAccessIdTrimLengthInt0 = false;
        java.lang.String signinViewModelAccessIdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> signinViewModelUserId = null;
        java.lang.String signinViewModelUserIdValue = null;
        java.lang.String signinViewModelUserIdValueTrim = null;
        int signinViewModelUserIdTrimLength = 0;
        boolean signinViewModelUserIdTrimLengthInt0 = false;
        java.lang.String signinViewModelUserIdError = null;
        OnTextChangedImpl signinViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        boolean loginDataIsOfflineEligible = false;
        float loginDataIsOfflineEligibleFloat02fFloat1f = 0f;
        int loginDataIsOfflineEligibleViewGONEViewVISIBLE = 0;
        int loginDataIsOfflineEligibleViewVISIBLEViewGONE = 0;
        java.lang.String loginDataIsOfflineEligibleTvLoginResourcesGetString = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginDataIsOfflineEligibleFalseTrue = false;

        // 0x120 is the preference bit or a full rebind; a null preference leaves the checkbox
        // value false, so it is shown unchecked.
        if ((dirtyFlags & 0x120L) != 0) {

                if (rememberPreference != null) {
                    // read rememberPreference.isRememberedMe()
                    rememberPreferenceRememberedMe = rememberPreference.isRememberedMe();
                }
        }

        // 0x14e combines the view model, its three LiveData bits and full rebind, so this block is
        // skipped when only the preference or the login data changed.
        if ((dirtyFlags & 0x14eL) != 0) {

                // Password example: a null value, "" or "   " trims to length 0, so the error
                // becomes ""; "ab " trims to "ab" with length 2, so the error is null.
                if ((dirtyFlags & 0x142L) != 0) {

                    if (signinViewModel != null) {
                        // read mSigninViewModel.pwd
                        signinViewModelPwd = signinViewModel.getPwd();
                    }
                    // Moves observation to whatever LiveData the view model now returns, dropping
                    // the previous one if it was replaced; a null LiveData only unregisters.
                    updateLiveDataRegistration(1, signinViewModelPwd);

                    // A null view model, LiveData or value leaves the trimmed length at 0, which
                    // counts as empty.
                    if (signinViewModelPwd != null) {
                        // read mSigninViewModel.pwd.value
                        signinViewModelPwdValue = signinViewModelPwd.getValue();
                    }
                    if (signinViewModelPwdValue != null) {
                        // read mSigninViewModel.pwd.value.trim()
                        signinViewModelPwdValueTrim = signinViewModelPwdValue.trim();
                    }
                    if (signinViewModelPwdValueTrim != null) {
                        // read mSigninViewModel.pwd.value.trim().length()
                        signinViewModelPwdTrimLength = signinViewModelPwdValueTrim.length();
                    }

                    // read (mSigninViewModel.pwd.value.trim().length()) > (0)
                    signinViewModelPwdTrimLengthInt0 = (signinViewModelPwdTrimLength) > (0);
                    // These bits only record which branch was taken and live only in the local
                    // copy, which is never written back.
                    if((dirtyFlags & 0x142L) != 0) {
                        if(signinViewModelPwdTrimLengthInt0) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read (mSigninViewModel.pwd.value.trim().length()) > (0) ? null : ""
                    signinViewModelPwdError = ((signinViewModelPwdTrimLengthInt0) ? (null) : (""));
                }
                // Access id follows the same steps with LiveData slot 2 and bit 0x4.
                if ((dirtyFlags & 0x144L) != 0) {

                    if (signinViewModel != null) {
                        // read mSigninViewModel.accessId
                        signinViewModelAccessId = signinViewModel.getAccessId();
                    }
                    updateLiveDataRegistration(2, signinViewModelAccessId);

                    if (signinViewModelAccessId != null) {
                        // read mSigninViewModel.accessId.value
                        signinViewModelAccessIdValue = signinViewModelAccessId.getValue();
                    }
                    if (signinViewModelAccessIdValue != null) {
                        // read mSigninViewModel.accessId.value.trim()
                        signinViewModelAccessIdValueTrim = signinViewModelAccessIdValue.trim();
                    }
                    if (signinViewModelAccessIdValueTrim != null) {
                        // read mSigninViewModel.accessId.value.trim().length()
                        signinViewModelAccessIdTrimLength = signinViewModelAccessIdValueTrim.length();
                    }

                    // read (mSigninViewModel.accessId.value.trim().length()) > (0)
                    signinViewModelAccessIdTrimLengthInt0 = (signinViewModelAccessIdTrimLength) > (0);
                    if((dirtyFlags & 0x144L) != 0) {
                        if(signinViewModelAccessIdTrimLengthInt0) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                    // read (mSigninViewModel.accessId.value.trim().length()) > (0) ? null : ""
                    signinViewModelAccessIdError = ((signinViewModelAccessIdTrimLengthInt0) ? (null) : (""));
                }
                // User id follows the same steps with LiveData slot 3 and bit 0x8.
                if ((dirtyFlags & 0x148L) != 0) {

                    if (signinViewModel != null) {
                        // read mSigninViewModel.userId
                        signinViewModelUserId = signinViewModel.getUserId();
                    }
                    updateLiveDataRegistration(3, signinViewModelUserId);

                    if (signinViewModelUserId != null) {
                        // read mSigninViewModel.userId.value
                        signinViewModelUserIdValue = signinViewModelUserId.getValue();
                    }
                    if (signinViewModelUserIdValue != null) {
                        // read mSigninViewModel.userId.value.trim()
                        signinViewModelUserIdValueTrim = signinViewModelUserIdValue.trim();
                    }
                    if (signinViewModelUserIdValueTrim != null) {
                        // read mSigninViewModel.userId.value.trim().length()
                        signinViewModelUserIdTrimLength = signinViewModelUserIdValueTrim.length();
                    }

                    // read (mSigninViewModel.userId.value.trim().length()) > (0)
                    signinViewModelUserIdTrimLengthInt0 = (signinViewModelUserIdTrimLength) > (0);
                    if((dirtyFlags & 0x148L) != 0) {
                        if(signinViewModelUserIdTrimLengthInt0) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // read (mSigninViewModel.userId.value.trim().length()) > (0) ? null : ""
                    signinViewModelUserIdError = ((signinViewModelUserIdTrimLengthInt0) ? (null) : (""));
                }
                // Reached only for a new view model or a full rebind. The OnTextChangedImpl is
                // created once and reused; setValue points it at the current view model and yields
                // null when that is null.
                if ((dirtyFlags & 0x140L) != 0) {

                        if (signinViewModel != null) {
                            // read mSigninViewModel::onTextChanged
                            signinViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSigninViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(signinViewModel));
                        }
                }
        }

        // A null loginData counts as not offline eligible, which gives the normal online state.
        if ((dirtyFlags & 0x180L) != 0) {

                if (loginData != null) {
                    // read LoginData.isOfflineEligible()
                    loginDataIsOfflineEligible = loginData.isOfflineEligible();
                }
            // Example: when eligible, alpha is 0.2, the checkbox and forgot-password text are
            // GONE, the offline message is VISIBLE, the fields are disabled and the login text
            // uses LOGIN_BTN_OFFLINE_TITLE; otherwise alpha is 1, visibility is reversed, the
            // fields are enabled and LOGIN_BTN_TITLE is used.
            if((dirtyFlags & 0x180L) != 0) {
                if(loginDataIsOfflineEligible) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                }
            }
            // read (LoginData.isOfflineEligible()) ? (0.2f) : (1f)
            loginDataIsOfflineEligibleFloat02fFloat1f = (loginDataIsOfflineEligible) ? (0.2f) : (1f);
            // read (LoginData.isOfflineEligible()) ? (View.GONE) : (View.VISIBLE)
            loginDataIsOfflineEligibleViewGONEViewVISIBLE = ((loginDataIsOfflineEligible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read tvLogin.resources.getString((LoginData.isOfflineEligible()) ? (R.string.LOGIN_BTN_OFFLINE_TITLE) : (R.string.LOGIN_BTN_TITLE))
            loginDataIsOfflineEligibleTvLoginResourcesGetString = tvLogin.getResources().getString((loginDataIsOfflineEligible) ? (com.britebex.app.login.R.string.LOGIN_BTN_OFFLINE_TITLE) : (com.britebex.app.login.R.string.LOGIN_BTN_TITLE));
            // read (LoginData.isOfflineEligible()) ? (View.VISIBLE) : (View.GONE)
            loginDataIsOfflineEligibleViewVISIBLEViewGONE = ((loginDataIsOfflineEligible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (LoginData.isOfflineEligible()) ? (false) : (true)
            androidxDatabindingViewDataBindingSafeUnboxLoginDataIsOfflineEligibleFalseTrue = loginDataIsOfflineEligible ? androidx.databinding.ViewDataBinding.safeUnbox(false) : androidx.databinding.ViewDataBinding.safeUnbox(true);
        }
        // Applied under the same mask as where the preference was read, so the value is never a
        // stale default from a skipped read.
        if ((dirtyFlags & 0x120L) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRememberMe, rememberPreferenceRememberedMe);
        }
        if ((dirtyFlags & 0x180L) != 0) {

                // The checkbox and the forgot-password text share one visibility value, and the
                // offline message gets the opposite one.
                this.cbRememberMe.setVisibility(loginDataIsOfflineEligibleViewGONEViewVISIBLE);
                this.etLoginAccessId.setEnabled(androidxDatabindingViewDataBindingSafeUnboxLoginDataIsOfflineEligibleFalseTrue);
                this.etLoginPwd.setEnabled(androidxDatabindingViewDataBindingSafeUnboxLoginDataIsOfflineEligibleFalseTrue);
                this.etLoginUserId.setEnabled(androidxDatabindingViewDataBindingSafeUnboxLoginDataIsOfflineEligibleFalseTrue);
                this.layOfflineMsg.setVisibility(loginDataIsOfflineEligibleViewVISIBLEViewGONE);
                this.tvForgotPwd.setVisibility(loginDataIsOfflineEligibleViewGONEViewVISIBLE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLogin, loginDataIsOfflineEligibleTvLoginResourcesGetString);

                    // View.setAlpha exists only from API 11, so on older platforms the fields are
                    // disabled but not faded.
                    if(getBuildSdkInt() >= 11) {

                        this.tilLoginAccessId.setAlpha(loginDataIsOfflineEligibleFloat02fFloat1f);
                        this.tilLoginPwd.setAlpha(loginDataIsOfflineEligibleFloat02fFloat1f);
                        this.tilLoginUserId.setAlpha(loginDataIsOfflineEligibleFloat02fFloat1f);
                    }
        }
        // Text and error are set together, so the error always matches the value just written.
        if ((dirtyFlags & 0x144L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginAccessId, signinViewModelAccessIdValue);
                this.tilLoginAccessId.setError(signinViewModelAccessIdError);
        }
        if ((dirtyFlags & 0x140L) != 0) {

                // Watchers are replaced only when the view model changes; each forwards
                // onTextChanged to the view model through the shared OnTextChangedImpl (none when
                // it is null) and fires the field's inverse listener so edits reach the LiveData.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginAccessId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, signinViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginAccessIdandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, signinViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginPwdandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginUserId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, signinViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginUserIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x142L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginPwd, signinViewModelPwdValue);
                this.tilLoginPwd.setError(signinViewModelPwdError);
        }
        if ((dirtyFlags & 0x148L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginUserId, signinViewModelUserIdValue);
                this.tilLoginUserId.setError(signinViewModelUserIdError);
        }
        // Attached only on a full rebind, because the callbacks look up the view model at click
        // time and never need replacing.
        if ((dirtyFlags & 0x100L) != 0) {

                this.tvForgotPwd.setOnClickListener(mCallback2);
                this.tvLogin.setOnClickListener(mCallback1);
        }
        // Runs the header's pending bindings in the same pass, after this layout's own views are
        // updated.
        executeBindingsOn(layHeader);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mSigninViewModel
        com.britebex.app.login.viewmodels.SigninViewModel mSigninViewModel = this.mSigninViewModel;
        // mSigninViewModel != null
        boolean mSigninViewModelJavaLangObjectNull = false;

        // sourceId matches the number each callback got in the constructor: 2 for forgot password,
        // 1 for login. A click with no view model set does nothing, and any other id is ignored.
        switch(sourceId) {
            case 2: {
                mSigninViewModelJavaLangObjectNull = (mSigninViewModel) != (null);
                if (mSigninViewModelJavaLangObjectNull) {
                    mSigninViewModel.onForgotPwdClicked(callbackArg_0);
                }
                break;
            }
            case 1: {
                mSigninViewModelJavaLangObjectNull = (mSigninViewModel) != (null);
                if (mSigninViewModelJavaLangObjectNull) {
                    mSigninViewModel.onLoginBtnClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // Multi-find listeners
        public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
            
            /**
             * The view model that receives text change events; it is replaced whenever the
             * binding's view model changes.
             */
            private com.britebex.app.login.viewmodels.SigninViewModel value;
                
            public OnTextChangedImpl setValue(com.britebex.app.login.viewmodels.SigninViewModel value) {
                this.value = value;
                // Returning null for a null view model lets executeBindings install no
                // onTextChanged handler instead of one that would dereference null.
                return value == null ? null : this;
            }
     
            @Override
            public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) { 
                // Calls through without a null check, relying on setValue having returned this
                // object only for a non-null view model.
                this.value.onTextChanged(s, start, before, count);
            }
        }
}
