/*
 * Backs a list of saved credentials: it owns the adapter, keeps the list the adapter shows, and
 * turns row clicks, delete clicks and pull-to-refresh into LiveData events for the screen. The
 * adapter is built with this ViewModel, and the position-based methods look up entries in
 * credentialDataList. init must run before anything else, as it creates every observable and the
 * adapter.
 */
package com.britebex.app.login.viewmodels;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.app.login.R;
import com.britebex.app.login.adapters.LoginHistoryAdapter;
import com.britebex.app.login.models.CredentialData;

import java.util.List;

public class LoginHistoryViewModel extends ViewModel {
    private static final String LOG_TAG =
            "com.britebex.app.login.viewmodels.LoginHistoryViewModel";

    private LoginHistoryAdapter mLoginHistoryAdapter;
    private MutableLiveData<CredentialData> selected;

    public List<CredentialData> credentialDataList;
    public MutableLiveData<Boolean> onRefresh;
    public ObservableBoolean refreshing;
    public MutableLiveData<CredentialData> deleteCredential;
    public ObservableInt noHistoryFound;
    public ObservableInt showLoginHistoryRv;

    public void init() {

        selected = new MutableLiveData<>();
        onRefresh = new MutableLiveData<>(false);
        refreshing = new ObservableBoolean(false);
        deleteCredential = new MutableLiveData<>();
        // The screen starts with the empty-history view hidden and the list shown.
        noHistoryFound = new ObservableInt(View.GONE);
        showLoginHistoryRv = new ObservableInt(View.VISIBLE);

        mLoginHistoryAdapter = new LoginHistoryAdapter(R.layout.layout_login_history_list_item, this);
    }

    public LoginHistoryAdapter getAdapter(){
        return mLoginHistoryAdapter;
    }

    /**
     * Keeps the same list reference the adapter uses, so positions passed back map to the rows on
     * screen; notifyDataSetChanged redraws every row.
     */
    public void setRouteDetailsAdapter(List<CredentialData> responseDataList){
        this.credentialDataList = responseDataList;
        mLoginHistoryAdapter.setCredentialList(responseDataList);
        mLoginHistoryAdapter.notifyDataSetChanged();
    }

    public MutableLiveData<CredentialData> getSelected(){
        return selected;
    }

    /**
     * Setting the item and then null sends active observers a one-off selection. The stored value
     * ends as null, so an observer that attaches later does not receive the old item again.
     */
    public void onItemClick(Integer position){
        CredentialData selectedItem = getLoginDetailsAt(position);
        selected.setValue(selectedItem);
        selected.setValue(null);
    }

    public void onDeleteClick(Integer position){
        CredentialData selectedItem = getLoginDetailsAt(position);
        deleteCredential.setValue(selectedItem);
    }

    public CredentialData getLoginDetailsAt(Integer position) {
        // Returns null for a null list, a null position, or a position at or past the end; for
        // example, position 3 on a three-item list gives null.
        if(credentialDataList != null && position!= null && credentialDataList.size() > position) {
            return credentialDataList.get(position);
        }
        return null;
    }

    /**
     * True only for a non-empty password; for example, "" gives false.
     */
    public boolean isPwdValid(Integer position) {
        if(getLoginDetailsAt(position).getPassword().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same true-then-false pulse as onItemClick, so each call is a single refresh event
     * and the stored value rests at false.
     */
    public void onRefresh() {
        onRefresh.setValue(true);
        onRefresh.setValue(false);
    }


    /**
     * Static helper that marks the view's size as fixed and uses a vertical linear layout before
     * attaching the adapter.
     */
    public static void bindRecyclerViewAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
