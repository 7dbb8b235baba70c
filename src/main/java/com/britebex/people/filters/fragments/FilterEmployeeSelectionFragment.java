/*
 * Shows a paginated, searchable list of employees for one filter option, fetched page by page from
 * a URL built from the page number, the option and the search text. Chosen employees are kept in
 * mSelectedCategories, seeded from the listener in onOptionSelected and updated by the adapter's
 * add and remove callbacks. Without a search they head page 1 and are dropped from every loaded
 * page so each appears once; during a search, matching results are only marked checked. Scrolling
 * to the end loads the next page while the last response reports more and no load is running.
 * Non-mobile devices push each change to the listener, while mobile ones send the selection on
 * done.
 */
package com.britebex.people.filters.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.filters.adapters.FilterEmployeeListAdapter;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.handlers.GetFilterEmployeeListHandler;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.model.Employee;
import com.britebex.people.model.request.FilterEmployeeListRequest;
import com.britebex.people.model.response.FilterEmployeeListResponse;
import com.britebex.people.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterEmployeeSelectionFragment extends Fragment
{

private final String LOG_TAG = FilterEmployeeSelectionFragment.class.getName();
private List<FilterSubCategories> mFilterCategories;

private FilterOptionDataType mSelectedOption;
private GridLayoutManager mLinearLayoutManager;
private FilterEmployeeListAdapter mFilterEmployeeListAdapter;
private FilterSelectionListener mFilterSelectionListener;

private RecyclerView mRvSubFilter, mRvSearchFilterItem;
private ImageButton mBtnHeaderBack;
private TextView mTvFilterTitle, mTvClear;
private SearchView mSvFilterItem;
private TextView mTvNoData, mTvDoneSelection;

/**
 * Latest page response; its hasMore flag gates pagination in ListScrollListener.
 */
private FilterEmployeeListResponse mfilterEmployeeListResponse;

/**
 * Current search text; null or blank means no search, which changes how pages are merged.
 */
private String mSearchBy;
/**
 * True while a page request is running, so the scroll listener does not request the same page
 * again.
 */
private boolean isLoading;
/**
 * Page number sent in the request, starting at 1 and reset to 1 whenever the search text changes.
 */
private int mPageNo = 1;

/**
 * Employees the user has chosen, matched against list items by category id ignoring case.
 */
private List<FilterSubCategories> mSelectedCategories;

public static final String KEY_FILTER_OPTION = "FILTER_OPTION";

@Override
public void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
}

/**
 * function to handle change in deviceType orientation and reset recyclerview data
 *
 * @param newConfig
 */
@Override
public void onConfigurationChanged(Configuration newConfig)
{
    super.onConfigurationChanged(newConfig);
    Log.d(LOG_TAG, "Orientation Changed.");
    // Rebuilds the adapter over the same items, so their checked flags carry over.
    setFilterDetailsList();
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
{
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_filter_details_list, container, false);
    mFilterCategories = new ArrayList<>( );
    mSelectedCategories = new ArrayList<>();
    // Arguments must hold the option under KEY_FILTER_OPTION; getArguments() returns null
    // otherwise and this line throws.
    mSelectedOption = (FilterOptionDataType) getArguments().get(KEY_FILTER_OPTION);
    initViews(v);
    setViewsListeners();
    // Runs after initViews because onOptionSelected sets the title and starts the first load into
    // the views found there.
    onOptionSelected(mSelectedOption);
    return v;
}

/**
 * initialize views
 *
 * @param v
 */
private void initViews(View v)
{
    mBtnHeaderBack = v.findViewById(R.id.btn_header_back);
    mTvFilterTitle = v.findViewById(R.id.tv_filter_title);
    mTvClear = v.findViewById(R.id.tv_clear);
    mSvFilterItem = v.findViewById(R.id.sv_filter_item);
    mRvSubFilter = v.findViewById(R.id.rv_sub_filter_list);
    mRvSearchFilterItem = v.findViewById(R.id.rv_search_filter);
    mTvNoData = v.findViewById(R.id.tv_no_data);
    mTvDoneSelection = v.findViewById(R.id.tv_done_selection);

    // On mobile the back and done controls are shown and the selection is sent only on done.
    if(getActivity().getResources().getBoolean(R.bool.isMobile))
    {
        mBtnHeaderBack.setVisibility(View.VISIBLE);
        mTvDoneSelection.setVisibility(View.VISIBLE);
    }

}

