/*
 * Formats a decimal seconds string as zero-padded hh:mm:ss; "3725.9" gives 01:02:05.
 */
package com.britebex.people.form.util;

import java.util.Locale;

public class TimerTextUtil {
    public String getFormattedText(String answer){
        long secTime = (long) Double.parseDouble(answer);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", secTime / 3600, secTime % 3600 / 60, secTime % 60);
    }
}
