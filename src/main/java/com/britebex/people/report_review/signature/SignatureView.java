package com.britebex.people.report_review.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A pad the user signs on with a finger. Strokes go into the Path handed in by the owner
 * ({@link SignatureLayout} checks that Path to know whether anything was drawn). A saved
 * signature is shown as the view's background (LoadSignature sets it), and the strokes are drawn
 * over it, so drawing the view, or {@link #getBitmap()}, gives the whole signature.
 */
public class SignatureView extends View {

    private static final String TAG = SignatureView.class.getSimpleName();
    private static final float STROKE_WIDTH_DP = 3f;
    private static final int MIN_HEIGHT_DP = 150;

    private final Path mPath;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;

    public SignatureView(Context context, @Nullable AttributeSet attrs, Path path) {
        super(context, attrs);
        mPath = path != null ? path : new Path();
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP, getResources().getDisplayMetrics()));
        // Gives the pad a height when its parent leaves it free to choose.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_HEIGHT_DP, getResources().getDisplayMetrics()));
    }

    /**
     * Removes the strokes (and a loaded signature shown as background).
     */
    public void clear() {
        mPath.reset();
        setBackground(null);
        invalidate();
    }

    /**
     * The signature as a bitmap of the view's size: white, the background, then the strokes.
     *
     * @return null while the view has no size yet
     */
    public Bitmap getBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            Log.d(TAG, "getBitmap: view not laid out");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A scrolling parent must not take the stroke away.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mPath.moveTo(x, y);
                // A tap leaves a dot.
                mPath.lineTo(x + 0.1f, y + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke through the midpoint of the last two points.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2f, (y + mLastY) / 2f);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                return false;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
