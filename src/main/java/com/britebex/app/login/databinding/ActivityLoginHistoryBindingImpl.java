/*
 * Keeps the login history screen in step with a LoginHistoryViewModel through Android data
 * binding. The setter and each of the four watched values set their own dirty bit; the watched
 * values are two ObservableInt visibility fields, the ObservableBoolean refreshing flag and the
 * included header binding. executeBindings takes those bits and re-reads only the view-model
 * members whose masks they hit. It then re-registers the observables, pushes visibility, adapter
 * and refresh state into the views, and finally runs the header's bindings. A swipe-to-refresh
 * gesture comes back through _internalCallbackOnRefresh to the view model's onRefresh.
 */
package com.britebex.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.britebex.app.login.BR;
import com.britebex.app.login.generated.callback.OnRefreshListener;

public class ActivityLoginHistoryBindingImpl extends ActivityLoginHistoryBinding implements com.britebex.app.login.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view (index 0) holds one include, layout_header, whose binding lands in slot 4
        // of the five-slot bindings array; no views are found by ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {4},
            new int[] {com.britebex.app.login.R.layout.layout_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final SwipeRefreshLayout.OnRefreshListener mCallback4;

    /**
     * invalidateAll overwrites this during construction, so the first pass runs with only the
     * full-refresh bit 0x20, which every mask in executeBindings contains.
     */
    private long mDirtyFlags = -1;

    public ActivityLoginHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLoginHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registration slots, 0 to 3, shared by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.britebex.app.login.databinding.LayoutHeaderBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRoutes.setTag(null);
        this.srlRouteList.setTag(null);
        this.tvNoHistory.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included header keeps its own dirty bits, so it has to be refreshed separately.
        layHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts here, because executeBindings ends by running the
        // header's bindings.
        if (layHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.LoginHistoryViewModel == variableId) {
            setLoginHistoryViewModel((com.britebex.app.login.viewmodels.LoginHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in every mask of executeBindings except the 0x20-only test. A new view model
     * therefore re-reads all four members and re-registers the observables, replacing those of the
     * previous model.
     */
    public void setLoginHistoryViewModel(@Nullable com.britebex.app.login.viewmodels.LoginHistoryViewModel LoginHistoryViewModel) {
        this.mLoginHistoryViewModel = LoginHistoryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.LoginHistoryViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was registered: 0 noHistoryFound, 1 showLoginHistoryRv, 2
        // the header, 3 refreshing. Any other slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginHistoryViewModelNoHistoryFound((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeLoginHistoryViewModelShowLoginHistoryRv((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeLayHeader((com.britebex.app.login.databinding.LayoutHeaderBinding) object, fieldId);
            case 3 :
                return onChangeLoginHistoryViewModelRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginHistoryViewModelNoHistoryFound(androidx.databinding.ObservableInt LoginHistoryViewModelNoHistoryFound, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableInt.set reports) marks the bit;
        // returning true lets the library schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginHistoryViewModelShowLoginHistoryRv(androidx.databinding.ObservableInt LoginHistoryViewModelShowLoginHistoryRv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayHeader(com.britebex.app.login.databinding.LayoutHeaderBinding LayHeader, int fieldId) {
        // Bit 0x4 appears in no mask in executeBindings, so the rebind this triggers only reaches
        // the executeBindingsOn call at the end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginHistoryViewModelRefreshing(androidx.databinding.ObservableBoolean LoginHistoryViewModelRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelNoHistoryFoundViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt loginHistoryViewModelShowLoginHistoryRv = null;
        boolean loginHistoryViewModelRefreshingBoolean = false;
        androidx.databinding.ObservableBoolean loginHistoryViewModelRefreshing = null;
        com.britebex.app.login.adapters.LoginHistoryAdapter loginHistoryViewModelAdapter = null;
        androidx.databinding.ObservableInt loginHistoryViewModelNoHistoryFound = null;
        com.britebex.app.login.viewmodels.LoginHistoryViewModel loginHistoryViewModel = mLoginHistoryViewModel;
        int viewModelShowLoginHistoryRvViewVISIBLEViewGONE = 0;

        // 0x3b is every bit except 0x4; a header change alone needs none of these view-model
        // reads.
        if ((dirtyFlags & 0x3bL) != 0) {


            // 0x31 is full refresh, new view model or noHistoryFound. Registration comes before
            // the null check, so a null field unregisters slot 0. With no view model the value
            // stays 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (loginHistoryViewModel != null) {
                        // read LoginHistoryViewModel.noHistoryFound
                        loginHistoryViewModelNoHistoryFound = loginHistoryViewModel.noHistoryFound;
                    }
                    updateRegistration(0, loginHistoryViewModelNoHistoryFound);


                    if (loginHistoryViewModelNoHistoryFound != null) {
                        // read LoginHistoryViewModel.noHistoryFound.get()
                        viewModelNoHistoryFoundViewVISIBLEViewGONE = loginHistoryViewModelNoHistoryFound.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (loginHistoryViewModel != null) {
                        // read LoginHistoryViewModel.showLoginHistoryRv
                        loginHistoryViewModelShowLoginHistoryRv = loginHistoryViewModel.showLoginHistoryRv;
                    }
                    updateRegistration(1, loginHistoryViewModelShowLoginHistoryRv);


                    if (loginHistoryViewModelShowLoginHistoryRv != null) {
                        // read LoginHistoryViewModel.showLoginHistoryRv.get()
                        viewModelShowLoginHistoryRvViewVISIBLEViewGONE = loginHistoryViewModelShowLoginHistoryRv.get();
                    }
            }
            // The adapter is not observed, so it is re-read only on a full refresh or when the
            // view model changes.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (loginHistoryViewModel != null) {
                        // read LoginHistoryViewModel.adapter
                        loginHistoryViewModelAdapter = loginHistoryViewModel.getAdapter();
                    }
            }
            // Example: refreshing.set(true) sets bit 0x8, which hits 0x3b and 0x38 but not 0x31,
            // 0x32 or 0x30. Only setRefreshing(true) runs, and visibility and adapter stay as they
            // were.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (loginHistoryViewModel != null) {
                        // read LoginHistoryViewModel.refreshing
                        loginHistoryViewModelRefreshing = loginHistoryViewModel.refreshing;
                    }
                    updateRegistration(3, loginHistoryViewModelRefreshing);


                    if (loginHistoryViewModelRefreshing != null) {
                        // read LoginHistoryViewModel.refreshing.get()
                        loginHistoryViewModelRefreshingBoolean = loginHistoryViewModelRefreshing.get();
                    }
            }
        }
        // The int from the view model goes straight to setVisibility, so it must hold
        // View.VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 0x32L) != 0) {

            this.rvRoutes.setVisibility(viewModelShowLoginHistoryRvViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // This runs even when the adapter read is null, as it is when no view model is set.
            com.britebex.app.login.viewmodels.LoginHistoryViewModel.bindRecyclerViewAdapter(this.rvRoutes, loginHistoryViewModelAdapter);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the full-refresh bit installs the listener, because mCallback4 never changes.
            this.srlRouteList.setOnRefreshListener(mCallback4);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.srlRouteList.setRefreshing(loginHistoryViewModelRefreshingBoolean);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.tvNoHistory.setVisibility(viewModelNoHistoryFoundViewVISIBLEViewGONE);
        }
        // Runs the header's pending bindings in this same pass.
        executeBindingsOn(layHeader);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Listener - LoginHistoryViewModel
        com.britebex.app.login.viewmodels.LoginHistoryViewModel loginHistoryViewModel = mLoginHistoryViewModel;
        // The view model is read when the gesture happens; with none set the refresh is ignored,
        // and sourceId is never consulted.
        boolean loginHistoryViewModelJavaLangObjectNull = false;
        loginHistoryViewModelJavaLangObjectNull = (loginHistoryViewModel) != (null);
        if (loginHistoryViewModelJavaLangObjectNull) {


            loginHistoryViewModel.onRefresh();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): LoginHistoryViewModel.noHistoryFound
        flag 1 (0x2L): LoginHistoryViewModel.showLoginHistoryRv
        flag 2 (0x4L): layHeader
        flag 3 (0x8L): LoginHistoryViewModel.refreshing
        flag 4 (0x10L): LoginHistoryViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
