/*
 * Intent subclass used as a holder for the extra keys and request codes shared by the action plan
 * screens. Its two constructors only pass through to Intent.
 */
package com.britebex.people.action_plan.add.intents;

import android.content.Context;
import android.content.Intent;

public class ActionPlanIntent extends Intent {
    //Action Plan Extras
    public static final String EXTRA_PLAN_MODE = "extra_plan_mode";
    /**
     * Carries an ActionPlanType as a Serializable extra.
     */
    public static final String EXTRA_PLAN_TYPE = "extra_plan_type";
    public static final String EXTRA_DATA_UPDATED = "extra_data_updated";
    public static final String EXTRA_REMOVING_PLAN = "extra_removing_from_add_plan_screen";
    //Asmt based Action Plan Extras
    public static final String EXTRA_FORM_ID = "extra_form_id";
    public static final String EXTRA_ASMT_ID = "extra_asmt_id";
    public static final String EXTRA_Q_ID = "extra_q_id";
    public static final String EXTRA_RES_PERSON = "extra_res_person";
    //Intent Request Codes
    public static final int RC_ADD_AP = 111;
    public static final int RC_EDIT_AP = 112;
    //Other Extras
    public static final String EXTRA_READ_FROM_DB = "extra_read_from_db";
    public static final String EXTRA_LOCATION_ID = "extra_location_id";
    public static final String EXTRA_LOCATION_NAME = "extra_location_name";
    public static final String EXTRA_FROM_AP_DETAILS = "extra_from_ap_details";

    /**
     * Creates an empty intent with no component set.
     */
    public ActionPlanIntent() {
    }

    public ActionPlanIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }
}
