package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;

/**
 * Binding of dialog_loading_login. The layout has no views with ids and no variables, so only
 * the root is reachable, through getRoot().
 */
public abstract class DialogLoadingLoginBinding extends ViewDataBinding {

    protected DialogLoadingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogLoadingLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogLoadingLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogLoadingLoginBinding>inflateInternal(inflater, R.layout.dialog_loading_login, root, attachToRoot, component);
    }

    @NonNull
    public static DialogLoadingLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogLoadingLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogLoadingLoginBinding>inflateInternal(inflater, R.layout.dialog_loading_login, null, false, component);
    }

    public static DialogLoadingLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogLoadingLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated dialog_loading_login.
        return (DialogLoadingLoginBinding)bind(component, view, R.layout.dialog_loading_login);
    }
}