/**
 * set views listeners
 */
private void setViewsListeners()
{
    mBtnHeaderBack.setOnClickListener(new ViewClickListener());
    mTvClear.setOnClickListener(new ViewClickListener());
    mTvDoneSelection.setOnClickListener(new ViewClickListener());
    mSvFilterItem.setOnQueryTextListener(new SearchFilterItemListener());
}

private void setTitle()
{
    // The title is the string resource the selected option picks for the listener's module filter,
    // and it is also put into the search hint.
    String title = getString(mFilterSelectionListener.getSelectedOption().getTitle(mFilterSelectionListener.getModuleFilter()));
    mTvFilterTitle.setText(title);
    mTvClear.setText(getResources().getString(R.string.txt_clear));
    String searchHintText = getResources().getString(R.string.txt_search_hint, title);
    mSvFilterItem.setQueryHint(searchHintText);
}

/**
 * set FilterSelectionListener
 *
 * @param filterSelectionListener
 */
public void setFilterSelectionListener(FilterSelectionListener filterSelectionListener)
{
    mFilterSelectionListener = filterSelectionListener;
}

/**
 * function to refresh data in recyclerview
 */
private void refreshList()
{
    if(mFilterEmployeeListAdapter !=null)
    {
        mFilterEmployeeListAdapter.notifyDataSetChanged();
    }else
    {
        setFilterDetailsList();
    }
}

/**
 * shows the employee list in the recyclerview, or the no data text when it is empty
 */
private void setFilterDetailsList()
{
    if(mFilterCategories!=null && mFilterCategories.size()>0)
    {
        mRvSubFilter.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        // The adapter reports single items added and removed, which keeps mSelectedCategories in
        // step.
        mFilterEmployeeListAdapter = new FilterEmployeeListAdapter(getActivity(),
                mFilterSelectionListener.getSelectedOption().getListType(),
                mFilterCategories);
        mLinearLayoutManager = new GridLayoutManager(getActivity(),
                1,
                GridLayoutManager.VERTICAL,
                false);
        mRvSubFilter.setLayoutManager(mLinearLayoutManager);
        mRvSubFilter.setAdapter(mFilterEmployeeListAdapter);
        mFilterEmployeeListAdapter.setOnItemClickListener(new ListViewsListeners());
        mRvSubFilter.setHasFixedSize(true);
        mRvSubFilter.addOnScrollListener(new ListScrollListener());
    }else
    {
        mRvSubFilter.setVisibility(View.GONE);
        mTvNoData.setVisibility(View.VISIBLE);
    }

}

private void setSelectionCount(int size)
{
    // The count is written only for multi-selection lists; size 2 formats text_done with 2.
    if(mTvDoneSelection != null && mFilterSelectionListener.getSelectedOption().getListType() == FilterOptionDataType.ListType.MULTI_SELECTION)
    {
        mTvDoneSelection.setText(String.format(getResources().getString(R.string.text_done), size));
    }
}

/**
 * function to return employee list remote url based in request type
 *
 * @return
 */
private String getEmployeeListRequest()
{
    int status = 0;
    int userType = 0;

    boolean isExcludeAsset = false;

    // OPTION_TYPE_EMPLOYEE and OPTION_TYPE_RES_EMPLOYEE send status 1, user type 2 and keep
    // assets; OPTION_TYPE_CREATED_BY sends status 4, user type 0 and excludes assets; any other
    // option sends 0, 0 and false.
    switch (mSelectedOption)
    {
        case OPTION_TYPE_EMPLOYEE:
        case OPTION_TYPE_RES_EMPLOYEE:
            status = 1;
            userType = 2;
            isExcludeAsset = false;
            break;
        case OPTION_TYPE_CREATED_BY:
            status = 4;
            userType = 0;
            isExcludeAsset = true;
            break;
    }

    FilterEmployeeListRequest request = new FilterEmployeeListRequest(mPageNo,
            status,
            userType,
            isExcludeAsset,
            mSearchBy);

    new APIPreference();
    // The query part comes from the request object and is appended to the base API url and the
    // employeeList path.
    String url = APIPreference.getAPIUrl() + "api/employee/employeeList" + request.getApListRequest();

    return url;
}

/**
 * function to start method to get employee list asynchronously
 */
