/*
 * An Intent subclass that only adds the extra-key constants for starting assessment-related
 * screens; both constructors pass straight to Intent.
 */
package com.britebex.people.asmt_list.all.intents;

import android.content.Context;
import android.content.Intent;

public class StartAsmtIntent extends Intent {
    /**
     * These keys are plain strings read back by the receiving screen, so the sender and the
     * receiver must use the same constant for an extra to be found.
     */
    public static final String EXTRA_ASMT_ID = "extra_asmt_id";
    public static final String EXTRA_ASMT_NAME = "extra_asmt_name";
    public static final String EXTRA_ASMT_SUBMISSION_MODE = "extra_asmt_submission_mode";
    public static final String EXTRA_DTO = "extra_dto";
    public static final String EXTRA_FROM_FCM = "extra_from_fcm";
    public static final String EXTRA_SCHEDULE_ID = "extra_schedule_id";
    public static final String EXTRA_MENU_TYPE = "extra_menu_type";
    public static final String EXTRA_SHOW_REVIEW_SECTION = "extra_show_review_section";
    public static final String EXTRA_SUBMIT_REVIEW_DTO = "extra_submit_review_dto";
    public static final String EXTRA_FORM_ID = "extra_form_id";
    public static final String EXTRA_FORM_NAME = "extra_form_name";
    public static final String EXTRA_FORM_TYPE = "extra_form_type";
    public static final String EXTRA_LOCATION_ID = "extra_location_id";
    public static final String EXTRA_REPORT_TYPE_ID = "extra_report_type_id";
    public static final String EXTRA_REPORT_TITLE = "extra_report_title";


    public StartAsmtIntent() {
    }

    public StartAsmtIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }
}
