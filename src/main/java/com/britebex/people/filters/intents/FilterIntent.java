/*
 * Adds no behaviour to Intent; it gathers the request code and the extra keys that screens use to
 * pass filter selections. Both constructors only delegate to Intent.
 */
package com.britebex.people.filters.intents;

import android.content.Context;
import android.content.Intent;

public class FilterIntent extends Intent {

    public static final int RC_FILTER_RESULTS = 500;
    /**
     * The sender and the receiver must use these same constants, because reading an extra under a
     * key that was never set returns null or the default.
     */
    public static final String EXTRA_DATE_RANGE = "extra_date_range";
    public static final String EXTRA_LOCATION_IDS = "extra_location_ids";
    public static final String EXTRA_EMPLOYEE_IDS = "extra_employee_ids";

    public static final String EXTRA_RES_EMPLOYEE_IDS = "extra_res_employee_ids";
    public static final String EXTRA_LEARNER_IDS = "extra_learner_ids";
    public static final String EXTRA_PATHWAY_IDS = "extra_pathway_ids";

    public static final String EXTRA_FORM_IDS = "extra_form_ids";
    public static final String EXTRA_APP_STATUS_IDS = "extra_app_status_ids";
    public static final String EXTRA_ASMT_TYPE_IDS = "extra_asmt_type_ids";
    public static final String EXTRA_ASMT_STAGE_IDS = "extra_asmt_stage_ids";
    public static final String EXTRA_COMPLETION_DATE = "extra_completion_date";
    public static final String EXTRA_ASMT_COMPLETION_TIME = "extra_asmt_completion_time";
    public static final String EXTRA_ASMT_DURATION = "extra_asmt_duration";
    public static final String EXTRA_MODULE_FILTER = "extra_module_filter";

    /**
     * Builds an explicit intent that targets the component class cls.
     */
    public FilterIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    /**
     * Builds an empty intent with no target component.
     */
    public FilterIntent() {
    }
}
