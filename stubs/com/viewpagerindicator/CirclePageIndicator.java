/*
 * Stand-in for com.viewpagerindicator.CirclePageIndicator of the viewpagerindicator library,
 * which is served only as an apklib (sources + res) that does not build here as-is. Not the
 * library's code: a small working view with only what the app calls (setViewPager) plus the
 * constructors layout inflation needs. It draws one dot per page of the ViewPager, the current
 * page's dot filled, and follows page changes. It reads no custom attributes.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, the current one filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = dp(4);
        mGap = dp(8);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.WHITE);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(dp(1));
        mStrokePaint.setColor(Color.LTGRAY);
    }

    /**
     * Shows the pages of viewPager and follows its page changes; it must have its adapter set.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float centerX = left + mRadius + i * (2 * mRadius + mGap);
            canvas.drawCircle(centerX, centerY, mRadius, i == mCurrentPage ? mFillPaint : mStrokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
