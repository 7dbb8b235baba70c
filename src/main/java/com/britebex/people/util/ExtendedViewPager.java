package com.britebex.people.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the image preview: a zoomed {@link TouchImageView} that can still pan sideways
 * gets the drag instead of the pager.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // dx > 0 is a drag to the right, which shows the picture's left part.
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
