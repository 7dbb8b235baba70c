package com.britebex.app.login.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.app.login.BR;
import com.britebex.app.login.R;
import com.britebex.app.login.models.CredentialData;
import com.britebex.app.login.viewmodels.LoginHistoryViewModel;
import com.britebex.app.login.views.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryAdapter extends RecyclerView.Adapter<LoginHistoryAdapter.CredentialListViewHolder> {

    private int mLayoutId;
    private List<CredentialData> mCredentialDataList;
    private LoginHistoryViewModel mLoginHistoryViewModel;

    public LoginHistoryAdapter(@LayoutRes int layoutId, LoginHistoryViewModel loginHistoryViewModel) {
        mLayoutId = layoutId;
        mLoginHistoryViewModel = loginHistoryViewModel;
        mCredentialDataList = new ArrayList<>();
    }

    @Override
    public CredentialListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        viewType, parent, false);
        return new CredentialListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CredentialListViewHolder holder, int position) {
        holder.ivProfile.setUserImage(null, mCredentialDataList.get(position).getFullName());
        holder.bind(mLoginHistoryViewModel, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIdForPosition(position);
    }

    @LayoutRes
    private int getLayoutIdForPosition(int position) {
        return mLayoutId;
    }

    public void setCredentialList(final List<CredentialData> credentialList) {

        // Replaces the current contents with the given list; the adapter is not notified here
        if (mCredentialDataList == null) {
            mCredentialDataList = new ArrayList<>();
        } else {
            mCredentialDataList.clear();
        }
        mCredentialDataList.addAll(credentialList);
    }

    @Override
    public int getItemCount() {
        return mCredentialDataList.size();
    }

    public class CredentialListViewHolder extends RecyclerView.ViewHolder {
        CircularImageView ivProfile;
        final ViewDataBinding viewDataBinding;

        CredentialListViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            ivProfile = viewDataBinding.getRoot().findViewById(R.id.iv_user_profile);
            this.viewDataBinding = viewDataBinding;
        }

        void bind(LoginHistoryViewModel loginHistoryViewModel, Integer position) {
            viewDataBinding.setVariable(BR.LoginHistoryViewModel, loginHistoryViewModel);
            viewDataBinding.setVariable(BR.position, position);
            viewDataBinding.executePendingBindings();
        }
    }

}
