/*
 * Sizes the UI to the current device, using orientation, the isTablet and isPhablet resource flags
 * and display metrics to pick a grid column count, pixel widths for fragments, signature areas,
 * tooltips and login boxes, and window bounds for activities. Several width helpers call
 * getDeviceWidth, which measures the screen diagonal in inches, and then take a percentage of the
 * display's pixel width. getFragmentWidth, getSignWidth, getToolTipWidth and getLoginBoxWidth cast
 * the Context to Activity without catching, so they need an Activity; getDeviceWidth returns 0
 * instead when that cast or the metrics lookup fails. It also reads the ANDROID_ID setting and
 * builds a readable model name from Build fields.
 */
package com.britebex.people.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.britebex.people.R;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * Returns the secure ANDROID_ID setting as a string, or an empty string if the lookup throws.
     */
    public static String getDeviceId(Context context){

        String deviceId = "";
        try {
            // Concatenating with a string literal keeps the result non-null: a null setting
            // becomes the text "null" rather than a null reference.
            deviceId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception ex){
            Log.e(TAG , "Device Id  " + ex.getMessage());
        }

        return deviceId;
    }


    /**
     * Picks 1, 2 or 3 grid columns. Landscape gives 3 only for a tablet-flagged device over 10
     * inches diagonal with fullScreen true, and 2 otherwise. Portrait gives 2 for such a tablet
     * and 1 otherwise. A null context yields 1. Example: a 10.5-inch tablet in landscape with
     * fullScreen false gets 2.
     */
    public static int getNoOfColumn(Context context, boolean fullScreen){

        int noOfColumn = 1;
        if (context != null) {

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // getDeviceWidth returns 0 when it fails, so a failed measurement never passes the
                // 10-inch test.
                if (context.getResources().getBoolean(R.bool.isTablet) && DeviceUtil.getDeviceWidth(context) > 10.0 && fullScreen) {
                    noOfColumn = 3;
                } else {
                    noOfColumn = 2;
                }
            } else {
                if (context.getResources().getBoolean(R.bool.isTablet) && DeviceUtil.getDeviceWidth(context) > 10.0) {
                    noOfColumn = 2;
                } else {
                    noOfColumn = 1;
                }
            }
        }
        return noOfColumn;
    }

    /**
     * Applies getFragmentWidth to the layout. Height fills the parent, and width is the computed
     * pixel count or MATCH_PARENT. requestLayout makes the changed params take effect.
     */
    public static void setFragmentWidth(Context context, FrameLayout mLayParent ){
        int widthPercent = getFragmentWidth(context);
        mLayParent.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
        // getFragmentWidth returns 1 in portrait and on phone-sized devices, so 1 here means full
        // width, not a one-pixel layout.
        mLayParent.getLayoutParams().width = (widthPercent==1?WindowManager.LayoutParams.MATCH_PARENT: widthPercent);
        mLayParent.requestLayout();
    }

    /**
     * Phones get a full-screen window. Tablet-flagged devices get a centered window scaled by the
     * ratio_width and ratio_height integer resources, read as percentages of the display size.
     * Both cases get a transparent background.
     */
    public static void setActivityUI(Activity activity){
        boolean isTablet = activity.getResources().getBoolean(R.bool.isTablet);
        if (!isTablet) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            int w = activity.getResources().getInteger(R.integer.ratio_width);
            int h = activity.getResources().getInteger(R.integer.ratio_height);
            // Example: if ratio_width is 70 on a 2000-pixel-wide display, the ratio is 0.7 and the
            // window is 1400 pixels wide.
            float mDialogWidthRatio = w / 100.0f;
            float mDialogHeightRatio = h / 100.0f;

            Window window = activity.getWindow();
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            window.setLayout((int) (width * mDialogWidthRatio), (int) (height * mDialogHeightRatio));
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Returns the physical screen diagonal in inches. It converts pixel width and height to inches
     * with the x and y dpi and applies Pythagoras. Returns 0 if anything throws, such as a Context
     * that is not an Activity.
     */
    public static double getDeviceWidth(Context context){
        double deviceWidth = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();

            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height   = dm.heightPixels;
            int width    = dm.widthPixels;
            int density  = dm.densityDpi;
            float xdpi   = dm.xdpi;
            float ydpi   = dm.ydpi;

            Log.i(TAG, "widthPixels  = " + width);
            Log.i(TAG, "heightPixels = " + height);
            Log.i(TAG, "densityDpi   = " + density);
            Log.i(TAG, "xdpi         = " + xdpi);
            Log.i(TAG, "ydpi         = " + ydpi);

            // Example: 1600 x 2560 pixels at 320 dpi on both axes gives 5 and 8 inches, so sqrt(25
            // + 64), about 9.43.
            double diagonalInches = Math.sqrt((width/xdpi)*(width/xdpi)+ (height/ydpi)*(height/ydpi));
            Log.i(TAG, "Diagonal Device Inches  :" + diagonalInches);
            deviceWidth = diagonalInches;
        }catch (Exception e){
            Log.e(TAG,  e.getMessage());
        }

        return deviceWidth;
    }

    /**
     * Returns a fragment width in pixels. In landscape it is 80% of the display width for
     * phablet-flagged devices, 60% for tablets over 9 inches diagonal and 70% for smaller tablets.
     * All other cases return 1, which setFragmentWidth treats as full width. Phablet is checked
     * first, so a device flagged as both gets 80%.
     */
    public static int getFragmentWidth(Context context){

        int widthPercentage = 1;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(context.getResources().getBoolean(R.bool.isPhablet)){
                widthPercentage = 80;
            }else if(context.getResources().getBoolean(R.bool.isTablet)){
                if( DeviceUtil.getDeviceWidth(context) > 9.0)
                    widthPercentage = 60;
                else
                    widthPercentage = 70;
            }

        }
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int lenWidth = 1;
        if(widthPercentage != 1) {
            // Multiplying before dividing keeps integer precision. Example: a 1920-pixel display
            // at 60% gives 1920 * 60 / 100 = 1152.
            lenWidth = ((width * widthPercentage) / 100);
        }
        return  lenWidth;
    }

    /**
     * Signature area width. Landscape uses 60% on tablets and 50% otherwise, and portrait uses 70%
     * on tablets and 85% otherwise. Only an orientation that is neither leaves the value at 1,
     * which is then returned as is.
     */
    public static int getSignWidth(Context context){

        int widthPercentage = 1;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(context.getResources().getBoolean(R.bool.isPhablet)){
                widthPercentage = 50;
            }else if(context.getResources().getBoolean(R.bool.isTablet)){
                widthPercentage = 60;
            }else{
                widthPercentage = 50;
            }
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (context.getResources().getBoolean(R.bool.isPhablet)) {
                widthPercentage = 85;
            } else if (context.getResources().getBoolean(R.bool.isTablet)) {
                widthPercentage = 70;
            } else {
                widthPercentage = 85;
            }
        }
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int lenWidth = 1;
        if(widthPercentage != 1) {
            lenWidth = ((width * widthPercentage) / 100);
        }
        return  lenWidth;
    }

    /**
     * Always a third of the display's pixel width, truncated by integer division. For example,
     * 1080 pixels gives 35640 / 100 = 356.
     */
    public static int getToolTipWidth(Context context){

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int lenWidth = ((width * 33) / 100);;
        return  lenWidth;
    }

    /**
     * Login box width is 50% of the display width on landscape phablets and 40% on landscape
     * tablets of any diagonal. Otherwise it returns 1, the same full-width value getFragmentWidth
     * uses.
     */
    public static int getLoginBoxWidth(Context context){

        int widthPercentage = 1;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(context.getResources().getBoolean(R.bool.isPhablet)){
                widthPercentage = 50;
            }else if(context.getResources().getBoolean(R.bool.isTablet)){
                if( DeviceUtil.getDeviceWidth(context) > 9.0)
                    widthPercentage = 40;
                else
                    widthPercentage = 40;
            }
        }
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int lenWidth = 1;
        if(widthPercentage != 1) {
            lenWidth = ((width * widthPercentage) / 100);
        }
        return  lenWidth;
    }

    /**
     * If the model already starts with the manufacturer text, it returns the capitalized model
     * alone; otherwise it prefixes the capitalized manufacturer. The startsWith check is
     * case-sensitive.
     */
    public static String getDeviceModelName(){
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character. Null or empty input gives an empty string, and a
     * string that already starts in upper case is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

}
