package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britebex.app.login.R;
import com.britebex.app.login.viewmodels.LoginHistoryViewModel;
import com.britebex.app.login.views.CircularImageView;

/**
 * Holds one login-history row: the profile image and the row's variables. The name, user id
 * and delete icon are bound views without fields.
 */
public abstract class LayoutLoginHistoryListItemBinding extends ViewDataBinding {
    @NonNull
    public final CircularImageView ivUserProfile;
    @Bindable
    protected LoginHistoryViewModel mLoginHistoryViewModel;
    @Bindable
    protected Integer mPosition;

    protected LayoutLoginHistoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView ivUserProfile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUserProfile = ivUserProfile;
    }

    public abstract void setLoginHistoryViewModel(@Nullable LoginHistoryViewModel loginHistoryViewModel);

    @Nullable
    public LoginHistoryViewModel getLoginHistoryViewModel() {
        return mLoginHistoryViewModel;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @NonNull
    public static LayoutLoginHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutLoginHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutLoginHistoryListItemBinding>inflateInternal(inflater, R.layout.layout_login_history_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutLoginHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutLoginHistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutLoginHistoryListItemBinding>inflateInternal(inflater, R.layout.layout_login_history_list_item, null, false, component);
    }

    public static LayoutLoginHistoryListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLoginHistoryListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated layout_login_history_list_item.
        return (LayoutLoginHistoryListItemBinding)bind(component, view, R.layout.layout_login_history_list_item);
    }
}
