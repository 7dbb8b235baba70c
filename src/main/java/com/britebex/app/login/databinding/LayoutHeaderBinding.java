package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;
import com.britebex.app.login.models.AppConfig;

/**
 * Holds the views of layout_header: back icon, title and the optional right-hand action, which
 * the layout hides until a screen shows it.
 */
public abstract class LayoutHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvHeaderTitle;
    @NonNull
    public final TextView tvOther;
    @Bindable
    protected AppConfig mLoginData;

    protected LayoutHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, TextView tvHeaderTitle, TextView tvOther) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvOther = tvOther;
    }

    public abstract void setLoginData(@Nullable AppConfig loginData);

    @Nullable
    public AppConfig getLoginData() {
        return mLoginData;
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, null, false, component);
    }

    public static LayoutHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated layout_header.
        return (LayoutHeaderBinding)bind(component, view, R.layout.layout_header);
    }
}