private void getEmployeeList()
{
    // Set before the request starts and cleared in onSuccess, so scroll events during the load do
    // not start another one.
    isLoading = true;
    GetFilterEmployeeListHandler handler = new GetFilterEmployeeListHandler(getActivity(),
            getEmployeeListRequest(),
            new GetFilterEmployeeListHandler.Callback()
    {
        @Override
        public void onSuccess(FilterEmployeeListResponse filterEmployeeListResponse)
        {
            isLoading = false;
            mfilterEmployeeListResponse = filterEmployeeListResponse;

            // Page 1 rebuilds the list; without a search it starts with the chosen employees so
            // they sit at the top.
            if(mPageNo == 1 )
            {
                mFilterCategories.clear();
                if(mSearchBy == null || mSearchBy.trim().length()<=0)
                {
                    mFilterCategories.addAll(mSelectedCategories);
                }
            }

            // During a search page 1 replaces the whole list and later pages append to it.
            // Matching employees are checked, and selected employees not in the results are not
            // shown.
            if(mSearchBy != null && mSearchBy.trim().length()>0)
            {
                if(mPageNo == 1)
                {
                    mFilterCategories.clear();
                }
                mFilterCategories.addAll(Arrays.asList(getCheckedFilterList(mfilterEmployeeListResponse.getEmployees())));
            }else
            {
                // Without a search, chosen employees already at the top are dropped from each
                // page. Example: chosen {A}, page returns {A, B, C}, list becomes A, B, C with A
                // taken from mSelectedCategories.
                mFilterCategories.addAll(removeCheckedItems(mfilterEmployeeListResponse.getEmployees()));
            }
            // The count comes from mSelectedCategories, not from the checked items on the current
            // page.
            setSelectionCount(mSelectedCategories.size());
            refreshList();
        }
    });
    handler.execute(mSelectedOption);
}

/**
 * function to match selected items and return employee array list
 *
 * @param employees
 * @return
 */
private Employee[] getCheckedFilterList(Employee[] employees)
{
    // Marks in place each employee whose category id matches a chosen one, ignoring case, and
    // returns the same array.
    if(mSelectedCategories!=null)
    {
        for (int i = 0; i<employees.length; i++)
        {
            for (int j=0; j<mSelectedCategories.size(); j++)
            {
                if(employees[i].getCategoryId().equalsIgnoreCase(mSelectedCategories.get(j).getCategoryId()))
                {
                    employees[i].setChecked(true);
                    break;
                }
            }

        }
    }
    return employees;
}

/**
 * function to remove selected checked item from list and keep others
 *
 * @param employees
 * @return {@link List<FilterSubCategories>}
 */
private List<FilterSubCategories> removeCheckedItems(Employee[] employees)
{
    // Builds a new list, so the response array itself is not changed.
    List<FilterSubCategories> list = new ArrayList<>();

    if(mSelectedCategories != null)
    {
        for (int i =0; i<employees.length; i++)
        {
            boolean found = false;
            for (int j =0; j <mSelectedCategories.size(); j++)
            {
                if(employees[i].getCategoryId().equalsIgnoreCase(mSelectedCategories.get(j).getCategoryId()))
                {
                    found = true;
                    break;
                }
            }

            if(!found)
            {
                list.add(employees[i]);
            }
        }
    }else
    {
        // With no chosen list every employee is kept.
        list.addAll(Arrays.asList(employees));
    }



    return list;
}

/**
 * fuction to load the employee list for the selected option, keeping already selected items checked
 *
 * @param option
 */
public void onOptionSelected(final FilterOptionDataType option)
{
    setTitle();
    mFilterCategories = new ArrayList<>();
    mSelectedCategories = new ArrayList<>();

    // Reads the selection for mSelectedOption from the arguments, not for the option parameter.
    if(mFilterSelectionListener.getSelectedItem(mSelectedOption) != null)
    {
        // The listener's selection is cast to an object array and copied in as list items.
        mSelectedCategories.addAll((List) Arrays.asList((Object[]) mFilterSelectionListener.getSelectedItem(mSelectedOption)));
    }

    for (int i= 0; i<mSelectedCategories.size(); i++)
    {
        // Seeded items are flagged checked so they render checked when added to page 1.
        mSelectedCategories.get(i).setChecked(true);
    }

    // A null adapter makes refreshList build a new one when the first page arrives.
    mFilterEmployeeListAdapter = null;
    getEmployeeList();
}

