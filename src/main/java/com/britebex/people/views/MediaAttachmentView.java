/*
 * Renders up to five attachment thumbnails in a horizontal row, loading each URL with Glide over a
 * placeholder, and opens ImagePreviewActivity at the tapped image. setAttachments drives
 * everything: it shrinks the thumbnail size to fit the row's share of screen width, clears old
 * children and URLs, and then builds one wrapped ImageView per shown attachment. imageUrls is
 * filled in the same loop as the views, so each thumbnail's tag index matches its entry in the
 * list sent to the preview.
 */
package com.britebex.people.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.britebex.people.R;
import com.britebex.people.activities.ImagePreviewActivity;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.model.response.GetAsmtDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class MediaAttachmentView extends LinearLayout {
    private static final String LOG_TAG = MediaAttachmentView.class.getName();
    private Context mContext;
    private TypedArray mTypedArray;
    float weight;

    /**
     * Starting thumbnail side in dp; setUIDimenstions may lower itemWidth from this.
     */
    int itemWidthForTablet = 48;

    /**
     * Pixel values from the dimension resource, subtracted from the available width when sizing
     * thumbnails.
     */
    int marginLeft = (int) getResources().getDimension(R.dimen.widget_padding_lr),
            marginRight = (int) getResources().getDimension(R.dimen.widget_padding_lr), itemWidth = itemWidthForTablet;
    /**
     * Maximum thumbnails shown, whatever the attachment count.
     */
    int numberOfItems = 5;
    ArrayList<ImageUrl> imageUrls = new ArrayList<>();

    private List<GetAsmtDetailResponse.Attachments> attachments;

    public MediaAttachmentView(Context context) {
        this(context, null);
    }

    public MediaAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaAttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        this.mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmployeesView, defStyle, 0);
        this.mTypedArray.recycle();
        setOrientation(HORIZONTAL);

        setWeightSum(5);
        setClickable(true);
    }

    public void setAttachments(List<GetAsmtDetailResponse.Attachments> attachments, float weight) {
        this.attachments = attachments;
        this.weight = weight;
        // A null list returns before views are cleared, so any thumbnails already shown stay in
        // place.
        if (attachments == null)
            return;
        setUIDimenstions();
        int childCount = 0;
        if (attachments != null) {
            childCount = attachments.size();
        }
        if (childCount < 0) {
            throw new RuntimeException("Employee count should be greater than 0");
        }
        removeAllViews();
        imageUrls.clear();
        createImageCollage(childCount);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        this.invalidate();
    }

    private void createImageCollage(int childCount) {
        // The bound is min(childCount, 5): 7 attachments give 5 thumbnails, 2 give 2.
        for (int i = 0; i < ((childCount > numberOfItems) ? numberOfItems : childCount); i++) {
            ImageUrl imageUrl = new ImageUrl();
            imageUrl.setImageUrl(this.attachments.get(i).getUrl());
            imageUrls.add(imageUrl);
            addView(getMediaView(i));
        }
    }

    private LinearLayout getMediaView(int childPosition) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView ivMedia = new ImageView(mContext);
        // Square image whose side is itemWidth dp converted to pixels.
        LayoutParams layoutParams = new LayoutParams(getDp(itemWidth), getDp(itemWidth));
        ivMedia.setLayoutParams(layoutParams);

        // Padding in dp: none on the left, 10 on the right, 8 above and below.
        ivMedia.setPadding(getDp(0), getDp(8), getDp(10), getDp(8));

        // The tag carries the index that the click handler sends as the start position.
        ivMedia.setTag(childPosition);
        ivMedia.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivMedia.setImageResource(R.drawable.ic_image_placeholder);

        linearLayout.addView(ivMedia);
        Glide.with(mContext)
                .asBitmap()
                .load(this.attachments.get(childPosition).getUrl())
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)
                .into(ivMedia);

        ivMedia.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
            // imageUrls is read at tap time, when it holds every URL the loop added.
            intent.putExtra("extra_urls", imageUrls);
            intent.putExtra("extra_index", (int) ivMedia.getTag());
            mContext.startActivity(intent);
        });

        return linearLayout;
    }

    private void setUIDimenstions() {

        double dpMulti = getPixelToDpMultiplier(1);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // dpMulti is the density, so on a 1080 px screen with density 3 and weight 1: 1080/3*1/3 =
        // 120, getDp gives 360, and 16 px margins take off 32*3 = 96, leaving 264.
        float calWidth = (float) ((float) getDp((int) (displayMetrics.widthPixels / displayMetrics.density * weight / dpMulti)) - (marginLeft + marginRight) * dpMulti);

        calWidth = calWidth - 5;
        // Continuing that example with 8 attachments, 259 < 48*8, so itemWidth becomes 32;
        // itemWidth is only ever reduced, never restored.
        if (calWidth < (itemWidth * attachments.size())) {
            itemWidth = (int) (calWidth / attachments.size());
        }
    }

    /**
     * Treats its argument as dp and returns truncated pixels, e.g. 48 becomes 144 at density 3.
     */
    private int getDp(int pixel) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, getResources().getDisplayMetrics());
    }

    /**
     * With pixel 1 this returns the display density itself, such as 3.0.
     */
    private double getPixelToDpMultiplier(int pixel) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, getResources().getDisplayMetrics()) / (float) pixel;
    }
}
