/*
 * Shows a list of selectable items in a RecyclerView, inflating one row layout per item and
 * filling in the name, title, avatar and a check mark for the item whose id matches the selected
 * id given at construction. Taps on a row are forwarded, with the row's position and item, to a
 * listener registered through setOnItemClickListener; until one is set, taps do nothing. Items
 * that are review-employee handlers also fill a review-info block with a submitted date and a
 * stage.
 */
package com.britebex.people.single_selection_list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.single_selection_list.datahandler.ItemDataHandler;
import com.britebex.people.single_selection_list.datahandler.ReviewEmployeeDataHandler;
import com.britebex.people.views.CircularImageView;

import java.util.List;

public class SingleSelectionListAdapter extends RecyclerView.Adapter<SingleSelectionListAdapter.ViewHolder> {

    private OnClickListener mOnClickListener;
    /**
     * Held by reference as given, not copied; the row count and each bind read it directly.
     */
    private final List<? extends ItemDataHandler> mUserList;
    /**
     * Final, so the check mark on the rows can only change by building a new adapter; a null value
     * marks no row.
     */
    private final String mSelectedId;

    public SingleSelectionListAdapter(List<? extends ItemDataHandler> mUserList, String mSelectedId) {
        this.mUserList = mUserList;
        this.mSelectedId = mSelectedId;
    }

    public interface OnClickListener {

        void onClick(int position, ItemDataHandler selectedObject);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup mLayEmpCell;
        TextView mUserName;
        TextView mTitle;
        CircularImageView mUserProfileImage;
        TextView mTvSubmittedOn;
        ImageView ivSelected;
        LinearLayout llReviewInfo;
        TextView tvReviewStage;

        public ViewHolder(View rowView) {
            super(rowView);
            mLayEmpCell = rowView.findViewById(R.id.lay_emp_cell);
            mUserName = rowView.findViewById(R.id.tv_emp_name);
            mTitle = rowView.findViewById(R.id.tv_user_title);
            mUserProfileImage = rowView.findViewById(R.id.iv_profile);
            mTvSubmittedOn = rowView.findViewById(R.id.tv_submitted_on);
            tvReviewStage = rowView.findViewById(R.id.tv_review_stage);
            ivSelected = rowView.findViewById(R.id.iv_selected);
            llReviewInfo = rowView.findViewById(R.id.ll_review_info);
        }
    }

    @Override
    public SingleSelectionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_single_selection_list_item, parent, false);
        SingleSelectionListAdapter.ViewHolder viewHolder = new SingleSelectionListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SingleSelectionListAdapter.ViewHolder holder, final int position) {
        final ItemDataHandler model = mUserList.get(position);

        holder.mUserName.setText(model.getName() != null ? model.getName() : "");
        holder.mTitle.setText(model.getTitle() != null ? model.getTitle() : "");
        holder.mTitle.setVisibility(model.getTitle() != null ? View.VISIBLE : View.GONE);
        // getId() is dereferenced here, so each item needs a non-null id; equals compares it to
        // the selected id, so ids "7" and "7" show the check.
        holder.ivSelected.setVisibility(model.getId().equals(mSelectedId) ? View.VISIBLE : View.GONE);
        holder.mUserProfileImage.setVisibility(model.showProfileImage() ? View.VISIBLE : View.GONE);
        holder.mUserProfileImage.setUserImage(model.getProfilePicUrl(), model.getName());

        // The position passed on is the one captured when this row was bound; the listener is
        // looked up at tap time, so a listener set after binding still receives taps.
        holder.mLayEmpCell.setOnClickListener(v -> {
            if (null != mOnClickListener)
                mOnClickListener.onClick(position, model);
        });

        if (model instanceof ReviewEmployeeDataHandler) {
            ReviewEmployeeDataHandler reviewEmployeeModel = (ReviewEmployeeDataHandler) model;
            // The block shows when either value is present: a date with a null stage shows the
            // block and the date line and hides the stage line.
            holder.llReviewInfo.setVisibility(reviewEmployeeModel.getSubmittedDateTime() != null || reviewEmployeeModel.getReviewStage() != null ? View.VISIBLE : View.GONE);
            holder.mTvSubmittedOn.setVisibility(reviewEmployeeModel.getSubmittedDateTime() != null ? View.VISIBLE : View.GONE);
            holder.tvReviewStage.setVisibility(reviewEmployeeModel.getReviewStage() != null ? View.VISIBLE : View.GONE);
            holder.mTvSubmittedOn.setText(reviewEmployeeModel.getSubmittedDateTime());
            holder.tvReviewStage.setText(reviewEmployeeModel.getReviewStage());
        }
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
