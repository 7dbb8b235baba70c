/*
 * Shows a bottom sheet with a list of items of one list type, fetched page by page from a URL that
 * the type builds, and lets the user pick one. onCreateView reads the arguments (request model,
 * list type, preselected id), sets up views and listeners, then starts the first fetch.
 * getItemList is the one fetch path, used by the first load, swipe refresh, search submit or
 * clear, and scrolling to the end. The fields mPageNo, mSearchBy, mLoading, mHasMore and
 * mRequestId tie these together: a page-1 response replaces the list, later pages append, and only
 * the newest request's response is applied. When a listener is set, picking a row passes it on and
 * closes the sheet.
 */
package com.britebex.people.single_selection_list.dialog_fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.britebex.people.R;
import com.britebex.people.action_plan.view.handlers.GetDataHandler;
import com.britebex.people.single_selection_list.adapter.SingleSelectionListAdapter;
import com.britebex.people.single_selection_list.constants.SingleSelectionListType;
import com.britebex.people.single_selection_list.datahandler.GetRequestHandler;
import com.britebex.people.single_selection_list.datahandler.ItemDataHandler;
import com.britebex.people.single_selection_list.model.SingleSelectionMode;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectionListBottomDialogFragment extends BottomSheetDialogFragment {
    private FrameLayout mBottomSheet;

    private TextView mNoDataAvailable;
    private TextView mTvHeaderTitle;
    private ImageButton mBtnCloseNav;

    private SearchView mSvItem;
    private RecyclerView mRvItem;
    private SwipeRefreshLayout srvItem;

    /**
     * Created once in setListData and given to the adapter; after that it is only cleared and
     * appended to, never reassigned, before each notifyDataSetChanged.
     */
    private List<ItemDataHandler> mItemDataHandlerList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * One-based page for the next request: reset to 1 by refresh and search, raised by one when
     * scrolling reaches the end.
     */
    private int mPageNo = 1;
    /**
     * Null means no filter; it is passed unchanged to getRequestUrl.
     */
    private String mSearchBy;
    private String mSelectedId;
    /**
     * Set true before each request and false only when the newest response arrives, so the scroll
     * listener cannot start a second page while one is pending.
     */
    private boolean mLoading = false;
    /**
     * Taken from the last applied response; once false, scrolling stops asking for more pages.
     */
    private boolean mHasMore = true;
    /**
     * Identifies the latest request. Responses of earlier requests are ignored.
     */
    private int mRequestId = 0;

    private GetRequestHandler requestHandler;
    public static final String KEY_ITEM_LIST_TYPE = "key_item_list_type";
    public static final String KEY_REQUEST_MODEL = "key_request_model";
    public static final String KEY_SELECTED_ITEM_ID = "key_selected_item_id";


    /**
     * Supplies the title, whether search is shown, the request URL builder and the response
     * parser.
     */
    private SingleSelectionListType mSingleSelectionListType;

    /**
     * Declared as LinearLayoutManager but holds a one-column GridLayoutManager; the scroll
     * listener reads its counts.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private SingleSelectionListAdapter singleSelectionListAdapter;



    public interface OnItemClickListener {
        void onItemClick(ItemDataHandler itemDataHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_dialog_fragment_single_selection, container, false);
        // Order matters: the arguments must be read before setUIData and setListData use the list
        // type and selected id, and setListData must create the layout manager before scrolling
        // can query it.
        initUi(view);
        getArgumentsData();
        setUIData();
        setViewsListeners();
        setListData();
        setScrollListener();
        getItemList();

        return view;
    }

    private void initUi(View view) {
        mTvHeaderTitle = view.findViewById(R.id.tv_header_title);
        mNoDataAvailable = view.findViewById(R.id.tv_no_data);

        mBtnCloseNav = view.findViewById(R.id.btn_close_nav);
        mSvItem = view.findViewById(R.id.sv_item);
        mRvItem = view.findViewById(R.id.rv_item);
        srvItem = view.findViewById(R.id.srv_item);
    }

    private void setUIData(){
        mTvHeaderTitle.setText(getString(mSingleSelectionListType.getTitle()));
        if(!mSingleSelectionListType.isSearchSupport()){
            mSvItem.setVisibility(View.GONE);
        }
    }

    private void setScrollListener() {
        mRvItem.addOnScrollListener(new ListScrollListener());
    }

    private void getArgumentsData() {
        if(getArguments() != null) {
            requestHandler = (GetRequestHandler) getArguments().getSerializable(KEY_REQUEST_MODEL);
            mSingleSelectionListType = (SingleSelectionListType)getArguments().getSerializable(KEY_ITEM_LIST_TYPE);
            // An empty string when no item is preselected.
            mSelectedId = getArguments().getString(KEY_SELECTED_ITEM_ID, "");
        }
    }

    private void setViewsListeners() {
        // The same listener class fills several roles; the separate instances keep no state of
        // their own, only the fragment's fields.
        getDialog().setOnShowListener(new ViewsListener());
        getDialog().setOnDismissListener(new ViewsListener());
        mBtnCloseNav.setOnClickListener(new ViewsListener());
        srvItem.setOnRefreshListener(new ViewsListener());

        mSvItem.setOnClickListener(new ViewsListener());
        // When the search box gains focus, onFocusChange expands the sheet fully.
        mSvItem.setOnQueryTextFocusChangeListener(new ViewsListener());
        mSvItem.setOnQueryTextListener(new SearchFilterItemListener());

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    private void setListData() {
        if(mItemDataHandlerList == null)
            mItemDataHandlerList = new ArrayList<>();

        singleSelectionListAdapter = new SingleSelectionListAdapter(mItemDataHandlerList, mSelectedId);
        // A one-span vertical grid lays rows out like a plain vertical list.
        mLinearLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRvItem.setLayoutManager(mLinearLayoutManager);
        mRvItem.setItemAnimator(new DefaultItemAnimator());
        mRvItem.setNestedScrollingEnabled(false);
        mRvItem.setAdapter(singleSelectionListAdapter);

        // Search focus is cleared first. With no listener set, the click is ignored and the sheet
        // stays open.
        singleSelectionListAdapter.setOnItemClickListener((position, itemDataHandler) -> {
            if(mSvItem != null){
                mSvItem.clearFocus();
            }
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(itemDataHandler);
                dismiss();
            }
        });
    }

    private void getItemList() {
        if(new NetworkDetector().isConnectingToInternet()) {
            // The URL is built from the request model, the current page and the current search
            // term.
            String[] urls = new String[] { mSingleSelectionListType.getRequestUrl(requestHandler, mPageNo, mSearchBy) };
            srvItem.setRefreshing(true);
            setLoading(true);
            // Pre-increment gives each request a new id, which the callback captures. For example,
            // if a search sends request 3 and clearing it sends request 4, a late response to 3 no
            // longer matches and is dropped.
            final int requestId = ++mRequestId;
            GetDataHandler getDataHandler = new GetDataHandler(getActivity(), jsonResponse -> {
                // A dropped response leaves mLoading true, so paging stays blocked until the
                // newest response arrives.
                if(requestId != mRequestId) {
                    return;
                }
                // The old rows are cleared only when the first-page response arrives, so they stay
                // visible while a refresh or new search loads.
                if(mPageNo == 1) {
                    mItemDataHandlerList.clear();
                }
                setLoading(false);
                srvItem.setRefreshing(false);
                setDataAndNotifyAdapter(mSingleSelectionListType.getSingleSelectionModel(jsonResponse));
                manageUiElement();
            });
            // The app's loader is turned off; the swipe spinner started above shows progress.
            getDataHandler.setShowLoader(false);
            getDataHandler.execute(urls[0]);
        }
        else {
            // When offline, no request is made and the loading flag is untouched, so a later
            // scroll or refresh can try again. A spinner started by a swipe is stopped.
            srvItem.setRefreshing(false);
            DialogService.showDialog(getActivity(), ResString.getString(R.string.title_net_error), ResString.getString(R.string.msg_net_error));
        }
    }

    private void manageUiElement() {
        // Run after each applied response so the empty-state text matches the list.
        mNoDataAvailable.setVisibility(isItemListBank() ?  View.VISIBLE : View.GONE);
    }


    private boolean isItemListBank() {
        return mItemDataHandlerList == null || mItemDataHandlerList.size() == 0;
    }

    private void setDataAndNotifyAdapter(SingleSelectionMode singleSelectionMode) {
        // If the parser returns no list, nothing is appended, but mHasMore is still updated on the
        // next line.
        if(singleSelectionMode.getItemDataHandlerList() != null)
            mItemDataHandlerList.addAll(singleSelectionMode.getItemDataHandlerList());
        mHasMore = singleSelectionMode.isHasMore();
        singleSelectionListAdapter.notifyDataSetChanged();
    }

    private class ViewsListener implements View.OnClickListener, View.OnFocusChangeListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onClick(View v) {
            // Only the close button's id is handled; clicks on other views fall through.
            switch (v.getId()){
                case R.id.btn_close_nav:
                    if(mSvItem != null){
                        mSvItem.clearFocus();
                    }
                    dismiss();
                    break;
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus) {
                // Uses mBottomSheet, which is looked up when the dialog is shown.
                BottomSheetBehavior.from(mBottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            // design_bottom_sheet is the Material library's id for the sheet container, which
            // BottomSheetBehavior.from needs.
            mBottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(mBottomSheet).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        }

        @Override
        public void onRefresh() {
            // Refresh keeps mSearchBy, so an active filter stays applied when page 1 is fetched
            // again.
            initiatePageNo();
            getItemList();
        }
    }

    private class SearchFilterItemListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            mSearchBy = query;
            initiatePageNo();
            getItemList();
            // Returning true marks the submit as handled, so SearchView does not run its default
            // action.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {

            // Clearing the query reloads the unfiltered list
            if(query.length() == 0){
                mSearchBy = null;
                initiatePageNo();
                getItemList();
            }
            return false;
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    private class ListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll-state change removes focus from the search box.
            if(mSvItem != null){
                mSvItem.clearFocus();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Worked example: with 8 visible rows, the first at index 12 and 20 in total, 8 + 12
            // >= 20, so the next page loads. An index of -1, as in an empty list, fails the >= 0
            // check. The network check stops mPageNo from advancing while offline; otherwise
            // getItemList would skip the request and a page would be lost.
            int visibleItemCount = mLinearLayoutManager.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            // Load the next page once the end of the list is reached
            if (!isLoading() && mHasMore)
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0
                        && new NetworkDetector().isConnectingToInternet()) {
                    mPageNo++;
                    getItemList();

                }
        }
    }

    /**
     * Only the page number is reset; the old rows are cleared when the page-1 response arrives.
     */
    private void initiatePageNo(){
        mPageNo = 1;
    }
}
