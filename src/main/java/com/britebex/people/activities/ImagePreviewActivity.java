/*
 * Shows a full-screen pager of zoomable images passed in the intent as a serialized list of
 * ImageUrl, opening at the requested index. Each page inflates its own layout, starts blank and
 * lets Glide load the bitmap behind a loading placeholder. Tapping cancel or outside the window
 * closes the activity. With no extras, the views are left without an adapter.
 */
package com.britebex.people.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.viewpagerindicator.CirclePageIndicator;
import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.util.ExtendedViewPager;
import com.britebex.people.util.TouchImageView;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {

    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_URLS = "extra_urls";
    /**
     * The adapter reads this list directly, so it must be filled before setAdapter.
     */
    private final ArrayList<ImageUrl> imageUrls = new ArrayList<>();
    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_preview);
        setFinishOnTouchOutside(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt(EXTRA_INDEX);
            ArrayList<ImageUrl> imageUrlList =
                    (ArrayList<ImageUrl>) bundle
                            .getSerializable(EXTRA_URLS);
            if (imageUrlList != null) {
                imageUrls.clear();
                imageUrls.addAll(imageUrlList);
            }
            findViewById(R.id.cancel).setOnClickListener(view -> finish());
            ExtendedViewPager viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
            viewPager.setAdapter(new TouchImageAdapter());
            // An out-of-range index leaves the pager on page 0, e.g. index 5 with three images.
            if (index < imageUrls.size())
                viewPager.setCurrentItem(index);
            CirclePageIndicator pageIndicator = findViewById(R.id.indicator);
            // The indicator is bound after the adapter is set, so it can count pages.
            pageIndicator.setViewPager(viewPager);
        }
    }

    class TouchImageAdapter extends PagerAdapter {

        LayoutInflater inflater;

        public TouchImageAdapter() {
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.layout_image_preview_pager_item, null);
            final TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.image);
            // Starts blank; Glide's placeholder then shows while the bitmap loads.
            imageView.setImageResource(R.drawable.ic_transparent);
            Glide.with(ImagePreviewActivity.this)
                    .asBitmap()
                    .load(imageUrls.get(position).getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.ic_loading)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            super.onResourceReady(bitmap, transition);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
            // The insertion index does not set the page order; the pager positions each child
            // itself.
            container.addView(imageLayout, 0);
            // The returned view is the page key, so isViewFromObject compares it by identity.
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it detaches that
            // page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
