/*
 * Pairs a format string with a twelve-hour display flag; until set, the format is null and the
 * flag is false.
 */
package com.britebex.people.model;

public class CDFormat {

    String format;
    boolean isTwelveHourFormat;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isTwelveHourFormat() {
        return isTwelveHourFormat;
    }

    public void setTwelveHourFormat(boolean twelveHourFormat) {
        isTwelveHourFormat = twelveHourFormat;
    }
}
