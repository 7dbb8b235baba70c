package com.britebex.app.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;

import com.britebex.app.login.R;

/**
 * Sizes the login box from the current display and the isTablet and isPhablet resource flags.
 */
public class DeviceUtil {

    /**
     * In landscape the box takes 50% of the display width on phablets and 40% on tablets. Portrait
     * and phones get the sentinel 1, which callers read as "match parent". context must be an
     * Activity.
     */
    public static int getLoginBoxWidth(Context context) {

        int widthPercentage = 1;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (context.getResources().getBoolean(R.bool.isPhablet)) {
                widthPercentage = 50;
            } else if (context.getResources().getBoolean(R.bool.isTablet)) {
                widthPercentage = 40;
            }
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int lenWidth = 1;
        if (widthPercentage != 1) {
            lenWidth = ((width * widthPercentage) / 100);
        }
        return lenWidth;
    }
}
