/*
 * Formats text for display: wraps text in an HTML font tag of a given color, and gives a TextView
 * a truncated "view more" label that opens a tooltip with longer text. The tooltip copies the
 * anchor's size, color and typeface.
 */
package com.britebex.people.util;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.tooltip.Tooltip;

public class TextUtil {

    public static String getColoredSpanned(String text, String color) {
        // The color goes in unquoted and a space follows the closing tag, so ("Hi", "#f00") gives
        // "<font color=#f00>Hi</font> ".
        String input = "<font color=" + color + ">" + text + "</font> ";
        return input;
    }


    public static void setReadMore(Context context, TextView textView, int startIndex, String hint, String popupHint) {
        // With no popup text or context, the TextView is left untouched, not even truncated.
        if(popupHint==null || context == null)
            return;
        ReadMoreOption readMoreOption = new ReadMoreOption.Builder(context)
                .textLength(startIndex, 1)
                .moreLabel(context.getString(R.string.view_more))
                .labelUnderLine(true)
                .expandAnimation(true)
                .build();

        readMoreOption.addReadMoreTo(textView, Html.fromHtml(hint));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This view is inflated once, outside the listener, so every tooltip opened from this
        // TextView reuses it.
        View popupView = inflater.inflate(R.layout.lay_tooltip_text, null, false);
        // Tapping "view more" shows the full text in a tooltip styled like the anchor text
        readMoreOption.setOnMoreClickListener(() -> {

            Tooltip tooltip = new Tooltip.Builder(context)
                    .anchorView(textView)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(true)
                    .contentView(popupView,R.id.txt_tooltip_text)
                    .build();

            TextView text = popupView.findViewById(R.id.txt_tooltip_text);
            text.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getToolTipWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT));

            // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the popup at the anchor's exact
            // size with no second scaling.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
            text.setTextColor(textView.getCurrentTextColor());
            text.setText(popupHint);
            text.setTypeface(textView.getTypeface());

            tooltip.show();
        });
    }
}
