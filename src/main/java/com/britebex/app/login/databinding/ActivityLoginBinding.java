/*
 * Declares the binding surface for the activity_login layout. It holds four final views (a sign-in
 * TextView, two ImageViews and a footer TextView) and two bindable variables: a
 * LoginActivity.ViewListener and an AppConfig. Subclasses implement the setters, and the static
 * inflate and bind overloads resolve to the concrete binding through ViewDataBinding and
 * DataBindingUtil.
 */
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
import com.britebex.app.login.activities.LoginActivity;
import com.britebex.app.login.models.AppConfig;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnSignin;
    @NonNull
    public final ImageView ivAppIcon;
    @NonNull
    public final ImageView ivIllustration;
    @NonNull
    public final TextView txtByBritebex;
    /**
     * Read back through getViewListener. It is assigned only by the subclass implementation of
     * setViewListener.
     */
    @Bindable
    protected LoginActivity.ViewListener mViewListener;
    @Bindable
    protected AppConfig mLoginData;

    /**
     * Unlike the forgot-PIN binding, this one has no included layout, so no contained binding is
     * registered here.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSignin, ImageView ivAppIcon, ImageView ivIllustration, TextView txtByBritebex) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignin = btnSignin;
        this.ivAppIcon = ivAppIcon;
        this.ivIllustration = ivIllustration;
        this.txtByBritebex = txtByBritebex;
    }

    /**
     * Implementations are expected to store the listener and mark it dirty, so that views bound to
     * it are updated on the next pass.
     */
    public abstract void setViewListener(@Nullable LoginActivity.ViewListener viewListener);

    @Nullable
    public LoginActivity.ViewListener getViewListener() {
        return mViewListener;
    }

    public abstract void setLoginData(@Nullable AppConfig loginData);

    @Nullable
    public AppConfig getLoginData() {
        return mLoginData;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_login using the given component. The result is attached to root only
        // when attachToRoot is true.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent. The caller is responsible for placing getRoot() into a
        // container or an activity.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view whose layout is activity_login.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }

}
