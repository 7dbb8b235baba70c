/*
 * Shows the sub-items of one filter option in a single-column list, loaded through
 * GetFilterListHandler for the option passed in the fragment arguments. setFilterSelectionListener
 * must be called before the view is created, because onCreateView reaches onOptionSelected, which
 * reads the listener for the title, the list type and the already checked items. Loaded items live
 * in mFilterCategories, and refreshList either notifies the existing adapter or builds a new one
 * over that list. The search box filters the adapter in place. When R.bool.isMobile is false, each
 * selection and each clear goes straight to the listener; otherwise the back and done controls are
 * shown, and done hands over the adapter's selection.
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
import com.britebex.people.filters.adapters.FilterDetailsListAdapter;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.handlers.GetFilterListHandler;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.util.ArrayList;
import java.util.List;

public class FilterDetailsListFragment extends Fragment
{

private final String LOG_TAG = FilterDetailsListFragment.class.getName();
/**
 * Backing list handed to the adapter; onOptionSelected swaps in a new empty list and the load
 * callback appends to it.
 */
private List<FilterSubCategories> mFilterCategories;

private FilterOptionDataType mSelectedOption;
/**
 * One span in vertical orientation, so the grid lays items out as a plain vertical list.
 */
private GridLayoutManager mLinearLayoutManager;
private FilterDetailsListAdapter mFilterDetailsListAdapter;
private FilterSelectionListener mFilterSelectionListener;

private RecyclerView mRvSubFilter;
private ImageButton mBtnHeaderBack;
private TextView mTvFilterTitle, mTvClear;
private SearchView mSvFilterItem;
private TextView mTvNoData, mTvDoneSelection;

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
    // Builds a fresh adapter and layout manager over the same mFilterCategories items, so checked
    // flags stored on the items carry over.
    super.onConfigurationChanged(newConfig);
    Log.d(LOG_TAG, "Orientation Changed.");
    setFilterDetailsList();
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
{
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_filter_details_list, container, false);
    mFilterCategories = new ArrayList<>( );
    // Arguments must hold the option under KEY_FILTER_OPTION; getArguments() returns null
    // otherwise and this line throws.
    mSelectedOption = (FilterOptionDataType) getArguments().get(KEY_FILTER_OPTION);
    initViews(v);
    setViewsListeners();
    // Runs after initViews because onOptionSelected writes the title and search hint into the
    // views found there.
    onOptionSelected(mSelectedOption);
    return v;
}

@Override
public void onResume()
{
    super.onResume();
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
    mTvNoData = v.findViewById(R.id.tv_no_data);
    mTvDoneSelection = v.findViewById(R.id.tv_done_selection);

    // On mobile the back and done controls are shown and the selection is sent only on done;
    // elsewhere changes go to the listener at once.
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
    // A non-null override title from the selected option wins; otherwise the title is the string
    // resource the option picks for the listener's module filter.
    String title = mFilterSelectionListener.getSelectedOption().overrideLearnerTitle();
    if(title == null)
    {
        title = getString(mFilterSelectionListener.getSelectedOption().getTitle(mFilterSelectionListener.getModuleFilter()));
    }

    mTvFilterTitle.setText(title);
    mTvClear.setText(getResources().getString(R.string.txt_clear));
    // The title is inserted into the search hint format string, so the hint names the option being
    // searched.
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
    // After onOptionSelected resets the adapter to null, the first load creates it here; later
    // calls only notify it.
    if(mFilterDetailsListAdapter!=null)
    {
        mFilterDetailsListAdapter.notifyDataSetChanged();
    }else
    {
        setFilterDetailsList();
    }
}

/**
 * shows the filter list in the recyclerview, or the no data text when it is empty
 */
