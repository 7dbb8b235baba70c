/*
 * Binds action plan records, grouped by category, to a sticky-header grid. Each header shows the
 * category name of its section's first record and the section's size. Each item card shows the
 * creator with a relative time, the task, the due date, the responsible person and a colored
 * status tag. The outer list holds one inner list per section and is kept by reference, so every
 * bind and every click reads whatever it holds at that moment. The host must call
 * setOnItemClickListener before the grid asks for the section count, because that query and the
 * edit and remove buttons all report through the listener. Closed plans get dimmed, disabled
 * buttons and open read-only when tapped.
 */
package com.britebex.people.action_plan.add.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.action_plan.add.activities.AddActionPlanActivity;
import com.britebex.people.action_plan.add.data_types.ActionPlanMode;
import com.britebex.people.action_plan.add.data_types.ActionPlanType;
import com.britebex.people.action_plan.add.intents.ActionPlanIntent;
import com.britebex.people.action_plan.add.interfaces.SectionItemClickListener;
import com.britebex.people.action_plan.add.sticky_header_recycler_view.StickyHeaderGridAdapter;
import com.britebex.people.action_plan.view.views.ActionPlanView;
import com.britebex.people.action_plan.view.views.ImageButtonWithText;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.managers.AppStatusManager;
import com.britebex.people.model.MstAppStatus;
import com.britebex.people.util.DateService;
import com.britebex.people.views.CircularImageView;

import java.util.ArrayList;

public class ActionPlanListingSectionAdapter extends StickyHeaderGridAdapter {
    private final String LOG = ActionPlanListingSectionAdapter.class.getSimpleName();
    /**
     * Outer index is the section and inner index is the position within it. Every header lookup
     * reads element 0 of a section, so no inner list may be empty.
     */
    private final ArrayList<ArrayList<ApRecord>> mTrnActionPlanList;
    private final Context mContext;
    /**
     * Zero or one column gives items no side padding; anything above one gives 5dp on each side.
     */
    private int mNoOfColumn;
    /**
     * Dereferenced without a null check by the section count, the edit and remove clicks.
     */
    private SectionItemClickListener mSectionItemClickListener;

    public void setOnItemClickListener(SectionItemClickListener sectionItemClickListener) {
        mSectionItemClickListener = sectionItemClickListener;
    }

