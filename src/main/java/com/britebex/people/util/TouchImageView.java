package com.britebex.people.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for the image preview: the picture fits the view; two fingers zoom it (up to
 * {@link #MAX_ZOOM} times), one finger pans the zoomed picture, a double tap toggles between fit
 * and {@link #DOUBLE_TAP_ZOOM} times. While the zoomed picture can still move sideways it reports
 * {@link #canScrollHorizontally(int)}, so the surrounding {@link ExtendedViewPager} lets it pan
 * instead of changing the page.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private Matrix mMatrix;
    private final float[] mValues = new float[9];
    /** Zoom relative to the fitted picture: 1 = fit. */
    private float mZoom = 1f;
    private float mLastX;
    private float mLastY;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(mZoom > 1f ? 1f : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The matrix is the only scale type this view draws with.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * @return true while the zoomed picture can move further in that direction (negative: its
     * left part is hidden, positive: its right part is hidden)
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null || mMatrix == null) {
            return false;
        }
        mMatrix.getValues(mValues);
        float transX = mValues[Matrix.MTRANS_X];
        float contentWidth = drawable.getIntrinsicWidth() * mValues[Matrix.MSCALE_X];
        if (contentWidth <= getWidth() + 1f) {
            return false;
        }
        if (direction < 0) {
            return transX < -1f;
        }
        return transX + contentWidth > getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mZoom > 1f) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    keepInBounds();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen continues the pan from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Shows the whole picture centred in the view, as large as fits.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // The super constructor may set a drawable before this view's fields exist.
        if (mMatrix == null) {
            return;
        }
        mZoom = 1f;
        mMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                    (float) viewHeight / drawable.getIntrinsicHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f,
                    (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(mMatrix);
    }

    /**
     * Zooms to zoom times the fitted size around the point (focusX, focusY).
     */
    private void zoomTo(float zoom, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        float factor = newZoom / mZoom;
        mZoom = newZoom;
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the picture covering the view where it is larger than the view, and centred where it
     * is smaller.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        float dx = getFix(mValues[Matrix.MTRANS_X], getWidth(), drawable.getIntrinsicWidth() * scale);
        float dy = getFix(mValues[Matrix.MTRANS_Y], getHeight(), drawable.getIntrinsicHeight() * scale);
        mMatrix.postTranslate(dx, dy);
    }

    private static float getFix(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans + contentSize < viewSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomTo(mZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
