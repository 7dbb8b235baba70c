/*
 * Shows a searchable list of category names in a Material bottom sheet and reports the tapped
 * entry to a caller-supplied listener. setDataAndListener must run before the view is created,
 * because onCreateView reads the title and list from the fields it sets. The SearchView feeds each
 * query change into ValueFilter, which matches against the full list in mFilteredCategories and
 * swaps the matching subset into mCategories, the list the adapter binds and counts. The sheet
 * opens half expanded in onShow, and focusing the search field expands it fully using the sheet
 * view captured there.
 */
package com.britebex.people.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.britebex.people.R;
import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.util.ArrayList;
import java.util.List;

public class ListBottomDialogFragment extends BottomSheetDialogFragment {

    private final String LOG_TAG = ListBottomDialogFragment.class.getSimpleName();
    private GridLayoutManager mLinearLayoutManager;
    private SearchView mSvCategory;
    private RecyclerView mRvCategory;
    private ProductsListAdapter mProductsListAdapter;
    private TextView mTvHeaderTitle, mNoDataAvailable;
    private ImageButton mBtnCloseNav;
    /**
     * List the adapter actually displays; each filter result replaces it, so adapter positions
     * refer to the current filtered subset.
     */
    private List<? extends FilterSubCategories> mCategories;
    /**
     * Full, unfiltered list; every search scans this one, and an empty query puts it back into
     * mCategories.
     */
    private List<? extends FilterSubCategories> mFilteredCategories;
    private String mHeaderTitle;
    private ListItemClickListener mListItemClickListener;
    private DismissListener mDismissListener;
    /**
     * Sheet container captured in onShow; the search focus handler expands this view, so it
     * depends on onShow having run first.
     */
    private FrameLayout mBottomSheet;
    /**
     * When false, rows are bound without any click listener, so tapping a row neither notifies the
     * caller nor dismisses the sheet.
     */
    private boolean mIsItemClickable = true;

    /**
     * Both lists start as the same reference until the first filter result replaces mCategories.
     */
    public void setDataAndListener(String headerTitle, List<? extends FilterSubCategories> categories, ListItemClickListener listItemClickListener) {
        mHeaderTitle = headerTitle;
        mCategories = categories;
        mFilteredCategories = categories;
        mListItemClickListener = listItemClickListener;
    }

    public void setItemClickable(boolean itemClickable) {
        this.mIsItemClickable = itemClickable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_bottom_sheet, container, false);

        /**Finding views from layout **/
        mTvHeaderTitle = view.findViewById(R.id.tv_header_title);
        mNoDataAvailable = view.findViewById(R.id.tv_no_data);
        mBtnCloseNav = view.findViewById(R.id.btn_close_nav);
        mSvCategory = view.findViewById(R.id.sv_category);
        mRvCategory = view.findViewById(R.id.rv_products);
        ViewsListener viewsListener = new ViewsListener();

        // The dialog already exists here because DialogFragment creates it before onCreateView;
        // ViewsListener forwards dismissal to this fragment's onDismiss, so the DismissListener
        // still fires.
        getDialog().setOnShowListener(viewsListener);
        getDialog().setOnDismissListener(viewsListener);
        mBtnCloseNav.setOnClickListener(viewsListener);
        mSvCategory.setOnClickListener(viewsListener);
        mSvCategory.setOnQueryTextFocusChangeListener(viewsListener);
        mSvCategory.setOnQueryTextListener(new SearchProductListener());

        mTvHeaderTitle.setText(mHeaderTitle);
        setViewsListeners();
        setCategoryList();
        return view;
    }

    /**
     * Any scroll state change takes focus away from the search field.
     */
    private void setViewsListeners() {
        mRvCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mSvCategory != null)
                    mSvCategory.clearFocus();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void setCategoryList() {
        mProductsListAdapter = new ProductsListAdapter();
        // A vertical grid with one span lays rows out as a single-column list.
        mLinearLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRvCategory.setLayoutManager(mLinearLayoutManager);
        mRvCategory.setItemAnimator(new DefaultItemAnimator());
        mRvCategory.setAdapter(mProductsListAdapter);
        // With a null or empty list, the no-data text is shown and the search field hidden, since
        // there is nothing to filter.
        if (mCategories == null || mCategories.size() == 0) {
            mNoDataAvailable.setVisibility(View.VISIBLE);
            mSvCategory.setVisibility(View.GONE);
        } else {
            mNoDataAvailable.setVisibility(View.GONE);
            mSvCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached for every dismissal path, whether a row tap, the close button or the framework, and
     * then notifies the optional DismissListener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    public interface ListItemClickListener {
        void onItemClick(int position, FilterSubCategories filterSubCategories);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvCategoryName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
        }
    }

    public class ProductsListAdapter extends RecyclerView.Adapter<ViewHolder> implements Filterable {

        /**
         * Created lazily by getFilter and reused for all later queries.
         */
        private ValueFilter valueFilter;
        private ViewHolder mViewHolder;

        @Override
        public Filter getFilter() {
            if (valueFilter == null) {
                valueFilter = new ValueFilter();
            }
            return valueFilter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_bottom_sheet, parent, false);
            mViewHolder = new ViewHolder(view);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // position indexes mCategories, which is the filtered list, not the original one.
            holder.tvCategoryName.setText(mCategories.get(position).getCategoryName());
            if (mIsItemClickable) {
                holder.tvCategoryName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position is within the filtered list: after searching "ap"
                        // over [Banana, Apple, Grape], tapping Grape passes 1 and that item, and
                        // then the sheet closes.
                        mListItemClickListener.onItemClick(position, mCategories.get(position));
                        dismiss();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list, for instance before setDataAndListener, counts as zero rows.
            return mCategories == null ? 0 : mCategories.size();
        }
    }

    public DismissListener getmDismissListener() {
        return mDismissListener;
    }

    public void setmDismissListener(DismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    private class SearchProductListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Filter runs the match off the main thread and publishes later; returning false keeps
            // SearchView's default handling.
            if (mProductsListAdapter != null)
                mProductsListAdapter.getFilter().filter(newText);
            return false;
        }
    }

    private class ViewsListener implements View.OnClickListener, View.OnFocusChangeListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_close_nav:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus changes the state; losing focus leaves the sheet as it is.
            if (hasFocus) BottomSheetBehavior.from(mBottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            ListBottomDialogFragment.this.onDismiss(dialog);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            mBottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            // Every show starts half expanded, independent of list length.
            BottomSheetBehavior.from(mBottomSheet).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        }
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filteredProducts = new FilterResults();

            // Matching is a case-insensitive substring test: "ap" becomes "AP", which matches
            // "APPLE" and "GRAPE" but not "BANANA".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<FilterSubCategories> filteredProduct = new ArrayList<>();

                // Scanning the full list rather than the last result means deleting characters
                // widens the results again.
                for (int i = 0; i < mFilteredCategories.size(); i++) {
                    if (mFilteredCategories.get(i).getCategoryName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filteredProduct.add(mFilteredCategories.get(i));
                    }
                }
                filteredProducts.count = filteredProduct.size();
                filteredProducts.values = filteredProduct; //this is the data we want to display
            } else {
                //No constraint no filter... show all data...
                filteredProducts.count = mFilteredCategories.size();
                filteredProducts.values = mFilteredCategories;
            }
            return filteredProducts;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filteredProducts) {
            // publishResults runs on the main thread, so the list can be swapped and the adapter
            // redrawn here.
            mCategories = (ArrayList<FilterSubCategories>) filteredProducts.values;
            mProductsListAdapter.notifyDataSetChanged();
        }
    }
}
