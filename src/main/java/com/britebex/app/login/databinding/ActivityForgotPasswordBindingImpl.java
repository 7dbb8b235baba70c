/*
 * Keeps the forgot-password screen's views in step with a ForgotPasswordViewModel. The e-mail
 * field is two-way bound to the view model's EmailId LiveData, the field's error follows whether
 * the trimmed address is empty, and the send button forwards clicks to the view model. Setters and
 * change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose bits are set. The included
 * header binding is invalidated, rebound and handed the lifecycle owner together with this one.
 */
package com.britebex.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.britebex.app.login.BR;

/**
 * Implements the click-listener callback interface so that mCallback1 can route the send button's
 * click back into _internalCallbackOnClick.
 */
public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding implements com.britebex.app.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots (0 to 6) are reserved. Slot 0 is the root, the included header
        // layout fills slot 4, and the two id-only views below take slots 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {4},
            new int[] {com.britebex.app.login.R.layout.layout_header});
        // Views listed here are found by id rather than by binding tag, which places the
        // ScrollView in slot 5 and the main LinearLayout in slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.britebex.app.login.R.id.sv, 5);
        sViewsWithIds.put(com.britebex.app.login.R.id.lay_main, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private OnTextChangedImpl onTextChanged;
    /**
     * Created once in the constructor with source id 1, and attached to btnSend on the first
     * executeBindings, which runs with the 0x10 bit set.
     */
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener etEmailTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits etEmail and pushes the new text back into the view model. If
        // either the view model or its EmailId LiveData is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of forgotPasswordViewModel.getValue(forgotPasswordViewModel.EmailId)
            //         is forgotPasswordViewModel.setValue(forgotPasswordViewModel.EmailId, (java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // forgotPasswordViewModel.EmailId != null
            boolean forgotPasswordViewModelEmailIdJavaLangObjectNull = false;
            // forgotPasswordViewModel.EmailId
            androidx.lifecycle.MutableLiveData<java.lang.String> forgotPasswordViewModelEmailId = null;
            // forgotPasswordViewModel
            com.britebex.app.login.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel = mForgotPasswordViewModel;



            // The same boolean is reused for two null checks: first the view model, then its
            // LiveData.
            forgotPasswordViewModelEmailIdJavaLangObjectNull = (forgotPasswordViewModel) != (null);
            if (forgotPasswordViewModelEmailIdJavaLangObjectNull) {


                forgotPasswordViewModelEmailId = forgotPasswordViewModel.getEmailId();

                forgotPasswordViewModelEmailIdJavaLangObjectNull = (forgotPasswordViewModelEmailId) != (null);
                if (forgotPasswordViewModelEmailIdJavaLangObjectNull) {




                    // Writing the LiveData notifies the observer registered as local field 0. That
                    // sets bit 0x1, so the next executeBindings writes the text back, where
                    // TextViewBindingAdapter.setText skips equal text.
                    forgotPasswordViewModelEmailId.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 7-element array indexed by slot. The private
     * constructor then casts each entry to its view type.
     */
    public ActivityForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 declares two observed local fields: 0 for the EmailId LiveData and 1 for the
        // header binding. These match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.britebex.app.login.databinding.LayoutHeaderBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate these views, leaving the view
        // tags free.
        this.btnSend.setTag(null);
        this.etEmail.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tilEmail.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.britebex.app.login.generated.callback.OnClickListener(this, 1);
        // Raises the full-refresh bit so that the first executeBindings populates every view and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with just 0x10. Every block in
                // executeBindings tests a mask that contains 0x10, so a full pass still runs.
                mDirtyFlags = 0x10L;
        }
        // The header has its own flags, so it must be invalidated separately or its views would
        // stay stale.
        layHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, so callers waiting for a settled UI see
        // both bindings.
        if (layHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. An id this binding doesn't know returns false rather than throwing,
        // so the caller can report it.
        if (BR.ForgotPasswordViewModel == variableId) {
            setForgotPasswordViewModel((com.britebex.app.login.viewmodels.ForgotPasswordViewModel) variable);
        }
        else if (BR.LoginData == variableId) {
            setLoginData((com.britebex.app.login.models.AppConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setForgotPasswordViewModel(@Nullable com.britebex.app.login.viewmodels.ForgotPasswordViewModel ForgotPasswordViewModel) {
        this.mForgotPasswordViewModel = ForgotPasswordViewModel;
        synchronized(this) {
            // Bit 0x4 drives both the EmailId block (mask 0x15) and the text-watcher block (mask
            // 0x14), because a new view model brings a new LiveData and a new onTextChanged
            // target.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.ForgotPasswordViewModel);
        super.requestRebind();
    }
    @Override
    public void setLoginData(@Nullable com.britebex.app.login.models.AppConfig LoginData) {
        this.mLoginData = LoginData;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index used when the observable was registered: 0 via
        // updateLiveDataRegistration, 1 for the header. Any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeForgotPasswordViewModelEmailId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLayHeader((com.britebex.app.login.databinding.LayoutHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForgotPasswordViewModelEmailId(androidx.lifecycle.MutableLiveData<java.lang.String> ForgotPasswordViewModelEmailId, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty. For a LiveData that is the
        // only kind of notification.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayHeader(com.britebex.app.login.databinding.LayoutHeaderBinding LayHeader, int fieldId) {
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
            // Reading and zeroing the flags in one synchronized step means a change that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String forgotPasswordViewModelEmailIdGetValue = null;
        java.lang.String forgotPasswordViewModelEmailIdGetValueTrim = null;
        java.lang.String forgotPasswordViewModelEmailIdError = null;
        com.britebex.app.login.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel = mForgotPasswordViewModel;
        int forgotPasswordViewModelEmailIdGetValueTrimLength = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxForgotPasswordViewModelEmailIdGetValueTrimLength = false;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged Databinding_InverseBindingListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> forgotPasswordViewModelEmailId = null;

        // Mask 0x15 covers bit 0x1 (EmailId value changed), bit 0x4 (new view model) and bit 0x10
        // (full refresh).
        if ((dirtyFlags & 0x15L) != 0) {



                if (forgotPasswordViewModel != null) {
                    // read forgotPasswordViewModel.EmailId
                    forgotPasswordViewModelEmailId = forgotPasswordViewModel.getEmailId();
                }
                // Re-registers local field 0 on the current LiveData, which may be null or a
                // different instance than before, so later value changes set bit 0x1.
                updateLiveDataRegistration(0, forgotPasswordViewModelEmailId);


                if (forgotPasswordViewModelEmailId != null) {
                    // read forgotPasswordViewModel.EmailId.getValue()
                    forgotPasswordViewModelEmailIdGetValue = forgotPasswordViewModelEmailId.getValue();
                }


                // Each step stays at its default when the previous value is null. A missing view
                // model or LiveData therefore yields length 0, empty-field handling, and the error
                // set to "".
                if (forgotPasswordViewModelEmailIdGetValue != null) {
                    // read forgotPasswordViewModel.EmailId.getValue().trim()
                    forgotPasswordViewModelEmailIdGetValueTrim = forgotPasswordViewModelEmailIdGetValue.trim();
                }


                if (forgotPasswordViewModelEmailIdGetValueTrim != null) {
                    // read forgotPasswordViewModel.EmailId.getValue().trim().length()
                    forgotPasswordViewModelEmailIdGetValueTrimLength = forgotPasswordViewModelEmailIdGetValueTrim.length();
                }


                // read forgotPasswordViewModel.EmailId.getValue().trim().length() > 0
                androidxDatabindingViewDataBindingSafeUnboxForgotPasswordViewModelEmailIdGetValueTrimLength = forgotPasswordViewModelEmailIdGetValueTrimLength > 0;
            // Records which branch of the length test was taken in the local copy of the flags
            // (0x40 for non-empty, 0x20 for empty). For example, "  a@b " trims to "a@b", length
            // 3, which sets 0x40 and a null error. Input of "   " trims to "", length 0, which
            // sets 0x20 and an error of "".
            if((dirtyFlags & 0x15L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxForgotPasswordViewModelEmailIdGetValueTrimLength) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // no error once the trimmed e-mail is non-empty, otherwise an empty error
            forgotPasswordViewModelEmailIdError = ((androidxDatabindingViewDataBindingSafeUnboxForgotPasswordViewModelEmailIdGetValueTrimLength) ? (null) : (""));
        }
        // Mask 0x14 means the text-changed handler is rebuilt only when the view model changes or
        // on a full refresh, not on every keystroke.
        if ((dirtyFlags & 0x14L) != 0) {
            // read forgotPasswordViewModel::onTextChanged

            if (forgotPasswordViewModel != null) {
                // One OnTextChangedImpl is reused and simply repointed at the current view model.
                if(onTextChanged == null) {
                    onTextChanged = new OnTextChangedImpl();
                }
                Databinding_InverseBindingListener = onTextChanged.setValue(forgotPasswordViewModel);
            }
        }
        // The click listener depends on no variable, so only a full refresh (0x10) attaches it.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnSend.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Sets the raw, untrimmed LiveData value, while the error decision above used the
            // trimmed length.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, forgotPasswordViewModelEmailIdGetValue);
            this.tilEmail.setError(forgotPasswordViewModelEmailIdError);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Installs the view model's onTextChanged, which may be null, together with
            // etEmailTextAttrChanged, the listener that carries edits back into EmailId. The
            // before and after callbacks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, Databinding_InverseBindingListener, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailTextAttrChanged);
        }
        // Rebinds the included header after this binding's own views are updated.
        executeBindingsOn(layHeader);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // forgotPasswordViewModel
        com.britebex.app.login.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel = mForgotPasswordViewModel;
        // forgotPasswordViewModel != null
        boolean forgotPasswordViewModelJavaLangObjectNull = false;



        // The view model is copied to a local before testing. A click with no view model set does
        // nothing, and sourceId is not checked because only callback 1 exists.
        forgotPasswordViewModelJavaLangObjectNull = (forgotPasswordViewModel) != (null);
        if (forgotPasswordViewModelJavaLangObjectNull) {


            forgotPasswordViewModel.onSendBtnClicked(callbackArg_0);
        }
    }
    /**
     * Adapts the text-watcher callback to ForgotPasswordViewModel.onTextChanged by holding the
     * target view model in a mutable field.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.britebex.app.login.viewmodels.ForgotPasswordViewModel value;
        // returns null when no view model is set, so no listener gets installed
        public OnTextChangedImpl setValue(com.britebex.app.login.viewmodels.ForgotPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // Forwards the character sequence and edit range unchanged. setValue hands out this
            // object only while value is non-null.
            this.value.onTextChanged(s, start, before, count);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): forgotPasswordViewModel.EmailId
        flag 1 (0x2L): layHeader
        flag 2 (0x4L): ForgotPasswordViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): forgotPasswordViewModel.EmailId.getValue().trim().length() > 0 is false
        flag 6 (0x40L): forgotPasswordViewModel.EmailId.getValue().trim().length() > 0 is true
    flag mapping end*/
}
