package com.britebex.people.form.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup that shows a content view next to an anchor view, below it by default or above it
 * with {@link Gravity#TOP}. Built with {@link Builder}, shown with {@link #show()}.
 */
public class Tooltip {

    private static final String TAG = Tooltip.class.getName();

    private final View mAnchorView;
    private final View mContentView;
    private final int mTextViewId;
    private final int mGravity;
    private final boolean mDismissOnOutsideTouch;
    private final boolean mDismissOnInsideTouch;
    private final boolean mFocusable;
    private PopupWindow mPopupWindow;

    private Tooltip(Builder builder) {
        mAnchorView = builder.mAnchorView;
        mContentView = builder.mContentView;
        mTextViewId = builder.mTextViewId;
        mGravity = builder.mGravity;
        mDismissOnOutsideTouch = builder.mDismissOnOutsideTouch;
        mDismissOnInsideTouch = builder.mDismissOnInsideTouch;
        mFocusable = builder.mFocusable;
    }

    /**
     * Shows the popup. Nothing happens while the anchor is not attached to a window.
     */
    public void show() {
        if (mAnchorView == null || mContentView == null || mAnchorView.getWindowToken() == null) {
            Log.d(TAG, "show: anchor not attached");
            return;
        }
        dismiss();
        // A content view reused from an earlier tooltip still hangs in that popup.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mFocusable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(mDismissOnOutsideTouch);
        mPopupWindow.setTouchInterceptor(new TouchInterceptor());
        View textView = mContentView.findViewById(mTextViewId);
        if (mDismissOnInsideTouch && textView != null) {
            textView.setOnClickListener(view -> dismiss());
        }

        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        RectF anchorRect = TooltipUtils.calculeRectInWindow(mAnchorView);
        int x = (int) (anchorRect.centerX() - mContentView.getMeasuredWidth() / 2f);
        int y = mGravity == Gravity.TOP
                ? (int) (anchorRect.top - mContentView.getMeasuredHeight())
                : (int) anchorRect.bottom;
        mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, Math.max(x, 0), Math.max(y, 0));
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private class TouchInterceptor implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || event.getX() < 0 || event.getY() < 0
                    || event.getX() > view.getWidth() || event.getY() > view.getHeight();
            if (outside) {
                if (mDismissOnOutsideTouch) {
                    dismiss();
                }
                return true;
            }
            if (mDismissOnInsideTouch && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return false;
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mAnchorView;
        private View mContentView;
        private int mTextViewId;
        private int mGravity = Gravity.BOTTOM;
        private boolean mDismissOnOutsideTouch = true;
        private boolean mDismissOnInsideTouch = true;
        private boolean mFocusable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder anchorView(View anchorView) {
            mAnchorView = anchorView;
            return this;
        }

        /**
         * {@link Gravity#TOP} shows the tooltip above the anchor; anything else below it.
         */
        public Builder gravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            mDismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            mDismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /**
         * @param contentView the view the tooltip shows
         * @param textViewId  the text view inside it that closes the tooltip when tapped
         */
        public Builder contentView(View contentView, int textViewId) {
            mContentView = contentView;
            mTextViewId = textViewId;
            return this;
        }

        public Builder focusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
