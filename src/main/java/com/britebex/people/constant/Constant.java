/*
 * Holds app-wide static values: relative server paths (several are String.format templates), menu
 * and request codes, header names, folder names and two index-matched sound arrays. Two fields,
 * retrofitRequest and STATUS_CODE, are mutable and shared by every caller in the process.
 */
package com.britebex.people.constant;

import com.britebex.people.R;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Static values used across the app.
 */

public final class Constant {

    public static final int APP_ID = 7;

    public static final boolean SHOW_INTRO_SCREENS = true;

    public static final boolean APP_CENTER_EVENTS_ON = true;


    public static final String NEWS_URL = "news";
    /**
     * Template with one %s argument, e.g. String.format(CRITICAL_NEWS_URL, "42") yields
     * "news/content/42".
     */
    public static final String CRITICAL_NEWS_URL = "news/content/%s";

    /**
     * TRAINING and STEPS join EVALS, PLANS and REPORTS below as the menu codes HelpSectionId
     * switches on; because they are case labels there, the five values must stay distinct or that
     * switch stops compiling.
     */
    public static final int TRAINING = 5;
    public static final int STEPS = 3;
    public static final String WHATS_NEW_URL = "content/html/apps/people/android/releases.html";
    /**
     * Begins with a slash so it can be appended straight to a base directory path; the leading dot
     * marks a hidden folder on Unix-like file systems.
     */
    public static final String APP_FOLDER_NAME = "/.WA-Storage";
    public static final String GET_NOTIFICATION_SETTING_URL = "employee/notification";
    public static final String HELP_URL = "content/html/apps/people/faq.html";
    public static final String AUTHORIZATION = "Authorization";

