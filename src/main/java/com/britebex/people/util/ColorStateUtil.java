/*
 * Builds ColorStateList objects for radio-button and button text, pairing each row of state sets
 * with a colour resolved through ColorHelper. Android picks the first row whose states all match
 * the view's current state, so row order decides the colour. Checked rows yield the selection
 * colour, or white in the flat variant, and unchecked rows yield the normal colour.
 */
package com.britebex.people.util;

import android.content.Context;
import android.content.res.ColorStateList;

import com.britebex.people.R;

public class ColorStateUtil {
    public static ColorStateList getRadioTextColorStates(Context ctx) {

        // A leading minus means the state is absent, so the second row matches every unchecked
        // view; a checked radio matches row one and shows the selection colour.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[] { - android.R.attr.state_checked },
                new int[] { android.R.attr.state_focused }
        };
        int[] colors = new int[] {
                ColorHelper.getColor(R.color.form_widget_selection_color),
                ColorHelper.getColor(R.color.form_widget_normal_color),
                ColorHelper.getColor(R.color.form_widget_selection_color)
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Same state rows as getRadioTextColorStates, but checked and focused text turn white instead
     * of the selection colour.
     */
    public static ColorStateList getFlatUIRadioTextColorStates(Context ctx) {

        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[] { - android.R.attr.state_checked },
                new int[] { android.R.attr.state_focused }
        };
        int[] colors = new int[] {
                ColorHelper.getColor(R.color.white),
                ColorHelper.getColor(R.color.form_widget_normal_color),
                ColorHelper.getColor(R.color.white)
        };
        return new ColorStateList(states, colors);
    }

    public static ColorStateList getButtonTextColorStates(Context ctx) {

        // The empty final row matches any state; states and colors must stay the same length and
        // order, since ColorStateList pairs them by index.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[] { - android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked },
                new int[] {}
        };

        int[] colors = new int[] {
                ColorHelper.getColor(R.color.form_widget_selection_color),
                ColorHelper.getColor(R.color.form_widget_normal_color),
                ColorHelper.getColor(R.color.form_widget_selection_color),
                ColorHelper.getColor(R.color.form_widget_normal_color)
        };
        return new ColorStateList(states, colors);
    }
}
