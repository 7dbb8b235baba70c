/*
 * Helpers for placing a Tooltip next to an anchor view: reading a view's rectangle in window
 * coordinates, setting a width, removing a layout listener on any API level, and choosing the
 * container in which tooltip views can be measured. showEmployeeInfo is an instance method, unlike
 * the static helpers, and shows a profile tooltip below an image.
 */
package com.britebex.people.form.tooltip;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.views.CircularImageView;

public final class TooltipUtils {

    /**
     * Left and top come from getLocationInWindow, and right and bottom add the measured size, so
     * the view must already be measured; e.g. a view at (40, 120) measured 200 by 50 gives 40,120
     * to 240,170.
     */
    public static RectF calculeRectInWindow(final View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    /**
     * The float is cast to int, so 120.7 becomes 120; when the view has no layout params yet, the
     * new ones keep its current height, which is 0 before the first layout.
     */
    public static void setWidth(View view, float width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) width, view.getHeight());
        } else {
            params.width = (int) width;
        }
        view.setLayoutParams(params);
    }

    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists from API 16; older releases only have the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Finds out proper {@link ViewGroup} that could be used for putting {@link Tooltip}
     * and other views there for knowing their width and height for better positioning.
     * Most of the times {@link ViewGroup} used by us could be found in the window's root view.
     */
    public static ViewGroup findFrameLayout(View anchorView) {
        ViewGroup rootViewGroup = (ViewGroup) anchorView.getRootView();
        // A root is unwrapped only when it holds exactly one child and that child is a
        // FrameLayout; any other shape returns the root itself.
        if (rootViewGroup.getChildCount() == 1 && rootViewGroup.getChildAt(0) instanceof FrameLayout) {
            rootViewGroup = (ViewGroup) rootViewGroup.getChildAt(0);
        }
        return rootViewGroup;
    }
    public void showEmployeeInfo(Context context, String employeeAssessedName,String employeeAssessedDesc, CircularImageView ivUserProfile) {
        LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lay_auditor_profile, null, false);
        // The content view is inflated with no parent, and the tooltip is built before the padding
        // and texts are set, all of which happens before show.
        Tooltip tooltip = new Tooltip.Builder(context)
                .anchorView(ivUserProfile)
                .gravity(Gravity.BOTTOM)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .contentView(view, R.id.tv_employee_name)
                .focusable(true)
                .build();
        // getDimension returns pixels as a float, which is cast to int; left, top and bottom share
        // one dimension, and only the right side uses its own.
        view.setPadding((int)context.getResources().getDimension(R.dimen.tooltip_profile_padding),
                (int)context.getResources().getDimension(R.dimen.tooltip_profile_padding),
                (int)context.getResources().getDimension(R.dimen.tooltip_profile_right_padding),
                (int)context.getResources().getDimension(R.dimen.tooltip_profile_padding));
        TextView tv_empName = view.findViewById(R.id.tv_employee_name);
        TextView tv_empDesc = view.findViewById(R.id.tv_employee_title);
        tv_empName.setText(employeeAssessedName);
        tv_empDesc.setText(employeeAssessedDesc);
        tooltip.show();
    }
}
