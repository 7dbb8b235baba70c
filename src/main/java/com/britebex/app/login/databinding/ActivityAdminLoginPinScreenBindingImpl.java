/*
 * Implements the PIN screen binding. It maps the inflated views into a 15-slot array, wires twelve
 * click listeners to the digit, delete and backspace views, and keeps tvPin's maximum length in
 * step with the view model's adminLoginPinLength. A long of dirty flags, guarded by
 * synchronized(this), records what changed. Setters and invalidateAll set bits and request a
 * rebind; executeBindings later takes and clears the flags and does only the affected work. Every
 * click arrives through one shared callback that switches on the listener's source id and forwards
 * to the view model if one is set.
 */
package com.britebex.app.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.app.login.BR;
import com.britebex.app.login.R;

public class ActivityAdminLoginPinScreenBindingImpl extends ActivityAdminLoginPinScreenBinding implements com.britebex.app.login.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, and iv_close is the only view registered here by id. It
        // lands in slot 14 of the bindings array, which the constructor passes as ivClose.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    // dirty flags: 0x1L view model changed, 0x2L initial listener setup
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAdminLoginPinScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 15 slots, indices 0 to 14, from the root view; slot 0 is
        // the root RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAdminLoginPinScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is fixed by the layout: tvPin is slot 1, tvOne to tvNine are slots 2 to
        // 10, ivDelete is 11, tvZero is 12, ivBackspace is 13 and ivClose is 14. The local field
        // count is 0 because no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags removes the markers mapBindings used to find these views. ivClose was
        // found by id, so it is not cleared here.
        this.ivBackspace.setTag(null);
        this.ivDelete.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEight.setTag(null);
        this.tvFive.setTag(null);
        this.tvFour.setTag(null);
        this.tvNine.setTag(null);
        this.tvOne.setTag(null);
        this.tvPin.setTag(null);
        this.tvSeven.setTag(null);
        this.tvSix.setTag(null);
        this.tvThree.setTag(null);
        this.tvTwo.setTag(null);
        this.tvZero.setTag(null);
        // Tags the root so a later bind on the same view can find this binding.
        setRootTag(root);
        // listeners
        mCallback17 = new com.britebex.app.login.generated.callback.OnClickListener(this, 12);
        mCallback15 = new com.britebex.app.login.generated.callback.OnClickListener(this, 10);
        mCallback13 = new com.britebex.app.login.generated.callback.OnClickListener(this, 8);
        mCallback11 = new com.britebex.app.login.generated.callback.OnClickListener(this, 6);
        mCallback8 = new com.britebex.app.login.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.britebex.app.login.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.britebex.app.login.generated.callback.OnClickListener(this, 11);
        mCallback14 = new com.britebex.app.login.generated.callback.OnClickListener(this, 9);
        mCallback12 = new com.britebex.app.login.generated.callback.OnClickListener(this, 7);
        mCallback10 = new com.britebex.app.login.generated.callback.OnClickListener(this, 5);
        mCallback9 = new com.britebex.app.login.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.britebex.app.login.generated.callback.OnClickListener(this, 2);
        // Marks the listener setup as pending, so the first executeBindings attaches the click
        // listeners and applies the max length.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only bit 0x2. Both max-length checks test
                // mask 0x3, so a full invalidate still recomputes the length as well as
                // reattaching the listeners.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a setter or invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than BR.AdminLoginPinScreenViewModel and leaves
        // the binding unchanged. A value of the wrong type fails at the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.AdminLoginPinScreenViewModel == variableId) {
            setAdminLoginPinScreenViewModel((com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdminLoginPinScreenViewModel(@Nullable com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel AdminLoginPinScreenViewModel) {
        this.mAdminLoginPinScreenViewModel = AdminLoginPinScreenViewModel;
        synchronized(this) {
            // Bit 0x1 alone recomputes the max length but skips the listener block. That is
            // enough, because the listeners read the field at click time and so already see the
            // new view model.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable changed, then schedules a rebind
        // rather than applying it at once.
        notifyPropertyChanged(BR.AdminLoginPinScreenViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A change that arrives while the rest of
        // this method runs sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the view model is null, so in that case tvPin's max length is set to 0.
        int androidxDatabindingViewDataBindingSafeUnboxADminLoginPinScreenViewModelAdminLoginPinLength = 0;
        com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;

        // Either a new view model (0x1) or a full invalidate (0x2) requires reading the PIN
        // length.
        if ((dirtyFlags & 0x3L) != 0) {



                if (aDminLoginPinScreenViewModel != null) {
                    // read aDminLoginPinScreenViewModel.adminLoginPinLength
                    androidxDatabindingViewDataBindingSafeUnboxADminLoginPinScreenViewModelAdminLoginPinLength = aDminLoginPinScreenViewModel.adminLoginPinLength;
                }
        }
        // Listeners are attached only on a full invalidate; ivClose gets none here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBackspace.setOnClickListener(mCallback17);
            this.ivDelete.setOnClickListener(mCallback15);
            this.tvEight.setOnClickListener(mCallback13);
            this.tvFive.setOnClickListener(mCallback10);
            this.tvFour.setOnClickListener(mCallback9);
            this.tvNine.setOnClickListener(mCallback14);
            this.tvOne.setOnClickListener(mCallback6);
            this.tvSeven.setOnClickListener(mCallback12);
            this.tvSix.setOnClickListener(mCallback11);
            this.tvThree.setOnClickListener(mCallback8);
            this.tvTwo.setOnClickListener(mCallback7);
            this.tvZero.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applies the length through TextViewBindingAdapter. For example, a view model with
            // adminLoginPinLength 4 limits tvPin to 4 characters.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.tvPin, androidxDatabindingViewDataBindingSafeUnboxADminLoginPinScreenViewModelAdminLoginPinLength);
        }
    }

    /**
     * Each generated listener calls this with its source id: ids 1 to 9 send that digit, 10
     * deletes, 11 sends 0 and 12 backspaces, and any other id does nothing. Each case first copies
     * the view model field into a local, so the null check and the call use the same reference
     * even if the setter runs in between.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                // With no view model set, the click is ignored.
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(1);
                }
                break;
            }
            case 2: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(2);
                }
                break;
            }
            case 3: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(3);
                }
                break;
            }
            case 4: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(4);
                }
                break;
            }
            case 5: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(5);
                }
                break;
            }
            case 6: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(6);
                }
                break;
            }
            case 7: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(7);
                }
                break;
            }
            case 8: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(8);
                }
                break;
            }
            case 9: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(9);
                }
                break;
            }
            // Source 10 is ivDelete's listener, mCallback15, and calls onDeleteClicked instead of
            // sending a digit.
            case 10: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onDeleteClicked();
                }
                break;
            }
            // Source 11 is tvZero's listener, mCallback16, so digit 0 is sent here because no
            // source id 0 exists.
            case 11: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onNumberClicked(0);
                }
                break;
            }
            // Source 12 is ivBackspace's listener, mCallback17.
            case 12: {
                // aDminLoginPinScreenViewModel != null
                boolean aDminLoginPinScreenViewModelJavaLangObjectNull = false;
                // aDminLoginPinScreenViewModel
                com.britebex.app.login.viewmodels.AdminLoginPinScreenViewModel aDminLoginPinScreenViewModel = mAdminLoginPinScreenViewModel;



                aDminLoginPinScreenViewModelJavaLangObjectNull = (aDminLoginPinScreenViewModel) != (null);
                if (aDminLoginPinScreenViewModelJavaLangObjectNull) {




                    aDminLoginPinScreenViewModel.onBackspaceClicked();
                }
                break;
            }
        }
    }
}
