/*
 * Converts, formats and compares dates, mostly as strings in the fixed patterns below or in the
 * configured date and time format supplied by AppManager.getCDFFormat. The getCDF* methods resolve
 * that configured pattern and fall back to the defaults when reading it throws, and the parsers,
 * formatters and Calendar helpers build on them. getSinceTimeString chains getDateByTimeZone,
 * getConvertToSinceTime and updateSinceTimeString to turn a UTC server timestamp into relative
 * text or a configured-format date. Every formatter is created inside the method that uses it, so
 * none is shared across calls. Most failures are caught and become "", null, the input or the
 * current time, depending on the method.
 */
package com.britebex.people.util;

import android.content.Context;
import android.util.Log;

import com.britebex.people.R;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateService {
    public static String DEFAULT_DATE_FORMAT = "MMM dd, yyyy";
    static String TAG = "DateService";
    public static String DATE_FORMAT_MMM_DD_YYYY = "MMM dd, yyyy";
    public static String DATE_FORMAT_MM_DD_YYYY = "MM/dd/yyyy";
    public static String DATE_FORMAT_YYYYMMDD = "yyyy-MM-dd";
    public static String DATE_FORMAT_YYYYMMDDHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static String TWENTY_FOUR_HOUR_FORMAT = "HH:mm";
    public static String TWENTY_FOUR_HOUR_FORMAT_WITH_SECONDS = "HH:mm:ss";
    public static String TWELVE_HOUR_FORMAT = "hh:mm a";
    public static String TWELVE_HOUR_FORMAT_WITH_SECONDS = "hh:mm:ss a";
    /**
     * Composed from DEFAULT_DATE_FORMAT, giving "MMM dd, yyyy hh:mm a", which is what
     * getCDFDateTimeFormat falls back to. The value is fixed at class load, so reassigning
     * DEFAULT_DATE_FORMAT later does not change it.
     */
    public static String DEFAULT_DATE_TIME_FORMAT = DEFAULT_DATE_FORMAT + " hh:mm a";
    public static String DEFAULT_DATE_TIME_WITH_SECONDS_FORMAT = DEFAULT_DATE_FORMAT + " hh:mm:ss a";
    public static String DATE_FORMAT_YYYYMMDDTHHmmss = "yyyy-MM-dd'T'HH:mm:ss";


    /**
     * Keeps everything after the first three characters of the short zone name, so "GMT+05:30"
     * becomes "+05:30". A lettered short name, or a bare "GMT", is replaced by the raw offset
     * written in the same form.
     */
    public static String getDeviceTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        String tz_abbr = tz.getDisplayName(false, TimeZone.SHORT);
        if (tz_abbr.startsWith("GMT") && tz_abbr.length() > 3) {
            tz_abbr = tz_abbr.substring(3);
        } else {
            // getRawOffset is the standard-time offset in milliseconds. For example, -19800000 ms
            // gives -330 minutes: the sign is '-', 330 / 60 = 5 and 330 % 60 = 30, written
            // "-05:30".
            int minutes = tz.getRawOffset() / 60000;
            tz_abbr = String.format(Locale.US, "%c%02d:%02d", minutes < 0 ? '-' : '+',
                    Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        }
        return tz_abbr;
    }


    /**
     * Reformats a "yyyy-MM-dd'T'HH:mm:ss" timestamp as "yyyy-MM-dd HH:mm:ss", so the T becomes a
     * space. parse(String) ignores any trailing text after the seconds, such as fractions. Both
     * formats use the device zone, so the clock time is not shifted, and any failure returns the
     * input unchanged.
     */
    public static String getAuditDataTime(String checkDate) {
        try {
            SimpleDateFormat approvalDateformat = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDTHHmmss);
            Date approvalDate = approvalDateformat.parse(checkDate);
            SimpleDateFormat newDateformat = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDHHmmss);
            String newDate = newDateformat.format(approvalDate);
            return newDate;
        } catch (Exception e) {
            e.printStackTrace();
            return checkDate;
        }
    }

    /**
     * Parses the same way as getAuditDataTime but keeps only the "yyyy-MM-dd" part; input that
     * does not parse comes back unchanged.
     */
    public static String convertAuditDate(String checkDate) {
        try {
            SimpleDateFormat approvalDateformat = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDTHHmmss);
            Date approvalDate = approvalDateformat.parse(checkDate);
            SimpleDateFormat newDateformat = new SimpleDateFormat(DATE_FORMAT_YYYYMMDD);
            String newDate = newDateformat.format(approvalDate);
            return newDate;
        } catch (Exception e) {
            e.printStackTrace();
            return checkDate;
        }
    }


    /**
     * Reads the timestamp as UTC and writes it back in the same pattern in the device's default
     * zone. On a UTC+05:30 device, "T10:00:00" becomes "T15:30:00", and the date rolls over when
     * the shift crosses midnight.
     */
    public static String getDateByTimeZone(String inVal) {

        SimpleDateFormat inSdf = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDTHHmmss);
        inSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = inSdf.parse(inVal);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        TimeZone tzoneUS = TimeZone.getDefault();
        SimpleDateFormat outSdf = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDTHHmmss);
        outSdf.setTimeZone(tzoneUS);
        return outSdf.format(date);
    }

    /**
     * Turns a device-zone timestamp into display text. A timestamp on any other calendar day is
     * shown in the configured date format, while one from today becomes relative text chosen from
     * the string resources. If the timestamp cannot be parsed at all, the label_no_time text is
     * returned.
     */
    public static String getConvertToSinceTime(String sincrDate) {
        String time_ago = ResString.getString(R.string.label_no_time);
        SimpleDateFormat df = new SimpleDateFormat(getCDFDateFormat());
        SimpleDateFormat simpleDateFormat = null;
        simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDTHHmmss);
        try {
            boolean flagDate = true;
            boolean flagYear = true;
            Date date = simpleDateFormat.parse(sincrDate);
            try {
                //checking Date
                SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat yearOnly = new SimpleDateFormat("yyyy", Locale.US);

                // Formatting now in the full pattern and re-parsing it with "yyyy-MM-dd" keeps
                // only the date, because parse(String) ignores text after the matched pattern.
                // Both sides become midnight of their day, so compareTo tests for the same day.
                Date currentDate = dateOnly.parse(simpleDateFormat.format(new Date()));
                Date serverDate = dateOnly.parse(sincrDate);

                if (currentDate.compareTo(serverDate) == 0) {
                    flagDate = false;

                }

                //checking year
                currentDate = yearOnly.parse(simpleDateFormat.format(new Date()));
                serverDate = yearOnly.parse(sincrDate);

                // The "yyyy" parses above reduce both values to the first instant of their year,
                // so this compare tests for the same year.
                if (currentDate.compareTo(serverDate) == 0) {
                    flagYear = false;
                }


            } catch (Exception e) {

                // If either comparison throws, both flags stay true and the timestamp is shown as
                // a date.
                Log.e(TAG, "" + e.getMessage());
            }

            // Both date branches return the configured date, so any day other than today is shown
            // as a date whatever the year flag holds.
            if (flagDate && !flagYear) {

                return df.format(date);

            } else if (flagDate && flagYear) {
                return df.format(date);
            } else {

                // Same-day case, using elapsed whole minutes. 145 minutes gives hours 2 and the
                // hours label; 40 minutes gives hours 0, mins 40 and the minutes label. Under a
                // minute, or a timestamp later than now (negative mins), gives the just-now label.
                long sinceTimeLong = (Long) (new Date().getTime() - date.getTime());
                sinceTimeLong = sinceTimeLong / 1000;
                int minutes = (int) sinceTimeLong / 60;
                int hours = minutes / 60;
                int mins = minutes % 60;

                if ((hours < 24) && (hours >= 1)) {
                    time_ago = String.format(ResString.getString(R.string.label_hrs_ago), hours);
                } else if ((mins < 60) && (mins >= 1)) {
                    time_ago = String.format(ResString.getString(R.string.label_mins_ago), mins);
                } else if ((mins < 1)) {
                    time_ago = ResString.getString(R.string.label_just_now);
                }
                return time_ago;
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        }
        return time_ago;
    }

    /*
     *   To make time string same composition like, we need to add " on " before date and
     *
     *   we should have just time or numbers of seconds/minutes/hours.
     * */
    public static String updateSinceTimeString(String sinceTime) {
        // Relative phrases get only a leading space, and any other text is treated as a date and
        // gets " on ". The test depends on those phrases ending in "ago" or "just now", and
        // sinceTime must be non-null.
        if (sinceTime.endsWith("ago") || sinceTime.endsWith("just now")) {
            sinceTime = " " + sinceTime;
        } else {
            sinceTime = " on " + sinceTime;
        }

        return sinceTime;
    }


    /**
     * The Calendar's zone does not change the instant it holds, so only the formatter's UTC zone
     * decides the text; "" is returned if formatting throws.
     */
    public static String getUtcCurrentDate() {
        String utc = "";
        try {

            DateFormat dd = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDTHHmmss);
            dd.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar mCal = java.util.Calendar.getInstance(TimeZone.getDefault());
            utc = dd.format(mCal.getTime());
        } catch (Exception e) {

        }
        return utc;

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", adds 30 days to form a deadline and measures the time left
     * until it. A date that does not parse makes setTime throw, and the catch leaves the result
     * false.
     */
    public static boolean isAuditAboutToExpire(String sCuurDate) {
        SimpleDateFormat format1 = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDHHmmss);
        Date date = null;
        try {
            date = format1.parse(sCuurDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean isAboutToExpire = false;
        try {

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, 30);
            long elapsed = (cal.getTime().getTime() - (new Date()).getTime());
            // Here hours holds whole days left and mins the hours left over within the day. The
            // result is true only with at most one whole day left and 11 or 12 leftover hours. For
            // example, 35 hours left gives days 1, 2100 minutes, 35 % 24 = 11, so true; 13 hours
            // left gives 13, so false. A passed deadline gives non-positive values and false.
            long hours = elapsed / (24 * 60 * 60 * 1000);
            elapsed = (elapsed / 1000);
            int minutes = (int) elapsed / 60;
            int mins = (minutes / 60) % 24;

            if ((hours <= 1) && mins <= 12 && mins >= 11) {

                isAboutToExpire = true;
            }

        } catch (Exception e) {
            logException(e.toString());
        }
        return isAboutToExpire;


    }

    /**
     * Treats the token as expiring unless its timeout, stored in prefs as epoch milliseconds, is
     * more than 48 whole hours away. TimeUnit.convert truncates, so 48 h 59 min left gives 48 and
     * still counts as expiring, while 49 h gives false. A timeout already passed keeps the initial
     * true.
     */
    public static boolean isAuthTokenExpiring() {
        boolean result = true;
        Date tokenTimeOutDate = new Date(AppPrefManager.getInstance().getSessionTimeOutTime());
        Log.d(TAG, "Timeout Date   " + tokenTimeOutDate);
        Log.d(TAG, "Current Date   " + new Date());
        if (tokenTimeOutDate.after(new Date())) {
            long diffInMilliseconds = tokenTimeOutDate.getTime() - new Date().getTime();
            long diffInHours = TimeUnit.HOURS.convert(diffInMilliseconds, TimeUnit.MILLISECONDS);
            Log.d(TAG, "Remaining Hours: " + diffInHours);
            result = diffInHours > 48 ? false : true;
        }
        return result;
    }


    /**
     * Two-digit padding for non-negative values: 7 becomes "07", and 10 or more is returned as it
     * is.
     */
    public static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    private static void logException(String ex) {
        Log.e(TAG, TAG + " : " + ex);
    }

    /*
     *   getting current date as per device according to the date difference (Day difference)
     *
     * */
    public static String getDayUpdatedCurrentDateString(String requiredFormat, int date_diff) {
        // Shifts the current device time by date_diff days, going back when it is negative, with
        // Calendar.add carrying across month and year ends. An invalid pattern leaves "" as the
        // result.
        String formattedDate = "";
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, date_diff);
            formattedDate = new SimpleDateFormat(requiredFormat).format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /*
        formatting the given date as time in the configured time format
    */
    public static String getCurrentTimeString(Date currDate) {
        // Uses the 12- or 24-hour pattern from getCDFTimeFormat; "" is returned if formatting
        // throws, as it does for a null date.
        String formattedDate = "";
        try {
            String timeFormat = getCDFTimeFormat();
            formattedDate = (new SimpleDateFormat(timeFormat)).format(currDate);
        } catch (Exception e) {
            logException(e.toString());
        }
        return formattedDate;
    }



    /**
     * Unlike the helpers that return "", this one returns null when the pattern is invalid.
     */
    public static String getCurrentDateString(String requiredFormat) {
        try {
            return  new SimpleDateFormat(requiredFormat).format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
        getting current date as per device, truncated to the given format
    */
    public static Date getCurrentDate(String dateFormat) {
        // Formatting now and parsing it back with the same pattern drops every field the pattern
        // lacks, so "yyyy-MM-dd" gives midnight today. Locale.ENGLISH on both sides keeps month
        // names parseable, and failure gives null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            Date date = getDate(sdf.format(new Date()), dateFormat);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses in Locale.ENGLISH; any failure gives null, so callers must check the result.
     */
    public static Date getDate(String strDate, String dateFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            Date date = sdf.parse(strDate);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats in the default locale; any exception, including one from a null date, gives null.
     */
    public static String getFormattedTime(Date date, String desFormat) {

        try {
            return new SimpleDateFormat(desFormat).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The parsed value carries no time of day, so its time part comes out as 00:00:00; failure is
     * logged and gives "".
     */
    public static String getSubmissionFormat(String dateStr) {

        String convertedDateStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateService.DATE_FORMAT_YYYYMMDD);
            SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT_YYYYMMDDHHmmss);
            Date date = sdf.parse(dateStr);
            convertedDateStr = sdf2.format(date);
        } catch (Exception e) {
            logException(e.toString());
        }
        return convertedDateStr;
    }

    /**
     * Parses with sourceFormat and rewrites the date in the configured date pattern; any failure
     * gives "".
     */
    public static String getFormattedDate(String sourceFormat, String dateStr) {

        String convertedDateStr = "";
        try {
            SimpleDateFormat sdf_source = new SimpleDateFormat(sourceFormat);
            Date date = sdf_source.parse(dateStr);
            SimpleDateFormat sdf_cfg = new SimpleDateFormat(getCDFDateFormat());

            convertedDateStr = (sdf_cfg.format(date));

        } catch (Exception e) {
            logException(e.toString());
        }
        return convertedDateStr;
    }

    /**
     * Any exception from AppManager.getCDFFormat() or getFormat() falls back to
     * DEFAULT_DATE_FORMAT.
     */
    public static String getCDFDateFormat() {
        String format = "";
        try {
            format = AppManager.getCDFFormat().getFormat();
        } catch (Exception e) {
            format = DEFAULT_DATE_FORMAT;
        }
        return format;
    }

    /**
     * Chooses "hh:mm a" when the configured flag is twelve-hour, otherwise "HH:mm", which is also
     * used when reading the flag throws.
     */
    private static String getCDFTimeFormat() {
        String format = "";
        try {
            boolean isTwelveHourFormat = AppManager.getCDFFormat().isTwelveHourFormat();
            if (isTwelveHourFormat) {
                format = TWELVE_HOUR_FORMAT;
            } else {
                format = TWENTY_FOUR_HOUR_FORMAT;
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
            format = TWENTY_FOUR_HOUR_FORMAT;
        }
        return format;
    }

    /**
     * Joins the configured date and time patterns with a space. getCDFTimeFormat catches its own
     * errors, so the fallback here applies only when reading the date pattern throws.
     */
    public static String getCDFDateTimeFormat() {
        String format = "";
        try {
            format = AppManager.getCDFFormat().getFormat() + " " + getCDFTimeFormat();
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
            format = DEFAULT_DATE_TIME_FORMAT;
        }
        return format;
    }

    /**
     * Same as getCDFDateTimeFormat with seconds; getCDFTimeWithSecondsFormat also catches its own
     * errors.
     */
    public static String getCDFDateTimeWithSecondsFormat() {
        String format = "";
        try {
            format = AppManager.getCDFFormat().getFormat() + " " + getCDFTimeWithSecondsFormat();
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
            format = DEFAULT_DATE_TIME_WITH_SECONDS_FORMAT;
        }
        return format;
    }

    public static String getCDFTimeWithSecondsFormat() {
        String format = "";
        try {
            boolean isTwelveHourFormat = AppManager.getCDFFormat().isTwelveHourFormat();
            if (isTwelveHourFormat) {
                format = TWELVE_HOUR_FORMAT_WITH_SECONDS;
            } else {
                format = TWENTY_FOUR_HOUR_FORMAT_WITH_SECONDS;
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
            format = TWENTY_FOUR_HOUR_FORMAT_WITH_SECONDS;
        }
        return format;
    }


    /**
     * Formats with the configured date pattern; exceptions here are not caught.
     */
    public static String getCDFDate(Calendar calendar) {
        String format = getCDFDateFormat();
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    public static String getCDFTime(Calendar calendar) {
        String format = getCDFTimeFormat();
        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    /**
     * Parses with the configured date pattern. On a ParseException the calendar holds the current
     * moment instead, so the caller gets a value either way.
     */
    public static Calendar getCalenderFromDate(String strDate) {
        Calendar calendar = null;
        try {
            String format = getCDFDateFormat();
            Date date = new SimpleDateFormat(format).parse(strDate);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    /**
     * The time pattern has no date fields, so a parsed value lands on the epoch day in the device
     * zone; a string that does not parse gives the current moment.
     */
    public static Calendar getCalenderFromTime(String strTime) {
        Calendar calendar = null;
        try {
            String format = getCDFTimeFormat();
            Date date = new SimpleDateFormat(format).parse(strTime);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    /**
     * Parses with the configured date-time pattern and falls back to the current moment on a
     * ParseException.
     */
    public static Calendar getCalenderFromDateTime(String strTime) {
        Calendar calendar = null;
        try {
            String format = getCDFDateTimeFormat();
            Date date = new SimpleDateFormat(format).parse(strTime);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    public static String getCDFDateTime(Calendar calendar) {
        String format = getCDFDateTimeFormat();
        return new SimpleDateFormat(format).format(calendar.getTime());
    }


    /**
     * Chains UTC-to-device conversion, date or relative text, and the prefix. A null input gives
     * "", and any exception, such as from an unparsable timestamp, is logged and gives "".
     */
    public static String getSinceTimeString(String sinceTime) {
        String finalVal = "";
        if (sinceTime != null)
            try {
                sinceTime = DateService.getDateByTimeZone(sinceTime);
                sinceTime = DateService.getConvertToSinceTime(sinceTime);
                finalVal = DateService.updateSinceTimeString(sinceTime);
            } catch (Exception ex) {
                Log.i(TAG,"" + ex.getMessage());
            }
        return finalVal;
    }

    /**
     * Rewrites a configured-format date as "MM/dd/yyyy"; the input is returned unchanged when it
     * does not parse.
     */
    public static String convertDateForSubmission(String date_today){
        String formattedDate=date_today;
        try {
            SimpleDateFormat oldFormat = new SimpleDateFormat(DateService.getCDFDateFormat());
            DateFormat newFormat = new SimpleDateFormat(DateService.DATE_FORMAT_MM_DD_YYYY);
            formattedDate = newFormat.format(oldFormat.parse(date_today));
        }catch (Exception e){

        }

        return formattedDate;
    }

    public static String getScheduledAuditExpiryTime(String toDate, Context context) {
        return "";
    }
}
