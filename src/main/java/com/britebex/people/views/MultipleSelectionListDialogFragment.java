/*
 * Shows a bottom sheet with a searchable, checkable list of FilterSubCategories items and hands
 * the checked ones back through ListItemClickListener. setDataAndListener must run before the view
 * is created, since onCreateView reads the title and list it stores. onCreateView builds the views
 * and the adapter, but the click, search, focus and scroll handlers are only wired in onShow, once
 * the sheet exists and has been expanded. The adapter sorts the list and flips checked flags on
 * the item objects. Its filter swaps the displayed list while the full list stays in
 * mFilteredCategories, so the done button reports checked items whether or not a query hides them.
 */
package com.britebex.people.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.britebex.people.R;
import com.britebex.people.action_plan.view.models.ActionStepEmployeeDetails;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.managers.AppStatusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultipleSelectionListDialogFragment extends BottomSheetDialogFragment {

    private final String LOG_TAG = MultipleSelectionListDialogFragment.class.getName();

    private ImageButton mBtnHeaderBack;
    private TextView mTvHeaderTitle, mTvClear, mTvNoData;
    private SearchView mSvCategories;
    private RecyclerView mRvCategories;
    private CategoryListAdapter mCategoriesListAdapter;
    private GridLayoutManager mLinearLayoutManager;

    /**
     * Full list as passed in; the search filter always reads from this one, and getSelectedItems
     * counts checked items from it.
     */
    private List<? extends FilterSubCategories> mFilteredCategories;
    /**
     * List the adapter shows and indexes by position. It starts as the same object as
     * mFilteredCategories and is replaced by each filter result, which holds the same item
     * objects, so checking a row also checks it in the full list.
     */
    private List<? extends FilterSubCategories> mCategories;

    private FrameLayout mBottomSheet;
    private ListItemClickListener mListItemClickListener;
    private String mHeaderTitle;

    public interface ListItemClickListener {
        void onItemSelected(List<? extends FilterSubCategories> selectedItems);
    }

    /**
     * Only stores references: both list fields point to the caller's list, so the adapter's
     * in-place sort reorders that list too. Call this before the fragment's view is created.
     */
    public void setDataAndListener(String headerTitle, List<? extends FilterSubCategories> subCategories, ListItemClickListener itemClickListener) {
        mCategories = subCategories;
        mFilteredCategories = subCategories;
        mListItemClickListener = itemClickListener;
        mHeaderTitle = headerTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only applies if called before the dialog is created in onCreateDialog, which is
        // why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_multiple_selection_list, container, false);
        initViews(view);
        // Registered here, before the dialog is shown; each registration makes a new
        // ViewsListener, which keeps no state of its own.
        getDialog().setOnShowListener(new ViewsListener());
        getDialog().setOnDismissListener(new ViewsListener());
        mTvHeaderTitle.setText(mHeaderTitle);
        mSvCategories.setQueryHint(getResources().getString(R.string.txt_search_hint, ""));
        // Must run after initViews, because setCategoryList changes the visibility of the views
        // found there.
        refreshList();
        return view;
    }

    private void initViews(View view) {
        mBtnHeaderBack = view.findViewById(R.id.btn_close_nav);
        mTvHeaderTitle = view.findViewById(R.id.tv_header_title);
        mTvClear = view.findViewById(R.id.tv_clear_selection);
        mTvClear.setText(getResources().getString(R.string.txt_done_with_count));
        mSvCategories = view.findViewById(R.id.sv_category);
        mRvCategories = view.findViewById(R.id.rv_category);
        mTvNoData = view.findViewById(R.id.tv_no_data);
        mTvClear.setVisibility(View.VISIBLE);

    }

    /**
     * Called from onShow, so the back, done, search and scroll handlers only respond once the
     * sheet has been shown; the focus handler relies on mBottomSheet, which onShow assigns just
     * before this call.
     */
    private void setViewsListeners() {
        mBtnHeaderBack.setOnClickListener(new ViewsListener());
        mTvClear.setOnClickListener(new ViewsListener());
        mSvCategories.setOnQueryTextFocusChangeListener(new ViewsListener());
        mSvCategories.setOnQueryTextListener(new SearchFilterItemListener());
        mRvCategories.addOnScrollListener(new ViewsListener());

    }


    private class SearchFilterItemListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The adapter is null when the list was empty, and in that case the search field is
            // hidden anyway. Returning false leaves the SearchView its default handling.
            if (mCategoriesListAdapter != null) {
                mCategoriesListAdapter.getFilter().filter(newText);
            }
            return false;
        }
    }


    /**
     * One class serves as every listener the dialog needs and reaches the fragment's fields
     * directly.
     */
    private class ViewsListener extends RecyclerView.OnScrollListener implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, View.OnFocusChangeListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_close_nav:
                    dismiss();
                    break;

                // The done label passes the checked items from the full list, then closes the
                // sheet; with no adapter, as for an empty list, it only closes.
                case R.id.tv_clear_selection:
                    if (mCategoriesListAdapter != null) {
                        mListItemClickListener.onItemSelected(mCategoriesListAdapter.getSelectedItems());
                    }
                    dismiss();
                    break;

            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any scroll state change, including the start of a drag, takes focus away from the
            // search field.
            super.onScrollStateChanged(recyclerView, newState);
            if (mSvCategories != null) {
                mSvCategories.clearFocus();
            }
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the container BottomSheetDialog wraps the content in; forcing
            // STATE_EXPANDED shows the whole sheet instead of its collapsed peek height.
            mBottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(mBottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            setViewsListeners();
            // Keeps the search field from holding focus when the sheet first opens.
            if (mSvCategories != null) {
                mSvCategories.clearFocus();
            }

        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // When the search field gains focus, the sheet is expanded again, for example after
            // the user dragged it partway down.
            if (hasFocus)
                BottomSheetBehavior.from(mBottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // A Dialog keeps a single dismiss listener, so this one forwards to the fragment's own
            // onDismiss to keep its dismiss handling.
            MultipleSelectionListDialogFragment.this.onDismiss(dialogInterface);
        }
    }

    private void refreshList() {
        setCategoryList();
    }

    private void setCategoryList() {
        // For a null or empty list, search and list are hidden, the no-data text shows, and no
        // adapter is created, which the search and done handlers check for.
        if (mCategories != null && mCategories.size() > 0) {
            mSvCategories.setVisibility(View.VISIBLE);
            mRvCategories.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            mCategoriesListAdapter = new CategoryListAdapter();
            // One span in a vertical grid gives a plain single-column list.
            mLinearLayoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
            mRvCategories.setLayoutManager(mLinearLayoutManager);
            mRvCategories.setAdapter(mCategoriesListAdapter);
            mRvCategories.setHasFixedSize(true);
            // Sets the initial done count; for example, two pre-checked items give a count of 2.
            mCategoriesListAdapter.toggleSelectionText();
        } else {
            mSvCategories.setVisibility(View.GONE);
            mRvCategories.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }

    }


    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> implements Filterable {

        private ValueFilter mValueFilter;
        private CategoryListAdapter.ViewHolder mViewHolder;

        public CategoryListAdapter() {
            // Sorting happens once, when setCategoryList builds the adapter; later filter results
            // keep this order because they walk the sorted full list.
            doSorting();

        }

        private class ListViewsListener implements View.OnClickListener {

            /**
             * Position captured at bind time, indexing mCategories as it was then;
             * notifyDataSetChanged after each filter rebinds the rows with fresh listeners.
             */
            int position;

            ListViewsListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.cb_item_filter:
                        // The CheckBox flips its own display on click; this mirrors the change
                        // into the model item so rebinding and getSelectedItems see it.
                        mCategories.get(position).setChecked(!mCategories.get(position).isChecked());
                        toggleSelectionText();
                        break;

                }
            }
        }

        /**
         * Collections.sort is stable, so three passes from least to most significant key give:
         * employee status descending first, then checked before unchecked, then name ignoring
         * case. For example, with equal status, a checked "Zoe" comes before an unchecked "Adam".
         * The third pass casts every item to ActionStepEmployeeDetails, so the list must hold only
         * that type.
         */
        private void doSorting(){
            Collections.sort(mCategories, (category, t1) -> category.getCategoryName().toUpperCase().compareTo(t1.getCategoryName().toUpperCase()));
            Collections.sort(mCategories, (category, t1) -> Boolean.compare(t1.isChecked(), category.isChecked()));
            Collections.sort(mCategories, (category, t1) -> Integer.compare(((ActionStepEmployeeDetails) t1).getEmployeeStatus(), ((ActionStepEmployeeDetails) category).getEmployeeStatus()));
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiple_selection_list_item, parent, false);
            mViewHolder = new ViewHolder(v);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryListAdapter.ViewHolder holder, final int position) {
            // A null name shows as empty text.
            holder.cbItemFilter.setText(mCategories.get(position).getCategoryName() != null ? mCategories.get(position).getCategoryName() : "");
            holder.cbItemFilter.setChecked(mCategories.get(position).isChecked());
            // setOnClickListener makes the view clickable, so the setClickable calls below must
            // come after it to take effect.
            holder.cbItemFilter.setOnClickListener(new CategoryListAdapter.ListViewsListener(position));

            try {

                // Closed employees are dimmed to 30% opacity, made unclickable and given an icon;
                // the else branch restores opacity and clickability because holders are recycled
                // from closed rows.
                if (((ActionStepEmployeeDetails) mCategories.get(position)).getEmployeeStatus() == AppStatusManager.AppStatusConstant.AS_CLOSED.getId()) {
                    holder.cbItemFilter.setAlpha(0.3f);
                    holder.cbItemFilter.setClickable(false);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // The four spaces are the text the ImageSpan covers, so the drawable is drawn
                    // in their place after the name.
                    builder.append(holder.cbItemFilter.getText()).append("    ", new ImageSpan(getActivity(), R.drawable.ic_status_closed), 0);
                    holder.cbItemFilter.setText(builder);
                } else {
                    holder.cbItemFilter.setAlpha(1.0f);
                    holder.cbItemFilter.setClickable(true);
                }

            } catch (Exception e) {
                // Any failure here, such as an item that is not ActionStepEmployeeDetails, is
                // printed, and the row keeps the text and checked state already set.
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // Counts the displayed list, so the count shrinks while a search query is active.
            return mCategories.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public Filter getFilter() {
            // Created once and reused; a Filter cancels its own pending requests when a new one
            // starts, so quick typing does not queue every keystroke.
            if (mValueFilter == null) {
                mValueFilter = new ValueFilter();
            }
            return mValueFilter;
        }

        public List<? extends FilterSubCategories> getSelectedItems() {
            List<FilterSubCategories> selectedCategories = new ArrayList<>();
            // Reads the full list, not the displayed one, so items that were checked and then
            // hidden by a query are still returned.
            for (int i = 0; i < mFilteredCategories.size(); i++) {
                if (mFilteredCategories.get(i).isChecked()) {
                    selectedCategories.add(mFilteredCategories.get(i));
                }

            }

            return selectedCategories;
        }

        public void toggleSelectionText() {
            // Recounts by scanning the whole list each time a box is toggled.
            mTvClear.setText(getResources().getString(R.string.txt_done_with_count, getSelectedItems().size()));
        }

        /**
         * View Holder Class
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final CheckBox cbItemFilter;


            public ViewHolder(View itemView) {
                super(itemView);
                cbItemFilter = itemView.findViewById(R.id.cb_item_filter);

            }
        }


        private class ValueFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Runs off the UI thread, as Filter does. Matching is a case-insensitive substring
                // test against the full list: the query "an" matches "Dana" because "DANA"
                // contains "AN". An empty or null query returns the full list object itself.
                if (constraint != null && constraint.length() > 0) {
                    List<FilterSubCategories> filterList = new ArrayList<>();
                    for (int i = 0; i < mFilteredCategories.size(); i++) {
                        if ((mFilteredCategories.get(i).getCategoryName().toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {
                            filterList.add(mFilteredCategories.get(i));
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = mFilteredCategories.size();
                    results.values = mFilteredCategories;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; the displayed list becomes the result, and row positions
                // now refer to it.
                mCategories = (ArrayList<FilterSubCategories>) results.values;
                notifyDataSetChanged();
            }

        }
    }

}
