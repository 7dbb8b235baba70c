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
 * Holds the title of lay_back_header. The back view calls onHeaderBackPress of the hosting
 * activity through android:onClick, so it has no field here.
 */
public abstract class LayBackHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    protected LayBackHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayBackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayBackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayBackHeaderBinding>inflateInternal(inflater, R.layout.lay_back_header, root, attachToRoot, component);
    }

    @NonNull
    public static LayBackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayBackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayBackHeaderBinding>inflateInternal(inflater, R.layout.lay_back_header, null, false, component);
    }

    public static LayBackHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayBackHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated lay_back_header.
        return (LayBackHeaderBinding)bind(component, view, R.layout.lay_back_header);
    }
}
