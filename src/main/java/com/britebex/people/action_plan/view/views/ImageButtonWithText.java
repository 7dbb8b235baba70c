/*
 * A clickable row holding an icon followed by a label, built in code rather than from a layout
 * file. Construction reads the icon, label, colour and size from styled XML attributes, creates
 * the two child views, pads them, gives the row the theme's pressable background and tints the
 * icon with the label colour. After that, the public setters push new text, size, colour or image
 * straight into the child views, and disabling the row dims it to 40 percent opacity.
 */
package com.britebex.people.action_plan.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.britebex.people.R;

import java.util.Objects;

public class ImageButtonWithText extends LinearLayout {

    private final int DEFAULT_ORIENTATION = LinearLayout.HORIZONTAL;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * This is a raw pixel count, because every text size here is applied with COMPLEX_UNIT_PX, so
     * the fallback is 12 physical pixels, not 12 sp.
     */
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final String LOG_TAG = ImageButtonWithText.class.getName();

    private ImageView mImageView;
    private TextView  mTextView;
    private int       mImageTextOrientation = DEFAULT_ORIENTATION;
    private String    mBtnText;
    private int       mTextColor            = DEFAULT_TEXT_COLOR;
    private int       mTextSize             = DEFAULT_TEXT_SIZE;
    private Drawable mIcon;

    private TypedArray mTypedArray;

    public ImageButtonWithText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageButtonWithText(final Context context) {
        this(context, null, 0);
    }

    /**
     * Both shorter constructors chain into this one, so initView runs once per instance whichever
     * constructor is used.
     */
    public ImageButtonWithText(final Context context, final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageButtonWithText, defStyleAttr, 0);
        // Indices into R.styleable.ImageButtonWithText: 1 icon, 4 text color, 5 text size, 2 button text
        mIcon = mTypedArray.getDrawable(1);
        mTextColor = mTypedArray.getColor(4, DEFAULT_TEXT_COLOR);
        // getDimensionPixelSize turns an sp or dp value from XML into whole pixels, which is why
        // the size is later applied in px units.
        mTextSize = mTypedArray.getDimensionPixelSize(5, DEFAULT_TEXT_SIZE);
        mBtnText = mTypedArray.getString(2);
        // Every value needed has been copied out before recycling; the TypedArray must not be read
        // after this call.
        mTypedArray.recycle();

        mImageView = new ImageView(context);
        mTextView = new TextView(context);

        setOrientation(mImageTextOrientation);
        setGravity(Gravity.CENTER);
        // getActualDimens(5) turns 5 dp into pixels, e.g. 5 at density 1.0, 7 at density 1.5 (7.5
        // truncated) and 15 at density 3.0.
        setPadding(getActualDimens(5), getActualDimens(5), getActualDimens(5),
                getActualDimens(5));

        TypedValue outValue = new TypedValue();
        // Resolving selectableItemBackground from the theme gives the resource id of the standard
        // press feedback; passing true follows attribute references to the final resource.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
        // Making the row itself clickable lets touches anywhere on it show the pressed state and
        // reach click listeners.
        setClickable(true);

        mImageView.setPadding(getActualDimens(5), getActualDimens(5), getActualDimens(5),
                getActualDimens(5));
        mTextView.setPadding(getActualDimens(5), getActualDimens(5), getActualDimens(5),
                getActualDimens(5));

        // The order of addView sets the layout order: image first, then text.
        addView(mImageView);
        addView(mTextView);

        // mIcon is null when the icon attribute is absent from the XML, so it is only tinted when
        // present.
        if (mIcon != null) {
            // The icon takes the same colour as the label so the two match.
            mIcon.setTint( mTextColor);
        }
        mImageView.setImageDrawable(mIcon);
        mTextView.setText(mBtnText);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
    }


    /**
     * Converts a dp value to pixels with the current display density and drops the fractional
     * part.
     */
    private int getActualDimens(int pixel) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel,
                getResources().getDisplayMetrics());
    }

    public void setImageTextOrientation(int mImageTextOrientation) {
        this.mImageTextOrientation = mImageTextOrientation;
        invalidate();
    }

    public void setText(String mBtnText) {
        Objects.requireNonNull(mBtnText);
        this.mBtnText = mBtnText;
        this.mTextView.setText(mBtnText);
    }

    /**
     * The size is taken in pixels, the same unit used when the XML attribute is read.
     */
    public void setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
        this.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        this.mTextView.setTextColor(mTextColor);
    }


    /**
     * Images set through these overloads are not tinted, unlike the icon read from XML.
     */
    public void setIcon(@DrawableRes int resId) {
        this.mImageView.setImageResource(resId);
    }

    public void setIcon(Bitmap bitmap) {
        Objects.requireNonNull(bitmap);
        this.mImageView.setImageBitmap(bitmap);
    }

    public void setIcon(Drawable drawable) {
        Objects.requireNonNull(drawable);
        this.mImageView.setImageDrawable(drawable);
    }

    public void setIcon(Uri uri) {
        Objects.requireNonNull(uri);
        this.mImageView.setImageURI(uri);
    }

    public void setIcon(Icon icon) {
        Objects.requireNonNull(icon);
        this.mImageView.setImageIcon(icon);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The alpha change is the visual disabled state this class adds on top of the base
        // behaviour.
        super.setEnabled(enabled);
        if (!enabled) {
            setAlpha(0.4f);
        } else {
            setAlpha(1.0f);
        }
    }

}
