/*
 * Shows scheduled assessment items as cards in a RecyclerView and narrows them by a text query.
 * `mFilteredScheduleAsmts` keeps the list given at construction, and it is the list every filter
 * pass searches. `mScheduleAsmts` is the list currently shown; binding and the item count read it,
 * and `publishResults` replaces it. Clicks on card parts go to `FormItemActionListener` objects,
 * which route by view id to either the action-menu listener or the fragment's list listener. Card
 * and list margins depend on the column count set through `setNoOfColumn`.
 */
package com.britebex.people.asmt_list.scheduled.adapters;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.action_plan.view.views.ImageButtonWithText;
import com.britebex.people.asmt_list.scheduled.fragments.ScheduledFormListFragment;
import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;
import com.britebex.people.asmt_list.scheduled.interfaces.OnActionMenuClickListener;
import com.britebex.people.asmt_list.scheduled.interfaces.ScheduleAsmtInterface;
import com.britebex.people.views.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.ViewHolder> implements Filterable {

    private final String LOG_TAG = FormListAdapter.class.getSimpleName();

    /**
     * The first list is what is displayed; the second stays the constructor's list, so each new
     * query searches every item and not just the current matches.
     */
    private List<ScheduleAsmtInterface> mScheduleAsmts, mFilteredScheduleAsmts;

    private Context mContext;
    private OnActionMenuClickListener mOnActionMenuClickListener;
    private ScheduledFormListFragment.FormListItemActionListener mListViewsListener;
    private ValueFilter mValueFilter;
    /**
     * Set only once the adapter is attached; while it is null, setNoOfColumn just stores the
     * count.
     */
    private RecyclerView mRecyclerView;

    /**
     * Defaults to 0, which the card margins treat like a single column.
     */
    private int mNoOfColumn;

    /**
     * Both lists start as the same list object, so until a filter publishes results they are the
     * same list.
     */
    public FormListAdapter(Context context, List<ScheduleAsmtInterface> dataModal) {

        mScheduleAsmts = dataModal;
        mFilteredScheduleAsmts = dataModal;
        mContext = context;
    }

    /**
     * Called directly when the more button is clicked, so it must be set before any such click.
     */
    public void setOnItemClickListener(OnActionMenuClickListener listener) {
        this.mOnActionMenuClickListener = listener;
    }

    /**
     * Receives the stage, card, primary-button and review-history clicks; it must be set before
     * those clicks.
     */
    public void setViewsListener(ScheduledFormListFragment.FormListItemActionListener listener) {
        this.mListViewsListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so setNoOfColumn can change the list's own layout params later.
        mRecyclerView = recyclerView;
    }

    /**
     * Changes only the RecyclerView's margins right away; card margins pick up the new count at
     * the next bind, since no notify call is made here.
     */
    public void setNoOfColumn(int noOfColumn) {
        this.mNoOfColumn = noOfColumn;
        if (mRecyclerView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With one column there is no side margin; any other count, including 0, gives 5dp on
            // left and right, e.g. on a density-2.0 screen that is 10px each side.
            layoutParams.setMargins(mNoOfColumn == 1 ? 0 : getDp(5), getDp(0), mNoOfColumn == 1 ? 0 : getDp(5), getDp(0));
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public FormListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // inflate the layout
        View itemView = inflater.inflate(R.layout.lay_asmt_card_cell, parent, false);
        // The holder looks up all child views once, so binding does no view searches.
        return new ViewHolder(itemView);

    }

    /**
     * Reads from the displayed list, so positions match what filtering left. Stage and due-date
     * strings are parsed as HTML, so their markup shows as styled text.
     */
    @Override
    public void onBindViewHolder(ViewHolder itemViewHolder, final int position) {
        // - get element from your data set at this position
        // - replace the contents of the view with that element

        final ScheduleAsmtInterface sai = mScheduleAsmts.get(position);

        itemViewHolder.tvAsmtName.setText(sai.getFormName());

        itemViewHolder.tvStage.setText(Html.fromHtml(sai.getStageString()));
        itemViewHolder.tvAsmtLocation.setText(sai.getLocationAbbr());

        itemViewHolder.layReviewHistory.setVisibility(sai.getReviewHistoryVisibility());

        itemViewHolder.tvEndDate.setText(Html.fromHtml(sai.getDueDateString()));
        // Puts the date icon left of the due date; the zeros mean no drawable on the other three
        // sides.
        itemViewHolder.tvEndDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_date, 0, 0, 0);

        // Init employee section
        initEmpView(itemViewHolder, sai.getEmployeeInfo());

        // Init Evaluator section
        initEvalView(itemViewHolder, sai.getEvaluatorInfo());

        // Init top bar
        initTopBarView(itemViewHolder, position);

        // Init Primary Button
        initPrimaryButton(itemViewHolder, position);

        // The item's value goes straight to setVisibility, so it must be one of the View
        // visibility constants.
        itemViewHolder.ibMore.setVisibility(sai.getMoreActionButtonVisibility());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Up to one column gives no side margins, more gives 5dp each side; the 10dp bottom margin
        // always spaces the cards, e.g. 1 column gives (0, 0, 0, 10dp).
        layoutParams.setMargins(mNoOfColumn <= 1 ? 0 : getDp(5), getDp(0), mNoOfColumn > 1 ? getDp(5) : 0, getDp(10));
        itemViewHolder.layAsmtCardCell.setLayoutParams(layoutParams);

        // Set on click listeners
        itemViewHolder.tvStage.setOnClickListener(new FormItemActionListener(mScheduleAsmts.get(position)));
        // Only this listener also holds the button, which it hands to the menu listener on click.
        itemViewHolder.ibMore.setOnClickListener(new FormItemActionListener(itemViewHolder.ibMore, mScheduleAsmts.get(position)));
        itemViewHolder.tvPrimaryAb.setOnClickListener(new FormItemActionListener(mScheduleAsmts.get(position)));
        itemViewHolder.layReviewHistory.setOnClickListener(new FormItemActionListener(mScheduleAsmts.get(position)));
        // New listeners are made on every bind so a recycled holder always reports the item it now
        // shows.
        itemViewHolder.layAsmtCardCell.setOnClickListener(new FormItemActionListener(mScheduleAsmts.get(position)));
    }

    /**
     * Every bind sets the section's visibility either way, because a recycled holder may still
     * have it hidden or showing from another item.
     */
    private void initEmpView(FormListAdapter.ViewHolder vh, EmployeeInfo empInfo) {
        if (empInfo != null) {
            vh.layCardEmployeeSection.setVisibility(View.VISIBLE);
            vh.tvEmpSectionTitle.setText(mContext.getString(R.string.emp_info_title));
            vh.ivEmpSection.setUserImage(empInfo.getImageUrl(), empInfo.getUiName());
            vh.tvEmpName.setText(empInfo.getUiName());
            vh.tvEmpTitle.setText(empInfo.getTitle());
        } else
            vh.layCardEmployeeSection.setVisibility(View.GONE);
    }

    /**
     * Same handling as the employee section: a null evaluator hides it, otherwise every field is
     * refilled.
     */
    private void initEvalView(FormListAdapter.ViewHolder vh, EmployeeInfo evaluatorInfo) {
        if (evaluatorInfo != null) {
            vh.layCardEvalSection.setVisibility(View.VISIBLE);
            vh.tvEvalSectionTitle.setText(mContext.getString(R.string.evaluator_info_title));
            vh.ivEvalSection.setUserImage(evaluatorInfo.getImageUrl(), evaluatorInfo.getUiName());
            vh.tvEvalName.setText(evaluatorInfo.getUiName());
            vh.tvEvalTitle.setText(evaluatorInfo.getTitle());
        } else
            vh.layCardEvalSection.setVisibility(View.GONE);
    }

    /**
     * Visibility and title come from the item, so each bind resets whatever the recycled holder
     * showed.
     */
    private void initTopBarView(FormListAdapter.ViewHolder itemViewHolder, int position) {
        itemViewHolder.layCardTopbar.setVisibility(mScheduleAsmts.get(position).getTopBarVisibility());
        itemViewHolder.tvActionRpt.setText(mScheduleAsmts.get(position).getTopBarTitle());
    }

    /**
     * Visibility applies to the button's container, while label and enabled state go to the
     * button; a disabled view does not get clicks, so its listener stays quiet then.
     */
    private void initPrimaryButton(FormListAdapter.ViewHolder itemViewHolder, int position) {
        itemViewHolder.layActionButton.setVisibility(mScheduleAsmts.get(position).getPrimaryActionButtonVisibility());
        itemViewHolder.tvPrimaryAb.setText(mScheduleAsmts.get(position).getPrimaryActionButtonLabel());
        itemViewHolder.tvPrimaryAb.setEnabled(mScheduleAsmts.get(position).isPrimaryActionEnabled());
    }

    /**
     * Counts the displayed list, so it drops after a filter that matches fewer items.
     */
    @Override
    public int getItemCount() {
        // get no. of data point
        return mScheduleAsmts.size();
    }

    /**
     * Leaves the default, so every card shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Creates the filter on first request and returns the same one afterwards.
     */
    @Override
    public Filter getFilter() {
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvAsmtName;
        private final TextView tvAsmtLocation;
        private final TextView tvStage;
        private final TextView tvEndDate;
        private final TextView tvActionRpt;
        private final LinearLayout layAsmtCardCell;
        private final LinearLayout layCardTopbar;
        private final LinearLayout layActionButton;
        private final ImageButtonWithText tvPrimaryAb;
        private final ImageButton ibMore;
        private final LinearLayout layCardEmployeeSection;
        private final CircularImageView ivEmpSection;
        private final TextView tvEmpSectionTitle;
        private final TextView tvEmpName;
        private final TextView tvEmpTitle;
        private final LinearLayout layCardEvalSection;
        private final CircularImageView ivEvalSection;
        private final TextView tvEvalSectionTitle;
        private final TextView tvEvalName;
        private final TextView tvEvalTitle;
        private final LinearLayout layReviewHistory;

        public ViewHolder(View itemView) {
            super(itemView);

            layAsmtCardCell = (LinearLayout) itemView.findViewById(R.id.lay_asmt_card_cell);

            tvActionRpt = (TextView) itemView.findViewById(R.id.tv_action_rpt);

            tvAsmtName = (TextView) itemView.findViewById(R.id.tv_asmt_name);
            tvStage = (TextView) itemView.findViewById(R.id.tv_stage);
            tvEndDate = (TextView) itemView.findViewById(R.id.tv_end_date);
            tvAsmtLocation = (TextView) itemView.findViewById(R.id.tv_location_abbr);

            layCardEmployeeSection = (LinearLayout) itemView.findViewById(R.id.lay_card_employee_section);
            ivEmpSection = (CircularImageView) itemView.findViewById(R.id.iv_emp_section);
            tvEmpSectionTitle = (TextView) itemView.findViewById(R.id.tv_emp_section_title);
            tvEmpName = (TextView) itemView.findViewById(R.id.tv_emp_name);
            tvEmpTitle = (TextView) itemView.findViewById(R.id.tv_emp_title);

            layCardEvalSection = (LinearLayout) itemView.findViewById(R.id.lay_card_eval_section);
            ivEvalSection = (CircularImageView) itemView.findViewById(R.id.iv_eval_section);
            tvEvalSectionTitle = (TextView) itemView.findViewById(R.id.tv_eval_section_title);
            tvEvalName = (TextView) itemView.findViewById(R.id.tv_eval_name);
            tvEvalTitle = (TextView) itemView.findViewById(R.id.tv_eval_title);

            tvPrimaryAb = (ImageButtonWithText) itemView.findViewById(R.id.tv_primary_ab);
            ibMore = (ImageButton) itemView.findViewById(R.id.ib_more);
            layCardTopbar = (LinearLayout) itemView.findViewById(R.id.lay_card_topbar);
            layActionButton = (LinearLayout) itemView.findViewById(R.id.lay_action_button);
            layReviewHistory = (LinearLayout) itemView.findViewById(R.id.lay_review_history);
        }
    }

    /**
     * One instance is made per clickable view per bind; it picks the action from the clicked
     * view's id.
     */
    public class FormItemActionListener implements View.OnClickListener {

        ImageButton ibMore;
        ScheduleAsmtInterface scheduleAsmtInterface;

        FormItemActionListener(ScheduleAsmtInterface scheduleAsmtInterface) {

            this.scheduleAsmtInterface = scheduleAsmtInterface;
        }


        public FormItemActionListener(ImageButton ibMore, ScheduleAsmtInterface scheduleAsmtInterface) {
            this.scheduleAsmtInterface = scheduleAsmtInterface;
            this.ibMore = ibMore;
        }

        @Override
        public void onClick(View v) {

            // Ids not listed fall to the default branch and do nothing.
            switch (v.getId()) {

                case R.id.ib_more:
                    mOnActionMenuClickListener.onClick(ibMore, scheduleAsmtInterface);
                    break;
                case R.id.tv_stage:
                case R.id.lay_asmt_card_cell:
                    // Tapping the stage text or anywhere else on the card both open the stage
                    // summary.
                    mListViewsListener.showStageSummary(scheduleAsmtInterface);
                    break;

                case R.id.tv_primary_ab:
                    mListViewsListener.onClickPrimaryAction(scheduleAsmtInterface);
                    break;

                case R.id.lay_review_history:
                    mListViewsListener.onReviewHistory(scheduleAsmtInterface);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Per Android's Filter, performFiltering runs off the main thread and publishResults on it.
     */
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A null or empty query gives back the full constructor list.
            if (constraint != null && constraint.length() > 0) {

                List<ScheduleAsmtInterface> filterList = new ArrayList<>();

                for (int i = 0; i < mFilteredScheduleAsmts.size(); i++) {

                    // Matches ignore case and look for the query anywhere in the form name or
                    // location abbreviation; e.g. "hq" matches an abbreviation "HQ" once both are
                    // uppercased.
                    if ((mFilteredScheduleAsmts.get(i).getFormName().toUpperCase()).contains(constraint.toString().toUpperCase()) ||
                            (mFilteredScheduleAsmts.get(i).getLocationAbbr().toUpperCase()).contains(constraint.toString().toUpperCase())) {

                        filterList.add(mFilteredScheduleAsmts.get(i));

                    }
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {

                // Returns the constructor list object itself, so the displayed list and full list
                // become the same object again.
                results.count = mFilteredScheduleAsmts.size();
                results.values = mFilteredScheduleAsmts;

            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Replaces the displayed list and rebinds every card, since the change is not broken
            // into item ranges.
            mScheduleAsmts = (List<ScheduleAsmtInterface>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Treats its argument as dp and converts it to whole pixels for the screen density, cutting
     * off the fraction: at density 1.5, 5 gives 7.5 and returns 7.
     */
    private int getDp(int dimensionInPixel) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionInPixel, mContext.getResources().getDisplayMetrics());
    }
}
