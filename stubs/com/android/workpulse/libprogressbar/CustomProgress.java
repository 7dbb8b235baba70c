/*
 * Stand-in for the outside library class com.android.workpulse.libprogressbar.CustomProgress,
 * which is not served by any package registry. Not the library's code: a small working progress
 * dialog with only the members the app calls (static show(Context, String, boolean, boolean,
 * OnCancelListener), show(), dismiss(), dismiss(Context), isShowing()). Its views are built in
 * code, so it needs no resources of its own.
 */
package com.android.workpulse.libprogressbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner, with an optional message under it, on a rounded white panel.
 */
public class CustomProgress extends Dialog {

    private static final String TAG = "CustomProgress";

    private TextView mMessageView;

    public CustomProgress(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 20);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.DKGRAY);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setVisibility(TextView.GONE);
        panel.addView(mMessageView);

        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Creates and shows the dialog.
     *
     * @param message        shown under the spinner; empty or null shows none
     * @param indeterminate  kept for the library's signature; the spinner is always indeterminate
     * @param cancelable     whether back dismisses it
     * @param cancelListener called when cancelled; may be null
     */
    public static CustomProgress show(Context context, String message, boolean indeterminate,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        if (!isFinishing(context)) {
            dialog.show();
        }
        return dialog;
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    /**
     * Dismisses the dialog unless its activity is already gone (the window would be leaked or
     * the call would throw then).
     */
    public void dismiss(Context context) {
        if (isShowing() && !isFinishing(context)) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "dismiss: " + e.getMessage());
            }
        }
    }

    @Override
    public void show() {
        // Showing on a closing activity throws a BadTokenException.
        if (!isFinishing(getContext())) {
            super.show();
        }
    }

    private static boolean isFinishing(Context context) {
        Context base = context;
        while (base instanceof android.content.ContextWrapper && !(base instanceof Activity)) {
            base = ((android.content.ContextWrapper) base).getBaseContext();
        }
        return base instanceof Activity && (((Activity) base).isFinishing() || ((Activity) base).isDestroyed());
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