private void setFilterDetailsList()
{
    // A null or empty list hides the recycler and shows the no-data text, and the adapter field is
    // left unchanged.
    if(mFilterCategories!=null && mFilterCategories.size()>0)
    {
        mRvSubFilter.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        mFilterDetailsListAdapter = new FilterDetailsListAdapter(getActivity(),
                mFilterSelectionListener.getSelectedOption().getListType(),
                mFilterCategories);
        mLinearLayoutManager = new GridLayoutManager(getActivity(),
                1,
                GridLayoutManager.VERTICAL,
                false);
        mRvSubFilter.setLayoutManager(mLinearLayoutManager);
        mRvSubFilter.setAdapter(mFilterDetailsListAdapter);
        mFilterDetailsListAdapter.setOnItemClickListener(new ListViewsListeners());
        mRvSubFilter.setHasFixedSize(true);
    }else
    {
        mRvSubFilter.setVisibility(View.GONE);
        mTvNoData.setVisibility(View.VISIBLE);
    }

}

private void setSelectionCount(int size)
{
    // The count is written only for multi-selection lists; for example size 3 formats text_done
    // with 3, while single-selection leaves the text alone.
    if(mTvDoneSelection != null && mFilterSelectionListener.getSelectedOption().getListType() == FilterOptionDataType.ListType.MULTI_SELECTION)
    {
        mTvDoneSelection.setText(String.format(getResources().getString(R.string.text_done), size));
    }
}

/**
 * fuction to load the filter list for the selected option
 *
 * @param option
 */
public void onOptionSelected(final FilterOptionDataType option)
{
    setTitle();
    // A new empty list and a null adapter make the callback's refreshList build a fresh adapter
    // for this option instead of notifying the old one.
    mFilterCategories = new ArrayList<>();
    mFilterDetailsListAdapter = null;
    GetFilterListHandler handler = new GetFilterListHandler(getContext(), new GetFilterListHandler.FilterCallback()
    {
        @Override
        public void onSuccess(List<? extends FilterSubCategories> filterList)
        {
            // The listener marks items that are already chosen before they are added.
            mFilterCategories.addAll(mFilterSelectionListener.getCheckedFilterList(filterList));
            // The listener's selected item for this option is cast to an object array; its length
            // seeds the done count, or 0 when nothing is selected.
            setSelectionCount(mFilterSelectionListener.getSelectedItem(option) != null ? ((Object[]) mFilterSelectionListener.getSelectedItem(option)).length: 0);
            refreshList();
        }
    });
    handler.getFilterList(option);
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
    // On mobile only the local checked flags change here; the listener is told at once only on
    // other devices.
    if(!getActivity().getResources().getBoolean(R.bool.isMobile))
    {
        mFilterSelectionListener.clearFilter(mSelectedOption);
    }
    refreshList();
}

/**
 * set OnBackButtonClicked
 */
public void onBackButtonPressed()
{
    mFilterSelectionListener.onBackButtonPressed();
}


/** private class to handle Items Selection from recyclerview Adapter*/
private class ListViewsListeners implements FilterDetailsListAdapter.FilterSelectionListener
{
    @Override
    public void onItemSelected(List<? extends FilterSubCategories> selectedItems)
    {
        // The adapter passes the full current selection, so its size is also the new done count.
        if(!getActivity().getResources().getBoolean(R.bool.isMobile))
        {
            mFilterSelectionListener.onItemSelected(selectedItems);
        }
        setSelectionCount(selectedItems.size());
    }
}

private class ViewClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_header_back : onBackButtonPressed(); break;
            // The count is reset to 0 before the checked flags are cleared.
            case R.id.tv_clear: setSelectionCount(0); clearFilter(); break;
            case R.id.tv_done_selection:
                // Back navigation is requested before the selection is handed over; with no
                // adapter, as when the list was empty, no selection is sent.
                mFilterSelectionListener.onBackButtonPressed();
                if(mFilterDetailsListAdapter!=null)
                {
                    mFilterSelectionListener.onItemSelected(mFilterDetailsListAdapter.getSelectedItems());
                }
                break;
        }
    }
}

private class SearchFilterItemListener implements SearchView.OnQueryTextListener
{
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves submit handling to the SearchView default.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        if(mFilterDetailsListAdapter!=null)
        {
            // Filtering happens inside the adapter; before the list is first shown there is no
            // adapter and typing has no effect.
            mFilterDetailsListAdapter.getFilter().filter(newText);
        }
        return false;
    }
}

}
