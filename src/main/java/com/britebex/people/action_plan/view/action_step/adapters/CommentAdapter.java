/*
 * Binds comment records to rows showing the author's name, title and photo, a relative timestamp,
 * the comment text and an optional image thumbnail. Tapping the thumbnail opens
 * ImagePreviewActivity on that single image. The adapter reads the list it was given directly, so
 * the owner must change that same list and then notify the adapter.
 */
package com.britebex.people.action_plan.view.action_step.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.britebex.people.R;
import com.britebex.people.action_plan.view.action_step.models.CommentInfo;
import com.britebex.people.activities.ImagePreviewActivity;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.util.DateService;
import com.britebex.people.views.CircularImageView;
import com.britebex.people.views.RoundedCornerImageView;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /**
     * Holds only the most recently created holder; binding always uses the holder passed in.
     */
    private ViewHolder mViewHolder;
    private final String LOG_TAG = CommentAdapter.class.getSimpleName();
    private final Context mContext;
    private final ArrayList<CommentInfo> mCommentList;

    public CommentAdapter(Context context, ArrayList<CommentInfo> CommentList) {
        mContext = context;
        mCommentList = CommentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_item, parent, false);
        mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CommentInfo.Employee emp = mCommentList.get(position).getEmployee();
        if (emp != null) {
            holder.mUserName.setText(emp.getName() != null ? emp.getName() : "");
            holder.mTitle.setText(emp.getTitle() != null ? emp.getTitle() : "");



            // Passes both the image URL and the name to the profile view, so it has the name as
            // well when no image is present.
            holder.mUserProfileImage.setUserImage(emp.getImageUrl(),emp.getName());
            // The title was already set just above; a blank title only has its hint cleared here.
            if (emp.getTitle() != null && emp.getTitle().trim().length() > 0) {
                holder.mTitle.setText(emp.getTitle());
            } else {
                holder.mTitle.setHint(null);
            }
        } else {
            // Rows are recycled, so a comment without an employee must clear the text and image
            // left by an earlier row.
            holder.mUserName.setText("");
            holder.mTitle.setText("");
            holder.mUserProfileImage.setUserImage(null, null);
        }
        // The comment date is first adjusted by time zone and then turned into an elapsed-time
        // label.
        holder.mTime.setText(DateService.getConvertToSinceTime(DateService.getDateByTimeZone(mCommentList.get(position).getDate())));
        holder.mComment.setText(mCommentList.get(position).getComment() != null ? mCommentList.get(position).getComment() : "");
        // Only the first attachment is used, and only when it has a URL. Every other case hides
        // the view so a recycled row does not keep an old thumbnail.
        if (mCommentList.get(position).getAttachments() != null && mCommentList.get(position).getAttachments().size() > 0 && mCommentList.get(position).getAttachments().get(0).getUrl() != null) {
            holder.mIvCommentAttachment.setVisibility(View.VISIBLE);
            // The listener captures the position at bind time and reads the list again at that
            // index when clicked.
            holder.mIvCommentAttachment.setOnClickListener(new ListItemViewListener(position));
            Glide.with(mContext).asBitmap().load(mCommentList.get(position).getAttachments().get(0).getUrl()).into(holder.mIvCommentAttachment);
        } else {
            holder.mIvCommentAttachment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mUserName;
        TextView mTitle;
        TextView mTime;
        TextView mComment;
        CircularImageView mUserProfileImage;
        RoundedCornerImageView mIvCommentAttachment;
        public ViewHolder(View rowView) {
            super(rowView);
            mUserName = (TextView) rowView.findViewById(R.id.tv_emp_name);
            mTitle = (TextView) rowView.findViewById(R.id.tv_user_title);
            mTime = (TextView) rowView.findViewById(R.id.tv_time);
            mComment = (TextView) rowView.findViewById(R.id.txt_comment);
            mUserProfileImage = (CircularImageView) rowView.findViewById(R.id.iv_profile);
            mIvCommentAttachment = (RoundedCornerImageView) rowView.findViewById(R.id.iv_comment_attachment);
        }
    }
    /**
     * Opens the image preview with a one-element URL list and a start index of 0, built from the
     * first attachment of the comment at the captured position.
     */
    private class ListItemViewListener implements View.OnClickListener {
        private final int position;
        public ListItemViewListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_comment_attachment) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                ArrayList<ImageUrl> listImageUrl = new ArrayList<ImageUrl>();
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.setImageUrl(mCommentList.get(position).getAttachments().get(0).getUrl());
                listImageUrl.add(imageUrl);
                intent.putExtra("extra_urls", listImageUrl);
                intent.putExtra("extra_index", 0);
                mContext.startActivity(intent);
            }
        }
    }
}
