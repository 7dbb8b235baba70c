package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;

/**
 * Holds the message text of layout_loading_login, the overlay shown while a login call runs.
 */
public abstract class LayoutLoadingLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLoadingMsg;

    protected LayoutLoadingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvLoadingMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLoadingMsg = tvLoadingMsg;
    }

    @NonNull
    public static LayoutLoadingLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutLoadingLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutLoadingLoginBinding>inflateInternal(inflater, R.layout.layout_loading_login, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutLoadingLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutLoadingLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutLoadingLoginBinding>inflateInternal(inflater, R.layout.layout_loading_login, null, false, component);
    }

    public static LayoutLoadingLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLoadingLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated layout_loading_login.
        return (LayoutLoadingLoginBinding)bind(component, view, R.layout.layout_loading_login);
    }
}
