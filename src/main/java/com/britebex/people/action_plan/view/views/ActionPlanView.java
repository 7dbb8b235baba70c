/*
 * Renders one action plan card and passes taps on it to a callback interface. After inflation,
 * call init() to look up the child views, then setDataAndListeners. That method stores the
 * activity, plan, display Mode, ActionPlanMode and callback, and fills the card through
 * setActionPlan. SUMMARY, or a null Mode, gives a compact card with a one-line task name and no
 * buttons. DETAILS also shows the description and the comment and close buttons.
 * updateCommentCount later refreshes just the comment label.
 */
package com.britebex.people.action_plan.view.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.action_plan.add.data_types.ActionPlanMode;
import com.britebex.people.action_plan.view.models.responses.GetActionPlansResponse;
import com.britebex.people.managers.AppStatusManager;
import com.britebex.people.util.ColorHelper;
import com.britebex.people.util.DateService;
import com.britebex.people.util.ProgressbarUtil;
import com.britebex.people.views.CircularImageView;

public class ActionPlanView extends LinearLayout {

    private static final String LOG_TAG = ActionPlanView.class.getName();
    private TextView mTvEmpName;
    private TextView mTvApTime;
    private TextView mTvStatus;
    private CircularImageView mIvResEmp;
    private TextView mTvResEmpName;
    private TextView mTvResEmpTitle;
    private TextView mTvTaskName;
    private TextView mTvTaskDetail;
    private TextView mTvDueDate;
    private TextView mTvLocation;
    private ImageButtonWithText mIbwtCommentAp;
    private ImageButtonWithText mIbwtCloseAp;
    private GetActionPlansResponse.PlanList mActionPlan;
    private Activity mActivity;
    private ActionPlanViewInterface mActionPlanViewInterface;
    private ProgressBar mPbActionPlan;
    private TextView mTvApPercentage;
    private TextView mTvApProgress;
    private TextView mTvViewStepDetail;
    private LinearLayout mLayApProgress;
    private LinearLayout mLayActionBtns;
    /**
     * Chooses a compact (SUMMARY) or full (DETAILS) card.
     */
    private Mode mActionPlanMode;
    /**
     * Separate from the card mode; VIEW hides the close button.
     */
    private ActionPlanMode mApMode;

    public ActionPlanView(Context context) {
        super(context);
    }

    public ActionPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionPlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before setDataAndListeners, or the view fields are null and setActionPlan throws
     * NullPointerException.
     */
    public void init () {
        mTvEmpName = findViewById(R.id.tv_emp_name);
        mTvApTime = findViewById(R.id.tv_ap_time);
        mTvStatus = findViewById(R.id.tv_status);
        mIvResEmp = findViewById(R.id.iv_res_emp);
        mTvResEmpName = findViewById(R.id.tv_res_emp_name);
        mTvResEmpTitle = findViewById(R.id.tv_res_emp_title);
        mTvTaskName = findViewById(R.id.tv_task_name);
        mTvTaskDetail = findViewById(R.id.tv_task_detail);
        mTvDueDate = findViewById(R.id.tv_due_date);
        mTvLocation = findViewById(R.id.tv_location);
        mIbwtCommentAp = findViewById(R.id.ibwt_comment_ap);
        mIbwtCloseAp = findViewById(R.id.ibwt_close_ap);
        mPbActionPlan = findViewById(R.id.pb_action_plan);
        mTvApPercentage = findViewById(R.id.tv_ap_percentage);
        mTvApProgress = findViewById(R.id.tv_ap_progress);
        mTvViewStepDetail = findViewById(R.id.tv_view_ap);
        mLayApProgress = findViewById(R.id.lay_ap_progress);
        mLayActionBtns = findViewById(R.id.lay_bottom_button);
    }

    public void setDataAndListeners (Activity activity, GetActionPlansResponse.PlanList actionPlan, Mode actionPlanMode, ActionPlanMode apMode, ActionPlanViewInterface actionPlanViewInterface) {
        mActivity = activity;
        mActionPlan = actionPlan;
        mActionPlanMode = actionPlanMode;
        mApMode = apMode;
        mActionPlanViewInterface = actionPlanViewInterface;

        setActionPlan();
    }

