/*
 * Sends analytics events through App Center's Analytics.trackEvent. Each method builds a fresh
 * HashMap of string properties that starts with the access id read from AppPrefManager at call
 * time. The EVENT_ constants are event names and the PARAM_ constants are property keys for
 * callers to pass in. The specialised methods add one or two fixed-key properties, such as a news
 * id, a report name, or a form and location.
 */
package com.britebex.people.util;

import android.content.Context;

import com.microsoft.appcenter.analytics.Analytics;
import com.britebex.people.login.prefs.AppPrefManager;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {

    private static final String TAG ="AppCenter";

    public static String EVENT_APP_LAUNCH = "App Launch";
    public static String EVENT_CRITICAL_NEWS = "Critical News";
    public static String EVENT_VIEWED_REPORT = "Report";
    public static String EVENT_ACTION_PLAN_NEW = "New Dev Plan";
    public static String EVENT_ACTION_PLAN_EDIT = "Dev Plan Modified";
    public static String EVENT_ACTION_PLAN_CLOSED = "Dev Plan Close";

    public static String PARAM_ACTION_PLAN = "Dev Plan Name";
    public static String PARAM_LOCATION = "Location Name";
    public static String PARAM_ACCESS_ID = "Access Id";



    public static void addEvent(Context ctx, String eventName) {
        Map<String, String> props = new HashMap<>();
        props.put(PARAM_ACCESS_ID, AppPrefManager.getInstance().getAccessId());
        Analytics.trackEvent(eventName, props);
    }

    public static void viewCriticalNewEvent(Context ctx, String eventName,String newsid) {
        Map<String, String> props = new HashMap<>();
        // Concatenating with "" stores a null id as the text "null" rather than a null map value;
        // the report name below is handled the same way.
        props.put("News Id", ""+newsid);
        props.put(PARAM_ACCESS_ID, AppPrefManager.getInstance().getAccessId());
        Analytics.trackEvent(eventName, props);
    }

    public static void addViewedReportEvent(Context ctx, String eventName, String reportName) {
        Map<String, String> props = new HashMap<>();
        props.put("reportName", ""+reportName);
        props.put(PARAM_ACCESS_ID, AppPrefManager.getInstance().getAccessId());
        Analytics.trackEvent(eventName, props);
    }

    public static void auditSubmitEvent(String eventName, String formName, String locationName) {
        Map<String, String> props = new HashMap<>();
        // Form and location names go in unchanged, so a null arrives as a null map value, unlike
        // the "" + concatenation used for news and report ids.
        props.put("Form Name", formName);
        props.put(PARAM_LOCATION, locationName);
        props.put(PARAM_ACCESS_ID, AppPrefManager.getInstance().getAccessId());
        Analytics.trackEvent(eventName, props);
    }


    /**
     * extraProps is copied after the access id, so an entry keyed PARAM_ACCESS_ID replaces the
     * stored id, and a null map sends only the access id.
     */
    public static void addEvent(Context ctx, String eventName, Map<String, String> extraProps) {
        Map<String, String> props = new HashMap<>();
        props.put(PARAM_ACCESS_ID, AppPrefManager.getInstance().getAccessId());
        if (extraProps != null)
            props.putAll(extraProps);

        Analytics.trackEvent(eventName, props);
    }


}
