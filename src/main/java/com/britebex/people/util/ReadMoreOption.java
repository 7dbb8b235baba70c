package com.britebex.people.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shortens a text view's text to a set length and appends a "more" label; tapping the label
 * calls the listener (TextUtil shows the full text in a tooltip).
 */
public class ReadMoreOption {

    private final int mTextLength;
    private final String mMoreLabel;
    private final boolean mLabelUnderLine;
    private OnMoreClickListener mOnMoreClickListener;

    private ReadMoreOption(Builder builder) {
        mTextLength = builder.mTextLength;
        mMoreLabel = builder.mMoreLabel;
        mLabelUnderLine = builder.mLabelUnderLine;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }

    /**
     * Text no longer than the set length is shown whole; longer text is cut there and followed by
     * "... " and the label.
     */
    public void addReadMoreTo(TextView textView, CharSequence text) {
        if (text.length() <= mTextLength) {
            textView.setText(text);
            return;
        }
        SpannableStringBuilder shortText = new SpannableStringBuilder(text.subSequence(0, mTextLength)).append("... ");
        int start = shortText.length();
        shortText.append(mMoreLabel);
        shortText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mOnMoreClickListener != null) mOnMoreClickListener.onMoreClick();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(mLabelUnderLine);
            }
        }, start, shortText.length(), 0);
        textView.setText(shortText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public static class Builder {
        private int mTextLength = 100;
        private String mMoreLabel = "more";
        private boolean mLabelUnderLine;

        public Builder(Context context) {
        }

        /** Only the character type is known; the length counts characters. */
        public Builder textLength(int length, int type) {
            mTextLength = length;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            mMoreLabel = moreLabel;
            return this;
        }

        public Builder labelUnderLine(boolean labelUnderLine) {
            mLabelUnderLine = labelUnderLine;
            return this;
        }

        /** The label opens the listener's view, so no expand animation is drawn here. */
        public Builder expandAnimation(boolean expandAnimation) {
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
