package com.britebex.people.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.britebex.people.R;

/**
 * Colours for progress values.
 */
public class ProgressbarUtil {

    private static final int MEDIUM_FROM = 40;
    private static final int HIGH_FROM = 80;

    /**
     * @param progress percentage, 0 to 100
     * @return red below 40 %, orange below 80 %, green from 80 %
     */
    public static int getProgressColor(Activity activity, int progress) {
        int colorRes;
        if (progress < MEDIUM_FROM) {
            colorRes = R.color.progress_low;
        } else if (progress < HIGH_FROM) {
            colorRes = R.color.progress_medium;
        } else {
            colorRes = R.color.progress_high;
        }
        return ContextCompat.getColor(activity, colorRes);
    }
}
