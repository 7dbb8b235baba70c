package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;
import com.britebex.app.login.models.AppConfig;

/**
 * Holds the views of dialog_alert_login: title, message, the positive button and the negative
 * button, which the layout hides until the dialog asks for it.
 */
public abstract class DialogAlertLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnSend;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected AppConfig mLoginData;

    protected DialogAlertLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCancel, TextView btnSend, TextView tvMessage, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public abstract void setLoginData(@Nullable AppConfig loginData);

    @Nullable
    public AppConfig getLoginData() {
        return mLoginData;
    }

    @NonNull
    public static DialogAlertLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAlertLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogAlertLoginBinding>inflateInternal(inflater, R.layout.dialog_alert_login, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAlertLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAlertLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogAlertLoginBinding>inflateInternal(inflater, R.layout.dialog_alert_login, null, false, component);
    }

    public static DialogAlertLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAlertLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated dialog_alert_login.
        return (DialogAlertLoginBinding)bind(component, view, R.layout.dialog_alert_login);
    }
}
