package com.britebex.app.login.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.britebex.app.login.utils.AbbrUtil;

/**
 * A round user picture: the photo at the given URL cropped to a circle, or, without a URL or
 * while it loads or when it fails, the user's initials on a coloured circle. The colour follows
 * the name, so one person always gets the same colour.
 */
public class CircularImageView extends AppCompatImageView {

    private static final String TAG = "CircularImageView";

    private static final int[] CIRCLE_COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA,
            0xFFFB8C00, 0xFF00897B, 0xFF3949AB, 0xFF6D4C41
    };

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        mCirclePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Shows the photo at url, or the initials of fullName when url is null or empty.
     */
    public void setUserImage(String url, String fullName) {
        mInitials = AbbrUtil.getShortName(fullName);
        mCirclePaint.setColor(getCircleColor(fullName));

        try {
            if (url != null && url.trim().length() > 0) {
                Glide.with(this)
                        .load(url.trim())
                        .apply(RequestOptions.circleCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                Log.d(TAG, "Image not loaded: " + model);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                mInitials = null;
                                return false;
                            }
                        })
                        .into(this);
            } else {
                Glide.with(this).clear(this);
                setImageDrawable(null);
            }
        } catch (IllegalArgumentException e) {
            // Glide refuses loads for a destroyed activity; the initials stay.
            Log.d(TAG, "" + e.getMessage());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mInitials == null) {
            super.onDraw(canvas);
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        canvas.drawCircle(centerX, centerY, radius, mCirclePaint);

        mTextPaint.setTextSize(radius * 0.8f);
        // Centres the text vertically around the circle's middle.
        float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mInitials, centerX, baseline, mTextPaint);
    }

    private static int getCircleColor(String fullName) {
        if (fullName == null) {
            return CIRCLE_COLORS[0];
        }
        return CIRCLE_COLORS[Math.abs(fullName.trim().toLowerCase().hashCode() % CIRCLE_COLORS.length)];
    }
}
