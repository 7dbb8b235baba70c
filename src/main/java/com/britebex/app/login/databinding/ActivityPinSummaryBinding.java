package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;

/**
 * Holds the views of activity_pin_summary: the scroll view, the centred box whose width is set
 * in code, and the text that shows the PIN. The layout has no variables.
 */
public abstract class ActivityPinSummaryBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layMain;
    @NonNull
    public final ScrollView sv;
    @NonNull
    public final TextView tvPin;

    protected ActivityPinSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layMain, ScrollView sv, TextView tvPin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layMain = layMain;
        this.sv = sv;
        this.tvPin = tvPin;
    }

    @NonNull
    public static ActivityPinSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPinSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPinSummaryBinding>inflateInternal(inflater, R.layout.activity_pin_summary, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPinSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPinSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPinSummaryBinding>inflateInternal(inflater, R.layout.activity_pin_summary, null, false, component);
    }

    public static ActivityPinSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPinSummaryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_pin_summary.
        return (ActivityPinSummaryBinding)bind(component, view, R.layout.activity_pin_summary);
    }
}
