package com.britebex.people.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.britebex.app.login.utils.AbbrUtil;

/**
 * The people copy of the login module's round user picture: the photo cropped to a circle, or the
 * initials on a coloured circle (see {@link com.britebex.app.login.views.CircularImageView}).
 * Adds what the people screens set on it: a fixed background colour (a bare coloured circle when
 * no user is set), a border, and the initials' colour and size.
 */
public class CircularImageView extends com.britebex.app.login.views.CircularImageView {

    private static final String TAG = "CircularImageView";

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHasBgColor;
    private int mBorderWidth;
    /** Initials size in pixels; 0 sizes them from the circle. */
    private float mTextSizePx;
    /** The set user's initials; null without a user. */
    private String mInitials;

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    public CircularImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBgPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void setUserImage(String url, String name) {
        mInitials = name == null ? null : AbbrUtil.getShortName(name);
        super.setUserImage(url, name);
    }

    /**
     * Colour of the circle behind the initials; without a user the view is a plain circle of it.
     */
    public void setBgColor(int color) {
        mBgPaint.setColor(color);
        mHasBgColor = true;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    /**
     * @param width border width in pixels; 0 draws no border
     */
    public void setBorderWidth(int width) {
        mBorderWidth = Math.max(0, width);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * @param size size of the initials in sp
     */
    public void setTextSize(int size) {
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;

        if (getDrawable() == null && mHasBgColor) {
            // No photo shown: the set background colour, with the initials when a user is set.
            canvas.drawCircle(centerX, centerY, radius, mBgPaint);
            if (mInitials != null) {
                mTextPaint.setTextSize(mTextSizePx > 0 ? mTextSizePx : radius * 0.8f);
                float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
                canvas.drawText(mInitials, centerX, baseline, mTextPaint);
            }
        } else {
            super.onDraw(canvas);
        }

        if (mBorderWidth > 0) {
            // The stroke straddles its path, so it is drawn half a width inside the edge.
            canvas.drawCircle(centerX, centerY, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