    public void setActionPlan() {
        // ViewsListeners routes by view id, so a tap on the card reaches viewActionPlan only if
        // the card's id is cv_report_list_item or lay_ap_progress. Any other id falls to the
        // default case and does nothing.
        this.setOnClickListener(new ViewsListeners(mActionPlan));
        String sinceTime = DateService.getConvertToSinceTime(DateService.getDateByTimeZone(mActionPlan.getCreatedDate()));
        // The creator line is set only when a since-time string is available; otherwise the name
        // view keeps its previous text.
        if (sinceTime != null) {
            sinceTime = DateService.updateSinceTimeString(sinceTime);
            mTvEmpName.setText(mActivity.getResources().getString(R.string.ap_created_by_name, mActionPlan.getCreatedByEmp().getName() + sinceTime));
        }

        mTvStatus.setText(mActionPlan.getStatus().getName());

        mIvResEmp.setUserImage(mActionPlan.getResEmp().getImageUrl(), mActionPlan.getResEmp().getName());

        mTvResEmpName.setText(mActionPlan.getResEmp().getName());
        mTvResEmpTitle.setText(mActionPlan.getResEmp().getTitle() != null ? mActionPlan.getResEmp().getTitle() : "NA");


        // mutate() gives this view its own copy of the background, so changing the stroke leaves
        // other views that use the same drawable unchanged. The stroke is 1dp converted to pixels
        // for the screen density.
        GradientDrawable gradientDrawable = (GradientDrawable) mTvStatus.getBackground().mutate();
        // When the status has no color, grey #736F6E is used. The same color is applied to the
        // border and the text.
        gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mActivity.getResources().getDisplayMetrics()), Color.parseColor(mActionPlan.getStatus().getColor() != null ? mActionPlan.getStatus().getColor() : "#736F6E"));
        mTvStatus.setTextColor(Color.parseColor(mActionPlan.getStatus().getColor() != null ? mActionPlan.getStatus().getColor() : "#736F6E"));

        // The time label shows the since-time string without updateSinceTimeString applied.
        String createdTime = DateService.getConvertToSinceTime(DateService.getDateByTimeZone(mActionPlan.getCreatedDate()));
        mTvApTime.setText(createdTime);

        mTvTaskName.setText(mActionPlan.getActionItem());

        // A description equal to "null" in any case counts as absent. In SUMMARY mode the text is
        // still set, but its visibility is left as the layout defines it.
        if (mActionPlan.getDesc() != null && !mActionPlan.getDesc().isEmpty() && !"null".equalsIgnoreCase(mActionPlan.getDesc())) {
            mTvTaskDetail.setText(mActionPlan.getDesc());

            if (mActionPlanMode == Mode.DETAILS) {
                mTvTaskDetail.setVisibility(VISIBLE);
            }
        }

        // A null mode is treated like SUMMARY.
        if (mActionPlanMode == null || mActionPlanMode == Mode.SUMMARY) {
            mTvTaskName.setMaxLines(1);
        }

        if (mActionPlan.getLocation() != null) {
            mTvLocation.setText(mActionPlan.getLocation().getLocationAbbr() != null ? mActionPlan.getLocation().getLocationAbbr() : "NA");
        } else {
            mTvLocation.setText("NA");
        }

        // Closed plans show both the due date and the completed date; any other status shows only
        // the due date. Each date goes through DateService.getFormattedDate with
        // DATE_FORMAT_YYYYMMDD.
        String dueDate = mActionPlan.getStatus().getId() == AppStatusManager.AppStatusConstant.AP_CLOSED.getId() ? mActivity.getResources().getString(R.string.ap_due_and_completed_date, DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, mActionPlan.getDueDate()), DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, mActionPlan.getCompletedDate())) : mActivity.getResources().getString(R.string.due_on, DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, mActionPlan.getDueDate()));
        mTvDueDate.setText(dueDate);

        // The progress row is shown only when the plan has steps. For example, progress 66.6
        // rounds to 67, which sets the label, the bar and, through ProgressbarUtil, the color of
        // both.
        if (mActionPlan.getTotalActionStep() > 0) {
            mLayApProgress.setVisibility(VISIBLE);
            int progress = (int) Math.round(mActionPlan.getProgress());
            mTvApPercentage.setText(progress + "%");
            mPbActionPlan.setProgress((int) Math.round(mActionPlan.getProgress()));
            mTvApPercentage.setTextColor(ProgressbarUtil.getProgressColor(mActivity, progress));
            mPbActionPlan.setProgressTintList(ColorStateList.valueOf(ProgressbarUtil.getProgressColor(mActivity, progress)));

            // For 2 of 3 steps done, the format string is filled with 2 and 3. A total of exactly
            // one step selects the singular label.
            mTvApProgress.setText(String.format(mActivity.getResources().getString(R.string.txt_action_step_progress), mActionPlan.getCompletedActionStep(), mActionPlan.getTotalActionStep()));
            mTvViewStepDetail.setText(mActionPlan.getTotalActionStep() == 1 ? mActivity.getResources().getString(R.string.action_step_card_single) : mActivity.getResources().getString(R.string.action_step_card));
            mLayApProgress.setOnClickListener(new ViewsListeners(mActionPlan));
        } else {
            mTvApPercentage.setText("0%");
            mPbActionPlan.setProgress(0);
            // INVISIBLE, unlike GONE, keeps the row's space in the layout, so cards with and
            // without steps keep the same height.
            mLayApProgress.setVisibility(INVISIBLE);
        }

        setActionBtns();
    }

    /**
     * Buttons are shown only in DETAILS mode; every other mode hides the whole button row.
     */
    private void setActionBtns() {

        if (mActionPlanMode == Mode.DETAILS) {

            mLayActionBtns.setVisibility(VISIBLE);

            mIbwtCommentAp.setIcon(mActivity.getResources().getDrawable(R.drawable.ic_comment_action_plan, null));
            mIbwtCommentAp.setTextColor(ColorHelper.getColor(R.color.action_btn_text_color));

            // A note count of zero shows the plain comment label instead of a count.
            String commentDesc = mActionPlan.getNoteCount() > 0 ? mActivity.getResources().getString(R.string.txt_comment_count, mActionPlan.getNoteCount()) : mActivity.getResources().getString(R.string.txt_comment);
            mIbwtCommentAp.setText(commentDesc);
            mIbwtCommentAp.setOnClickListener(new ViewsListeners(mActionPlan));

            mIbwtCloseAp.setIcon(mActivity.getResources().getDrawable(R.drawable.ic_mark_as_complete, null));
            mIbwtCloseAp.setTextColor(ColorHelper.getColor(R.color.action_btn_text_color));
            mIbwtCloseAp.setText(mActivity.getResources().getString(R.string.txt_close));
            mIbwtCloseAp.setOnClickListener(new ViewsListeners(mActionPlan));

            // Close is offered only when the plan is not already closed, the plan allows closing,
            // and the screen is not in VIEW mode.
            if(mActionPlan.getStatus().getId() != AppStatusManager.AppStatusConstant.AP_CLOSED.getId() && mActionPlan.isAllowClose() && mApMode != ActionPlanMode.VIEW) {
                mIbwtCloseAp.setVisibility(VISIBLE);
            } else {
                mIbwtCloseAp.setVisibility(GONE);
            }
        } else {
            mLayActionBtns.setVisibility(GONE);
        }
    }

    /**
     * Uses the same label rule as setActionBtns for a new count. It needs mActivity, so
     * setDataAndListeners must have run first.
     */
    public void updateCommentCount (int commentCount) {
        String commentDesc = commentCount > 0 ? mActivity.getResources().getString(R.string.txt_comment_count, commentCount) : mActivity.getResources().getString(R.string.txt_comment);
        mIbwtCommentAp.setText(commentDesc);
    }

    public interface ActionPlanViewInterface {
        void viewActionPlan (GetActionPlansResponse.PlanList actionPlan);
        void closeActionPlan (GetActionPlansResponse.PlanList actionPlan);
        void showComments (GetActionPlansResponse.PlanList actionPlan);
    }

    public enum Mode {
        SUMMARY,
        DETAILS
    }

    /**
     * Holds the plan captured when the listener was created; calling setDataAndListeners with
     * another plan creates new listeners.
     */
    private class ViewsListeners implements OnClickListener {
        GetActionPlansResponse.PlanList actionPlan;

        public ViewsListeners(GetActionPlansResponse.PlanList actionPlan) {
            this.actionPlan = actionPlan;
        }

        @Override
        public void onClick(View v) {
            // Routes by the clicked view's id: the card root and the progress row open the plan,
            // the comment button shows comments, and the close button closes the plan. Other ids
            // are ignored.
            switch (v.getId()) {
                case R.id.cv_report_list_item:
                case R.id.lay_ap_progress:
                    mActionPlanViewInterface.viewActionPlan(actionPlan);
                    break;
                case R.id.ibwt_comment_ap:
                    mActionPlanViewInterface.showComments(actionPlan);
                    break;
                case R.id.ibwt_close_ap:
                    mActionPlanViewInterface.closeActionPlan(actionPlan);
                    break;
                default:
                    break;
            }
        }
    }

}