    public ActionPlanListingSectionAdapter(Context context, ArrayList<ArrayList<ApRecord>> trnActionPlanList) {
        mTrnActionPlanList = trnActionPlanList;
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setNoOfColumn(int column) {
        this.mNoOfColumn = column;

    }

    @Override
    public int getSectionCount() {
        // The empty state is pushed to the listener on every count query, so it follows the list
        // each time the grid re-counts. A null listener here throws before any section is counted.
        mSectionItemClickListener.noItemAvailable(mTrnActionPlanList.size() == 0);
        return mTrnActionPlanList.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return mTrnActionPlanList.get(section).size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section_header_action_plan_list, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section_item_action_plan_list, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewholder, int section) {
        MyHeaderViewHolder vh = (MyHeaderViewHolder) viewholder;
        // For a section whose first record has category "Safety" and which holds 3 records, this
        // shows "Safety (3)". A null category name shows "N/A" with no count.
        vh.tvSectionedHeader.setText(mTrnActionPlanList.get(section).get(0).getCatName() != null ? mTrnActionPlanList.get(section).get(0).getCatName() + " (" + mTrnActionPlanList.get(section).size() + ")" : "N/A");
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder itemViewHolder, final int section, final int position) {
        final MyItemViewHolder viewHolder = (MyItemViewHolder) itemViewHolder;

        // Bottom padding is always 10dp, converted to pixels through getDp.
        viewHolder.layRoot.setPadding(mNoOfColumn <= 1 ? 0 : getDp(5), getDp(0), mNoOfColumn <= 1 ? 0 : getDp(5), getDp(10));
        viewHolder.mTvLocation.setVisibility(View.GONE);
        viewHolder.mLayBottomButton.setVisibility(View.VISIBLE);
        String agoText = mContext.getResources().getString(R.string.ap_created_time);

        // The label format is chosen in order: an updated record uses the updated text, a record
        // whose id is the string "0" uses the added text, and any other record keeps the created
        // text.
        if (mTrnActionPlanList.get(section).get(position).isUpdated()) {
            agoText = mContext.getResources().getString(R.string.ap_updated_time);
        } else if ("0".equalsIgnoreCase(mTrnActionPlanList.get(section).get(position).getId())) {
            agoText = mContext.getResources().getString(R.string.ap_added_time);
        }

        // Null means no relative time could be produced, and the employee line is then cleared
        // rather than left showing a recycled row's text.
        String timeString = DateService.getConvertToSinceTime(DateService.getDateByTimeZone(mTrnActionPlanList.get(section).get(position).getCreatedDateTime()));

        if (timeString != null) {
            // A relative result such as "5 min ago" becomes " 5 min ago", while any other result,
            // such as a formatted date, becomes " on " plus that date. Either way the leading
            // space comes from here, not from the format string.
            timeString = timeString.endsWith("ago") || timeString.endsWith("just now") ? " " + timeString : " on " + timeString;
            // The chosen format string receives the creator's name first and the time phrase
            // second.
            viewHolder.mTvEmpName.setText(String.format(agoText, mTrnActionPlanList.get(section).get(position).getCreatedByName(), timeString));
        } else {
            viewHolder.mTvEmpName.setText("");
        }
        // This repeats the same conversion for the separate time field without the prefix, so it
        // can show null text when the conversion returns null.
        viewHolder.mTvApTime.setText(DateService.getConvertToSinceTime(DateService.getDateByTimeZone(mTrnActionPlanList.get(section).get(position).getCreatedDateTime())));
        viewHolder.mTvTaskName.setText(String.valueOf(mTrnActionPlanList.get(section).get(position).getActionItem()));
        viewHolder.mTvTaskName.setMaxLines(1);
        // The due date is formatted with the year-month-day pattern and inserted into the "due on"
        // string resource.
        viewHolder.mTvDueDate.setText(mContext.getResources().getString(R.string.due_on, DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, mTrnActionPlanList.get(section).get(position).getDueDate())));
        viewHolder.mTvResEmpName.setText(mTrnActionPlanList.get(section).get(position).getResUserName());
        viewHolder.mTvResEmpTitle.setText(mTrnActionPlanList.get(section).get(position).getResUserTitle());
        viewHolder.mIvResEmp.setUserImage(null, mTrnActionPlanList.get(section).get(position).getResUserName());

        // Both helpers set every state they touch in both branches. A recycled holder therefore
        // never keeps another record's status color or disabled buttons.
        updateStatus(section, position, viewHolder);

        setActionButtons(section, position, viewHolder);

        // Closed action plans open in view-only mode
        viewHolder.mCvReportListItem.setOnClickListener(v -> {
            // Section and position are captured when the row is bound, and the record is looked up
            // again at click time. Records that are not closed do nothing on tap here.
            if (mTrnActionPlanList.get(section).get(position).getStatus() == AppStatusManager.AppStatusConstant.AP_CLOSED.getId()) {
                ActionPlanIntent intent = new ActionPlanIntent(mContext, AddActionPlanActivity.class);
                intent.putExtra("extra_plan_type", ActionPlanType.ASMT_BASED);
                intent.putExtra("extra_plan_mode", ActionPlanMode.VIEW);
                // The record itself travels in the intent under its class's canonical name as the
                // extra key.
                intent.putExtra(ApRecord.class.getCanonicalName(), mTrnActionPlanList.get(section).get(position));
                mContext.startActivity(intent);
            }
        });

        // Removal waits for the confirmation dialog, and only "yes" forwards the record to the
        // listener. "No" has no handler, so the dialog just closes.
        viewHolder.mIbwtRemoveAp.setOnClickListener(v -> new AlertDialog.Builder(mContext)
                .setTitle(mContext.getResources().getString(R.string.delete_action_plan))
                .setMessage(mContext.getResources().getString(R.string.confirm_delete))
                .setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                    mSectionItemClickListener.sectionItemRemoveEvent(mTrnActionPlanList.get(section).get(position));
                })
                .setNegativeButton(R.string.btn_no, null).show());

        // Edit forwards the record straight to the listener without asking first.
        viewHolder.mIbwtEditAp.setOnClickListener(v -> {
            mSectionItemClickListener.sectionItemEditEvent(mTrnActionPlanList.get(section).get(position));
        });

    }


    /**
     * Function to disable the action buttons of closed action plans
     */
    private void setActionButtons(int section, int position, MyItemViewHolder viewHolder) {
        // Compares the record's status id with the closed constant's id.
        if (mTrnActionPlanList.get(section).get(position).getStatus() == AppStatusManager.AppStatusConstant.AP_CLOSED.getId()) {
            viewHolder.mLayBottomButton.setAlpha(0.3f);
            viewHolder.mIbwtRemoveAp.setEnabled(false);
            viewHolder.mIbwtEditAp.setEnabled(false);
        } else {
            // Restoring full alpha and enabled buttons undoes a dimmed state that a recycled
            // holder may carry over from a closed record.
            viewHolder.mLayBottomButton.setAlpha(1);
            viewHolder.mIbwtRemoveAp.setEnabled(true);
            viewHolder.mIbwtEditAp.setEnabled(true);
            viewHolder.mIbwtRemoveAp.setEnabled(true);
            viewHolder.mIbwtRemoveAp.setAlpha(1);
        }
    }

    /**
     * Function to show the status of the record at the given position
     */
    private void updateStatus(int section, int position, final MyItemViewHolder viewHolder) {
        try {
            // Looks up the status master entry by the action plan status type and the record's
            // status id. With no match the tag is hidden.
            MstAppStatus status = AppStatusManager.getInstance().getMstAppStatus(AppStatusManager.AppStatusTypeConstant.ACTION_PLAN.getId(), mTrnActionPlanList.get(section).get(position).getStatus());
            if (status != null) {
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                // mutate() gives this view its own drawable state, so changing the stroke does not
                // recolor other tags that share the same background. The cast needs the background
                // to be a GradientDrawable.
                GradientDrawable shape = (GradientDrawable) viewHolder.mTvStatus.getBackground().mutate();
                viewHolder.mTvStatus.setText(status.getName());
                // The stroke is 1dp converted to pixels, and it uses the same parsed color as the
                // text.
                shape.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics()), Color.parseColor(status.getColor()));
                viewHolder.mTvStatus.setTextColor(Color.parseColor(status.getColor()));
            } else {
                viewHolder.mTvStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to set root view margin left & right
     *
     * @param view adapter view
     */
    private void setRootViewMargins(View view) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(mNoOfColumn <= 1 ? 0 : getDp(5), getDp(5), mNoOfColumn > 1 ? getDp(5) : 0, getDp(5));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Function to convert dp to pixels as per device density
     *
     * @param dimensionInPixel value in dp
     */
    private int getDp(int dimensionInPixel) {
        // Multiplies by the display density and truncates to int. For example, 5dp at density 2.0
        // gives 10 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionInPixel, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Looks up each child view once per inflated item layout, so binding only sets values on
     * cached references.
     */
    private class MyItemViewHolder extends ItemViewHolder {
        private final LinearLayout layRoot;
        private final View mLayBottomButton;
        private final TextView mTvEmpName;
        private final TextView mTvApTime;
        private final TextView mTvStatus;
        private final CircularImageView mIvResEmp;
        private final TextView mTvResEmpName;
        private final TextView mTvResEmpTitle;
        private final TextView mTvTaskName;
        private final TextView mTvTaskDetail;
        private final TextView mTvDueDate;
        private final TextView mTvLocation;
        private final ImageButtonWithText mIbwtEditAp;
        private final ImageButtonWithText mIbwtRemoveAp;
        private final ActionPlanView mCvReportListItem;


        MyItemViewHolder(View v) {
            super(v);
            layRoot = v.findViewById(R.id.ll_item_root);

            mLayBottomButton = v.findViewById(R.id.lay_bottom_button);

            mTvEmpName = v.findViewById(R.id.tv_emp_name);
            mTvApTime = v.findViewById(R.id.tv_ap_time);
            mTvStatus = v.findViewById(R.id.tv_status);
            mIvResEmp = v.findViewById(R.id.iv_res_emp);
            mTvResEmpName = v.findViewById(R.id.tv_res_emp_name);
            mTvResEmpTitle = v.findViewById(R.id.tv_res_emp_title);
            mTvTaskName = v.findViewById(R.id.tv_task_name);
            mTvTaskDetail = v.findViewById(R.id.tv_task_detail);
            mTvDueDate = v.findViewById(R.id.tv_due_date);
            mTvLocation = v.findViewById(R.id.tv_location);
            mIbwtEditAp = v.findViewById(R.id.ibwt_comment_ap);
            mIbwtRemoveAp = v.findViewById(R.id.ibwt_close_ap);
            mCvReportListItem = v.findViewById(R.id.cv_report_list_item);
        }
    }

    /**
     * Holds the title view that onBindHeaderViewHolder fills with the category label.
     */
    public static class MyHeaderViewHolder extends HeaderViewHolder {

        TextView tvSectionedHeader;

        MyHeaderViewHolder(View itemView) {

            super(itemView);

            tvSectionedHeader = itemView.findViewById(R.id.tv_header_title);
        }
    }
}
