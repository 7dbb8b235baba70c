package com.britebex.people.training.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.britebex.people.R;
import com.britebex.people.constant.AppDynamicContent;
import com.britebex.people.managers.AppManager;
import com.britebex.people.training.adapters.widget.PathwayItem;
import com.britebex.people.training.adapters.widget.StepItem;
import com.britebex.people.training.adapters.widget.view_model.PathwayItemViewModel;
import com.britebex.people.training.adapters.widget.view_model.StepItemViewModel;
import com.britebex.people.training.constants.PathWayStatus;
import com.britebex.people.training.constants.TrainingMenuList;
import com.britebex.people.training.listeners.StepItemListener;
import com.britebex.people.training.model.response.PathwayListResponse;

import java.util.List;

/**
 * Feeds an expandable list. Each group is a pathway and each child is one of that pathway's steps.
 * Every bind wraps the data in a view model and adds a fresh widget into the row's container. Menu
 * type, pathway status and both listeners are read when rows are bound, so the setters should be
 * called before the list draws. Tapping a pathway card passes that pathway's id to the
 * PathwayClickListener.
 */
public class PathwayListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<PathwayListResponse.Pathway> pathwaysList;
    /**
     * Package-private; it is handed unchanged to every PathwayItemViewModel and stays null until
     * setPathwayStatusType is called.
     */
    PathWayStatus pathWayStatus;
    private LayoutInflater mLayoutInflater;
    private StepItemListener stepItemListener;
    private PathwayClickListener pathwayClickListener;
    private TrainingMenuList.SubMenu mMenuType;
    /**
     * Fixed once in the constructor and shared by every group row.
     */
    private String learnerTag;

    public PathwayListAdapter(Context context, List<PathwayListResponse.Pathway> pathwaysList) {
        this.context = context;
        this.pathwaysList = pathwaysList;
        // Chooses the learner label variant from the isMobile boolean resource, read through
        // AppManager's resources rather than the passed context.
        this.learnerTag = AppDynamicContent.LEARNER.getContentValue(AppManager.getInstance().getResources().getBoolean(R.bool.isMobile));
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setStepItemListener(StepItemListener stepItemListener) {
        this.stepItemListener = stepItemListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Indexes straight into the group's step list; a position outside either list throws
        // IndexOutOfBoundsException.
        return this.pathwaysList.get(groupPosition).getSteps().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when the list has none to offer.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.lay_step_holder, null);
        }

        final PathwayListResponse.Step step = (PathwayListResponse.Step) getChild(groupPosition, childPosition);

        LinearLayout layStep = convertView.findViewById(R.id.lay_step);
        // A recycled row still holds the previous step's widget; without clearing, widgets would
        // pile up in the same row.
        layStep.removeAllViews();
        // mMenuType and stepItemListener are passed as they are, so they are null if their setters
        // have not run.
        layStep.addView(new StepItem(this.context, new StepItemViewModel(step, mMenuType), stepItemListener));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes each pathway's step list is non-null; a null list throws NullPointerException
        // here.
        return this.pathwaysList.get(groupPosition).getSteps().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.pathwaysList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.pathwaysList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        PathwayListResponse.Pathway pathway = (PathwayListResponse.Pathway) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.lay_pathway_holder, null);
        }

        LinearLayout cardView = convertView.findViewById(R.id.lay_card);
        cardView.removeAllViews();
        // isExpanded is passed so the card can show whether its steps are open; it is rebuilt on
        // each expand or collapse.
        cardView.addView(new PathwayItem(this.context, new PathwayItemViewModel(pathway, isExpanded, mMenuType, pathWayStatus, learnerTag)));
        // A new listener is set on each bind so that a recycled card reports the id of the pathway
        // now shown, not the one shown before.
        cardView.setOnClickListener(new ListViewsListener(String.valueOf(pathway.getId())));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, so they change when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnItemClickListener(PathwayClickListener listener) {
        pathwayClickListener = listener;
    }

    public void setMenuType(TrainingMenuList.SubMenu subMenu) {
        this.mMenuType = subMenu;
    }

    public interface PathwayClickListener {
        void performAction(String itemId);
    }

    public void setPathwayStatusType(PathWayStatus pathWayStatusType) {
        this.pathWayStatus = pathWayStatusType;
    }

    /**
     * Holds the id of one pathway as text and forwards it when its card is tapped.
     */
    private class ListViewsListener implements View.OnClickListener {

        String pathwayId;

        ListViewsListener(String pathwayId) {
            this.pathwayId = pathwayId;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.lay_card) {
                // Requires setOnItemClickListener to have been called first; a null listener
                // throws NullPointerException on tap.
                pathwayClickListener.performAction(pathwayId);
            }
        }
    }
}
