/*
 * Declares the binding surface for the activity_forgot_pin layout. It holds eleven final view
 * references and the ForgotPinVm variable, and provides static inflate and bind factories that
 * resolve to a concrete binding through ViewDataBinding. Subclasses supply setViewModel and the
 * dirty-flag logic.
 */
package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.britebex.app.login.R;
import com.britebex.app.login.pin.viewmodel.ForgotPinVm;

public abstract class ActivityForgotPinBinding extends ViewDataBinding {
    @NonNull
    public final TextView detail;
    @NonNull
    public final EditText etLoginPwd;
    @NonNull
    public final EditText etLoginUserId;
    @NonNull
    public final LayBackHeaderBinding header;
    @NonNull
    public final LinearLayout layMain;
    @NonNull
    public final TextView newPin;
    @NonNull
    public final TextView oldPin;
    @NonNull
    public final ScrollView sv;
    @NonNull
    public final TextInputLayout tilLoginPwd;
    @NonNull
    public final TextInputLayout tilLoginUserId;
    @NonNull
    public final TextView title;
    @Bindable
    protected ForgotPinVm mViewModel;

    /**
     * _localFieldCount tells the base class how many observables this binding may register. The
     * view arguments arrive already resolved from the binding slots.
     */
    protected ActivityForgotPinBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView detail, EditText etLoginPwd, EditText etLoginUserId, LayBackHeaderBinding header, LinearLayout layMain, TextView newPin, TextView oldPin, ScrollView sv, TextInputLayout tilLoginPwd, TextInputLayout tilLoginUserId, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detail = detail;
        this.etLoginPwd = etLoginPwd;
        this.etLoginUserId = etLoginUserId;
        this.header = header;
        // Registers the header as a child binding, so the parent and the included layout are tied
        // together for rebinding.
        setContainedBinding(this.header);
        this.layMain = layMain;
        this.newPin = newPin;
        this.oldPin = oldPin;
        this.sv = sv;
        this.tilLoginPwd = tilLoginPwd;
        this.tilLoginUserId = tilLoginUserId;
        this.title = title;
    }

    /**
     * Implementations store the view model, mark it dirty and schedule a rebind. Passing null
     * clears every bound text on the next pass.
     */
    public abstract void setViewModel(@Nullable ForgotPinVm viewModel);

    @Nullable
    public ForgotPinVm getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent. The overload below accepts an
        // explicit component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_forgot_pin and returns the binding instance for that
        // layout. attachToRoot is passed through to the inflation.
        return ViewDataBinding.<ActivityForgotPinBinding>inflateInternal(inflater, R.layout.activity_forgot_pin, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // itself.
        return ViewDataBinding.<ActivityForgotPinBinding>inflateInternal(inflater, R.layout.activity_forgot_pin, null, false, component);
    }

    public static ActivityForgotPinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityForgotPinBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view. The cast succeeds only if the view was inflated from
        // activity_forgot_pin.
        return (ActivityForgotPinBinding)bind(component, view, R.layout.activity_forgot_pin);
    }

}
