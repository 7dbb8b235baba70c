package com.britebex.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.britebex.app.login.R;
import com.britebex.app.login.profile.viewmodels.ProfileViewModel;
import com.britebex.app.login.views.CircularImageView;

/**
 * Holds the views of activity_profile and the profile view model, whose image URL and name
 * LiveData drive the profile picture.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnHeaderBack;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final ImageView ivEditEmail;
    @NonNull
    public final ImageView ivIconEmail;
    @NonNull
    public final CircularImageView ivUserProfile;
    @NonNull
    public final FrameLayout layProfileImg;
    @NonNull
    public final LinearLayout layProfileParent;
    @NonNull
    public final LinearLayout llEditEmail;
    @NonNull
    public final LinearLayout llEmail;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvHeaderTitle;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected ProfileViewModel mProfileViewModel;

    protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnHeaderBack, EditText etEmail, ImageView ivEditEmail, ImageView ivIconEmail, CircularImageView ivUserProfile, FrameLayout layProfileImg, LinearLayout layProfileParent, LinearLayout llEditEmail, LinearLayout llEmail, TextInputLayout tilEmail, TextView tvCancel, TextView tvEmail, TextView tvHeaderTitle, TextView tvName, TextView tvSave, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHeaderBack = btnHeaderBack;
        this.etEmail = etEmail;
        this.ivEditEmail = ivEditEmail;
        this.ivIconEmail = ivIconEmail;
        this.ivUserProfile = ivUserProfile;
        this.layProfileImg = layProfileImg;
        this.layProfileParent = layProfileParent;
        this.llEditEmail = llEditEmail;
        this.llEmail = llEmail;
        this.tilEmail = tilEmail;
        this.tvCancel = tvCancel;
        this.tvEmail = tvEmail;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvName = tvName;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    /**
     * The profile picture follows the view model's LiveData only while a lifecycle owner is set.
     */
    public abstract void setProfileViewModel(@Nullable ProfileViewModel profileViewModel);

    @Nullable
    public ProfileViewModel getProfileViewModel() {
        return mProfileViewModel;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
    }

    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_profile.
        return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
    }
}
