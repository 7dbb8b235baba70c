/*
 * Shows a searchable list of action plan records by their action item text and hands a tapped
 * record to a listener. Filtering keeps records whose action item contains the query, ignoring
 * case, always searching the full list. It then replaces the visible list and reports whether it
 * came out empty. It reuses the category row layout and its view ids, and needs the listener set
 * before clicks or filter results arrive.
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
import com.britebex.people.form.db.entities.ApRecord;

import java.util.ArrayList;
import java.util.List;

public class PlanTitleListAdapter extends RecyclerView.Adapter<PlanTitleListAdapter.MyViewHolder> implements Filterable {


    /**
     * Full source list. Searches always start from it.
     */
    private final List<ApRecord> mPlanTitleList;
    /**
     * Shown and counted list. It begins as the same object as the source.
     */
    private List<ApRecord> mPlanTitleListFiltered;
    private PlanTitleListItemListener mPlanTitleListItemListener;

    public void setOnItemClickListener(PlanTitleListItemListener planTitleListItemListener) {
        mPlanTitleListItemListener = planTitleListItemListener;
    }

    public interface PlanTitleListItemListener {

        void onItemClickListener(ApRecord record);

        void noItemsVisible(boolean isNoItems);
    }


    public PlanTitleListAdapter(List<ApRecord> planTitleList) {
        this.mPlanTitleList = planTitleList;
        this.mPlanTitleListFiltered = planTitleList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View alertsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_categories_list, parent, false);
        return new MyViewHolder(alertsView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ApRecord categories = mPlanTitleListFiltered.get(position);
        // The record's action item text becomes the row label.
        holder.tvPlanTitle.setText(categories.getActionItem());
        // The whole record captured at bind time is passed back on tap.
        holder.rlPlanTitle.setOnClickListener(v -> mPlanTitleListItemListener.onItemClickListener(categories));
    }

    @Override
    public int getItemCount() {
        return mPlanTitleListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {
                String charSequence = charString.toString();
                List<ApRecord> resultList;
                if (charSequence.isEmpty()) {
                    // An empty query restores the source list object itself.
                    resultList = mPlanTitleList;
                } else {
                    List<ApRecord> filteredList = new ArrayList<>();
                    for (ApRecord row : mPlanTitleList) {

                        // For example, query "Fire" matches an action item "check fire exits"
                        // after both are lowercased. Each record needs a non-null action item.
                        if (row.getActionItem().toLowerCase().contains(charSequence.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast requires an ArrayList, and that includes the constructor's list, which
                // is published as is for an empty query.
                mPlanTitleListFiltered = (ArrayList<ApRecord>) filterResults.values;
                if (mPlanTitleListFiltered.isEmpty()) {
                    mPlanTitleListItemListener.noItemsVisible(true);
                } else {
                    mPlanTitleListItemListener.noItemsVisible(false);
                }
                notifyDataSetChanged();

            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvPlanTitle;
        private final RelativeLayout rlPlanTitle;

        MyViewHolder(View view) {
            super(view);
            // Looks up the ids of the shared category row layout inflated above.
            tvPlanTitle = view.findViewById(R.id.tv_category_name);
            rlPlanTitle = view.findViewById(R.id.rl_category_name);
        }
    }
}