/**
 * function to clear selected checked items of filter option
 */
private void clearFilter()
{
    for (int i = 0; i<mFilterCategories.size(); i++)
    {
        mFilterCategories.get(i).setChecked(false);
    }

    mSelectedCategories.clear();


    if(!getActivity().getResources().getBoolean(R.bool.isMobile))
    {
        mFilterSelectionListener.clearFilter(mSelectedOption);
    }

    // During a search, clearing the query makes onQueryTextChange receive empty text, which
    // reloads page 1 unsearched; otherwise the current list is redrawn.
    if(mSearchBy!=null && mSearchBy.trim().length()>0)
    {
        mSvFilterItem.setQuery(null, false);
        mSvFilterItem.clearFocus();
    }else
    {
        refreshList();
    }
}

/**
 * set OnBackButtonClicked
 */
public void onBackButtonPressed()
{
    mFilterSelectionListener.onBackButtonPressed();
}

private void setItemSelected(FilterSubCategories item)
{
    // No duplicate check is made here; each call adds one entry.
    mSelectedCategories.add(item);
}

private void removeSelectedItem(FilterSubCategories item)
{
    // Removes only the first entry whose category id matches, ignoring case.
    for (int i=0; i<mSelectedCategories.size(); i++)
    {
        if(mSelectedCategories.get(i).getCategoryId().equalsIgnoreCase(item.getCategoryId()))
        {
            mSelectedCategories.remove(i);
            break;
        }
    }
}


/** private class to handle Items Selection from recyclerview Adapter*/
private class ListViewsListeners implements FilterEmployeeListAdapter.FilterSelectionListener
{
    @Override
    public void onItemSelected(FilterSubCategories category)
    {
        setItemSelected(category);

        if(!getActivity().getResources().getBoolean(R.bool.isMobile))
        {
            // The whole chosen list, not just the changed item, is sent on non-mobile devices.
            mFilterSelectionListener.onItemSelected(mSelectedCategories);
        }
        setSelectionCount(mSelectedCategories.size());
    }

    @Override
    public void onItemRemoved(FilterSubCategories category)
    {
        removeSelectedItem(category);

        if(!getActivity().getResources().getBoolean(R.bool.isMobile))
        {
            mFilterSelectionListener.onItemSelected(mSelectedCategories);
        }
        setSelectionCount(mSelectedCategories.size());
    }
}

/**
 * private class containing recyclerview listener for paginated list
 */
private class ListScrollListener extends RecyclerView.OnScrollListener
{
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        // The next page loads once the last item is on screen. Example: 20 items, first visible 12
        // and 8 visible gives 20, which reaches the total of 20.
        int visibleItemCount = mLinearLayoutManager.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();

        // mfilterEmployeeListResponse is set by the first successful load, before this listener is
        // added in setFilterDetailsList.
        if (!isLoading && mfilterEmployeeListResponse.hasMore())
        {
            // findFirstVisibleItemPosition returns -1 when no item is laid out, which blocks
            // loading.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0)
            {
                mPageNo++;
                getEmployeeList();
            }
        }
        // Every scroll also drops search focus and hides the keyboard.
        mSvFilterItem.clearFocus();
        KeyboardUtil.hideKeyboard(getActivity());
    }
}

/**
 * private class containing views listeners
 */
private class ViewClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_header_back : onBackButtonPressed(); break;
            case R.id.tv_clear: setSelectionCount(0); clearFilter(); break;
            case R.id.tv_done_selection:
                mFilterSelectionListener.onBackButtonPressed();
                // The full chosen list is sent even when empty, since it does not depend on an
                // adapter.
                mFilterSelectionListener.onItemSelected(mSelectedCategories);
                break;
        }
    }
}

/**
 * private class containing searchView listeners
 */
private class SearchFilterItemListener implements SearchView.OnQueryTextListener
{
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // A submitted query restarts at page 1 with a null adapter, so refreshList builds one for
        // the results; returning true consumes the submit.
        mSearchBy = query;
        mPageNo = 1;
        mFilterEmployeeListAdapter = null;
        getEmployeeList();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Only an emptied box reloads; typed text is not searched until it is submitted.
        if(newText.length()==0)
        {
            mSearchBy = null;
            mPageNo = 1;
            mFilterEmployeeListAdapter = null;
            getEmployeeList();
        }
        return false;
    }
}

}