    public static final String API_VERSION_KEY = "x-wp-version";
    public static final String API_VERSION_VALUE = "2.0";
    public static final String APP_VERSION_KEY = "x-wp-appversion";
    public static final String ATTACHMENT_API = "api/images";
    // Notifications
    public static final String NOTIFICATION_COUNT_URL = "api/communication/notificationCounts?empId=%s&appId=%d";
    /**
     * The second placeholder is %d, so String.format needs an integer there; passing a String
     * throws IllegalFormatConversionException.
     */
    public static final String NOTIFICATION_READ_URL = "api/communication/readNotifications?empId=%s&communicationid=%d";
    /**
     * Non-final static slot holding one Call reference for the whole process, so each assignment
     * replaces whatever was stored before.
     */
    public static Call<ResponseBody> retrofitRequest;
    /**
     * Mutable despite its constant-style name; starts at 0 and keeps whatever value was last
     * written.
     */
    public static int STATUS_CODE = 0;
    public static final String DATA_SYNC_URL = "api/people/v2/sync";
    public static final String REVIEWS_GET_API = "api/people/assessmentReviewer/%s";
    public static final String GET_ACTION_PLANS = "api/people/devplansearch";
    public static final String SUBMIT_DEV_PLAN = "api/people/devPlan";
    public static final String GET_FORM_TEMPLATE = "api/people/formSync";
    public static final String SELF_ASSESSMENT_GET_API = "api/people/myAssessmentForms";
    public static final String MY_REVIEW_GET_API = "api/people/myReviewForms";
    public static final String TEAM_ASSESSMENT_GET_API = "api/people/teamAssessmentForms";
    public static final String TEAM_REVIEW_GET_API = "api/people/TeamReviewForms";
    public static final String MY_EVALUATION_GET_API = "api/people/myEvaluationForms";
    public static final String TEAM_EVALUATION_GET_API = "api/people/TeamEvaluationForms";
    public static final String UPDATE_STAGE_API = "api/people/updateStage";
    public static final String GET_ASMT_COUNT = "api/people/scheduleCount";
    public static final String EMP_BY_PIN = "api/employee/pin";
    public static final String PICKUP_ASSIGN_API = "api/people/assignPickup";
    public static final int ASMT_EXPIRY_TIME = 30;
    /**
     * Positional specifiers bind arguments by index, e.g. String.format(ASSESSMENT_HISTORY_API,
     * "12", "34") gives "people/assessmentHistory?assessmentId=12&empId=34".
     */
    public static final String ASSESSMENT_HISTORY_API = "people/assessmentHistory?assessmentId=%1$s&empId=%2$s";
    /**
     * Some paths start with a slash and others do not; when resolved against a base URL, as
     * Retrofit does, a leading slash replaces the base URL's path while a path without one is
     * placed under it.
     */
    public static final String REPORT_PDF = "/api/people/reporturl?assessmentId=%1$s&empId=%2$s&reportTypeId=%3$s";
    public static final String TEMP_FOLDER_NAME = "/Temp";
    public static final int IMAGE_WH = 1024;
    public static final int SIGNATURE_WH = 400;
    public static final String ASSIGNEE_FOR_EVAL_REVIEW = "api/people/assignee/%1$s?assessmentTypeId=%2$s&empId=%3$s";
    public static final String SUBMIT_REVIEW = "/api/people/submitReview";
    public static final String SUBMIT_FORM = "/api/people/form";
    public static final String PARTIAL_FORM = "api/device/tempData";
    /**
     * Same path string as SUBMIT_REVIEW.
     */
    public static final String SIGN_SUBMIT_API = "/api/people/submitReview";
    public static final String FILTER_LOCATION_URL = "api/employee/locationsAndRegions?empId=%1$s";
    public static final String SUPPORTED_CATEGORIES = "api/category/CategoryByUserLocation";
    public static final String GET_EMPLOYEES_LIST = "api/employee/employeeList";
    public static final String FILTER_ASMT_FORM_URL = "api/people/assessmentForms";
    public static final String FILTER_ASMT_STAGES_URL = "api/people/assessmentStages";
    public static final String REPORT_FOLDER_NAME = "/Reports";
    public static final String GET_DEV_PLAN_DETAILS = "api/people/%1$s/devPlanDetails?empId=%2$s";
    public static final String CLOSE_DEV_PLAN="api/people/closeDevPlan";
    public static final String GET_DEV_PLAN_COMMENTS = "api/people/%1$s/devPlanComments?empId=%2$s";
    public static final String POST_DEV_PLAN_COMMENT = "api/people/devPlanComment?empId=%1$s";
    public static final String DEV_PLAN_DELETE ="api/people/deleteDevPlan/%1$s?empId=%2$s" ;
    public static final String URL_VIDEO_WEBVIEW = "/Knowledge/ContentView?contentId=%d";
    /**
     * Both placeholders are %d and are filled in order, stepId first and contentId second, so the
     * arguments must be integers in that order.
     */
    public static final String URL_KNOWLEDGE_CONTENT_WEBVIEW = "/Knowledge/Step?stepId=%d&contentId=%d";
    public static final String URL_QUIZ_WEBVIEW = "Quiz/QuizTaker?quizId=%d";
    public static final String MANAGE_USER_URL = "/admin/users";
    public static final String GET_FILTER_LEARNERS = "api/pathway/learners";
    public static final String GET_MY_TRAINING_PATHWAYS = "api/pathway/myTrainings";
    public static final String GET_TEAM_TRAINING_PATHWAYS = "api/pathway/teamTrainings";
    public static final String GET_FILTER_PATHWAYS = "api/pathway/employeePathways";
    public static final String GET_TRAINING_COUNT ="api/pathway/trainingCount";
    public static final String UPDATE_TRAINING_STEP = "api/pathway/updateStep";
    public static final String FORM_DETAILS = "api/people/details/{id}";
    public static final String GET_APP_PERMISSIONS = "api/people/appPermissions";

    public static final int RC_GALLERY = 500;
    public static final int RC_CAMERA = 501;
    /**
     * Menu codes matched by HelpSectionId.getUrlEndPointWithId, together with STEPS (3) and
     * TRAINING (5).
     */
    public static final int EVALS = 1;
    public static final int PLANS = 2;
    public static final int REPORTS = 4;
    public static final String APP_CENTER_SECRET_KEY = "YOUR_APP_CENTER_SECRET";
    /**
     * Parallel to SOUND_FILE_NAMES: entry i here is the raw resource named by entry i there, so
     * both arrays hold 12 items and any addition or reordering must be made at the same index in
     * both.
     */
    public static final int [] SOUND_FILE_IDS = {R.raw.notify_alarm,R.raw.notify_bell,R.raw.notify_counter,R.raw.notify_merope,
            R.raw.notify_scifi,R.raw.notify_xperia,R.raw.notify_alarm_3,R.raw.notify_alarm_5,R.raw.notify_counter_3,
            R.raw.notify_counter_5,R.raw.notify_scifi_3,R.raw.notify_scifi_5};
    public static final String [] SOUND_FILE_NAMES ={"notify_alarm","notify_bell","notify_counter","notify_merope",
            "notify_scifi","notify_xperia","notify_alarm_3","notify_alarm_5","notify_counter_3","notify_counter_5",
            "notify_scifi_3","notify_scifi_5"};
}
