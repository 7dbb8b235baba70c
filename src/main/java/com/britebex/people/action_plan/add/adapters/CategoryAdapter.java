/*
 * Shows a searchable list of category names and reports a tapped row's category id and name to a
 * listener. getFilter matches rows by a case-insensitive substring of the name against the full
 * list, then swaps the visible list and tells the listener whether anything is left. The listener
 * must be set before rows are clicked or a filter publishes results.
 */
package com.britebex.people.action_plan.add.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> implements Filterable {


    /**
     * The unfiltered source. Every search runs against it, so earlier queries never narrow later
     * ones.
     */
    private final List<FilterSubCategories> mCategoriesList;
    /**
     * This is what the adapter shows and counts. It starts as the very same list object as the
     * source.
     */
    private List<FilterSubCategories> mCategoriesListFiltered;
    private CategoryListItemListener mCategoryListItemListener;

    public void setOnItemClickListener(CategoryListItemListener categoryListItemListener) {
        mCategoryListItemListener = categoryListItemListener;
    }

    public interface CategoryListItemListener {

        void onItemClickListener(String categoryId, String categoryName);

        void noItemsVisible(boolean isNoItems);
    }


    public CategoryAdapter(List<FilterSubCategories> categoriesList) {
        this.mCategoriesList = categoriesList;
        this.mCategoriesListFiltered = categoriesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View alertsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_categories_list, parent, false);
        return new MyViewHolder(alertsView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FilterSubCategories categories = mCategoriesListFiltered.get(position);
        // A null entry shows empty text.
        holder.tvCategoryName.setText(categories != null ? categories.getCategoryName() : "");
        // The row's data is captured at bind time and passed as an id and name pair, not as the
        // object.
        holder.rlCategoryName.setOnClickListener(v -> mCategoryListItemListener.onItemClickListener(categories.getCategoryId(), categories.getCategoryName()));
    }

    @Override
    public int getItemCount() {
        return mCategoriesListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {
                String charSequence = charString.toString();
                List<FilterSubCategories> result;
                // An empty query hands back the source list itself rather than a copy.
                if (charSequence.isEmpty()) {
                    result = mCategoriesList;
                } else {
                    List<FilterSubCategories> filteredList = new ArrayList<>();
                    for (FilterSubCategories row : mCategoriesList) {

                        // Both sides are lowercased, so the query "saf" matches "Safety Audit".
                        // Each row needs a non-null name.
                        if (row.getCategoryName().toLowerCase().contains(charSequence.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast requires an ArrayList. Because an empty query publishes the source list
                // unchanged, the list given to the constructor must be an ArrayList too.
                mCategoriesListFiltered = (ArrayList<FilterSubCategories>) filterResults.values;
                // The empty flag is reported on every publish, so the listener can toggle its
                // no-results view both ways.
                if (mCategoriesListFiltered.isEmpty()) {
                    mCategoryListItemListener.noItemsVisible(true);
                } else {
                    mCategoryListItemListener.noItemsVisible(false);
                }
                notifyDataSetChanged();

            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvCategoryName;
        private final RelativeLayout rlCategoryName;

        MyViewHolder(View view) {
            super(view);
            tvCategoryName = view.findViewById(R.id.tv_category_name);
            rlCategoryName = view.findViewById(R.id.rl_category_name);
        }
    }
}
