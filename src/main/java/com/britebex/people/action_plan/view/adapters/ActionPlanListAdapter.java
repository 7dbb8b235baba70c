/*
 * Shows a list of action plan items in a RecyclerView, inflating each row as an ActionPlanView in
 * summary mode and handing every row the shared click interface. The column count from
 * setNoOfColumn sets the side margins on the attached RecyclerView and on each row as it is bound,
 * converted from dp to pixels with the activity's display metrics. The constructor stores the
 * caller's list as given, so later changes to that list show up through getItemCount and
 * onBindViewHolder.
 */
package com.britebex.people.action_plan.view.adapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.action_plan.view.models.responses.GetActionPlansResponse;
import com.britebex.people.action_plan.view.views.ActionPlanView;

import java.util.List;

public class ActionPlanListAdapter extends RecyclerView.Adapter<ActionPlanListAdapter.ActionPlanViewHolder> {

    private static final String LOG_TAG = ActionPlanListAdapter.class.getSimpleName();

    /**
     * Set only in onAttachedToRecyclerView, so until the adapter is attached setNoOfColumn only
     * stores the count.
     */
    private RecyclerView mRecyclerView;
    private ActionPlanViewHolder mViewHolder;
    private final List<GetActionPlansResponse.PlanList> mActionPlans;
    private final Activity mContext;
    /**
     * Read again on every bind, so the rows bound after a change get the new margins; the default
     * 0 counts as a single column.
     */
    private int mNoOfColumn;
    private ActionPlanView.ActionPlanViewInterface mActionPlanViewInterface;

    public ActionPlanListAdapter(final Activity context, final List<GetActionPlansResponse.PlanList> actionPlans) {
        mActionPlans= actionPlans;
        mContext= context;
    }

    public void setOnItemClickListener(final ActionPlanView.ActionPlanViewInterface actionPlanViewInterface){
        mActionPlanViewInterface= actionPlanViewInterface;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView= recyclerView;
    }

    public void setNoOfColumn(final int columns){
        mNoOfColumn= columns;
        if (mRecyclerView!= null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // For example, 2 columns give 5dp on the left and right and no top or bottom margin,
            // and 1 column gives no margins at all.
            params.setMargins(columns == 1 ? 0 : getDp(5), getDp(0), columns == 1 ? 0 : getDp(5), getDp(0));
            mRecyclerView.setLayoutParams(params);
        }
    }

    @Override
    public ActionPlanViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // The cast needs the root of layout_action_plan_list_item to be an ActionPlanView.
        ActionPlanView view = (ActionPlanView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_action_plan_list_item, parent, false);
        mViewHolder= new ActionPlanViewHolder(view);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ActionPlanViewHolder holder, int position) {

        // Holders are reused across positions, so configure sets every margin and all the data
        // again each time.
        holder.configure(mActionPlans.get(position));
    }

    @Override
    public int getItemCount() {
        return mActionPlans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ActionPlanViewHolder extends RecyclerView.ViewHolder {

        private final ActionPlanView mActionPlanView;

        public ActionPlanViewHolder(final ActionPlanView itemView) {
            super(itemView);

            mActionPlanView= itemView;

            // init runs once for each inflated view, not on each bind.
            itemView.init();
        }

        public void configure(final GetActionPlansResponse.PlanList actionPlan){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The check uses <= 1, so an unset count of 0 also gives edge-to-edge rows; with 3
            // columns a row gets 5dp on each side and 10dp above.
            params.setMargins(mNoOfColumn <= 1 ? 0 : getDp(5), getDp(10), mNoOfColumn <= 1 ? 0 : getDp(5), getDp(0));
            mActionPlanView.setLayoutParams(params);
            // The interface passed is the one held at bind time, so a listener set later reaches
            // only rows bound after it is set.
            mActionPlanView.setDataAndListeners(mContext, actionPlan, ActionPlanView.Mode.SUMMARY, null, mActionPlanViewInterface);
        }
    }
    
    /**
     * The argument is taken as dp and returned as whole pixels, truncated by the cast: 5 at a
     * density of 2.0 gives 10.
     */
    private int getDp(int dimensionInPixel) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionInPixel, mContext.getResources().getDisplayMetrics());
    }
}
