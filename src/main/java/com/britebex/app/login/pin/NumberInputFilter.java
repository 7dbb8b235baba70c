/*
 * Restricts typed text to a bounded decimal number, and separately formats numeric strings to at
 * most two decimals.
 */
package com.britebex.app.login.pin;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberInputFilter implements InputFilter {
    int digitsBeforeZero;
    int digitsAfterZero;

    public NumberInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        this.digitsBeforeZero = digitsBeforeZero;
        this.digitsAfterZero = digitsAfterZero;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        if (!builder.toString().
                matches("(([0-9]{1})([0-9]{0," + (digitsBeforeZero - 1) + "})?)?(\\.[0-9]{0," + digitsAfterZero + "})?")
        ) {
            if (source.length() == 0) return dest.subSequence(dstart, dend);
            return "";
        }
        return null;
    }

    /**
     * Null, blank, or letters-and-underscores-only input gives "0"; otherwise the value is rounded
     * to two places with US symbols and a trailing ".00" is cut, so "3.456" gives "3.46" and "5"
     * gives "5". Other non-numeric text makes parseDouble throw NumberFormatException.
     */
    public static String roundOffDecimalNo(String editText) {
        String output;
        if (editText == null || !(editText.trim().length() > 0) || editText.matches("[a-zA-Z_]+")) {
            output = "0";
        } else {
            DecimalFormat precision = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            double d = Double.parseDouble(editText);
            //round off
            output = precision.format(d);
            if (output.endsWith(".00")) {
                int dot = output.indexOf(".");
                output = output.substring(0, dot);
            }
        }
        return output;
    }
}
