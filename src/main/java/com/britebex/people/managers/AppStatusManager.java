/*
 * Keeps an in-memory copy of the app-status rows read from DatabaseManager and looks them up by
 * status id, optionally narrowed by status type. getInstance creates a single instance lazily. Its
 * constructor starts the shared static list empty, so lookups return null, or the fallback color,
 * until init loads rows, and resetData empties the list again. The two enums give the numeric type
 * and status ids callers pass to these lookups.
 */
package com.britebex.people.managers;

import com.britebex.people.BaseActivity;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.model.MstAppStatus;

import java.util.ArrayList;
import java.util.List;

public class AppStatusManager extends BaseActivity {
    private static final String LOG_TAG = AppStatusManager.class.getName();

    public enum AppStatusTypeConstant {
        ACTION_PLAN, ACTION_STEP;

        /**
         * Ids come from the switch, not from ordinal: ACTION_PLAN is 1 and ACTION_STEP is 2, so
         * reordering the constants leaves them unchanged.
         */
        public int getId() {
            int statusTypeId = 0;
            switch (this) {
                case ACTION_PLAN:
                    statusTypeId = 1;
                    break;
                case ACTION_STEP:
                    statusTypeId = 2;
                    break;
            }
            return statusTypeId;
        }
    }

    public enum AppStatusConstant {
        AP_OPEN, AP_IN_PROGRESS, AP_CLOSED, AS_OPEN, AS_CLOSED;

        /**
         * Ids do not follow declaration order: AP_OPEN 6, AP_IN_PROGRESS 7, AP_CLOSED 8, AS_OPEN
         * 4, AS_CLOSED 5; no constant maps to 1 to 3.
         */
        public int getId() {
            int statusId = 0;
            switch (this) {
                case AS_OPEN:
                    statusId = 4;
                    break;
                case AS_CLOSED:
                    statusId = 5;
                    break;
                case AP_OPEN:
                    statusId = 6;
                    break;
                case AP_IN_PROGRESS:
                    statusId = 7;
                    break;
                case AP_CLOSED:
                    statusId = 8;
                    break;
            }
            return statusId;
        }
    }

    private static AppStatusManager sStatusManager;
    /**
     * Static, so every caller of getInstance shares it; init replaces it and resetData clears it
     * in place.
     */
    private static List<MstAppStatus> sMstAppStatusList;

    private AppStatusManager() {
        sMstAppStatusList = new ArrayList<>();
    }

    public static AppStatusManager getInstance() {
        if (sStatusManager == null) {
            sStatusManager = new AppStatusManager();
        }

        return sStatusManager;
    }

    /**
     * Replaces the list reference with what DatabaseManager returns; call it before any lookup, or
     * lookups search the empty list from the constructor.
     */
    public void init() {
        sMstAppStatusList = DatabaseManager.getInstance().getMstAppStatusList();
    }

    /**
     * Linear scan returning the first row whose id matches, or null when none does.
     */
    public MstAppStatus getMstAppStatus(int statusId) {
        int size = sMstAppStatusList.size();
        for (int i = 0; i < size; i++) {
            if (statusId == sMstAppStatusList.get(i).getId()) {
                return sMstAppStatusList.get(i);
            }
        }

        return null;
    }

    public String getStatusName(int statusId) {
        MstAppStatus mstAppStatus = getMstAppStatus(statusId);
        if (mstAppStatus != null) {
            return mstAppStatus.getName();
        }

        return null;
    }

    public String getStatusColor(int statusId) {
        MstAppStatus mstAppStatus = getMstAppStatus(statusId);
        if (mstAppStatus != null) {
            return mstAppStatus.getColor();
        }

        // Fallback hex color returned when no row has the id, including before init.
        return "#736F6E";
    }

    /**
     * Returns the first row matching both type and id; a row with a matching id but another type
     * gives null.
     */
    public MstAppStatus getMstAppStatus(int statusTypeId, int statudId) {
        int size = sMstAppStatusList.size();
        for (int i = 0; i < size; i++) {
            if (sMstAppStatusList.get(i).getStatusTypeId() == statusTypeId) {
                if (statudId == sMstAppStatusList.get(i).getId()) {
                    return sMstAppStatusList.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Clears the current list in place rather than replacing it; lookups then find nothing until
     * init runs again.
     */
    public void resetData() {
        if (sMstAppStatusList != null) {
            sMstAppStatusList.clear();
        }
    }
}
