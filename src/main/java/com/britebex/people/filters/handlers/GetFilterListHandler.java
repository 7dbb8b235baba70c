/*
 * Loads the selectable items for one filter option and delivers them through FilterCallback. Each
 * call shows a progress dialog first. Status and assessment-type items are built synchronously
 * from the local database or from enum values. Assessment, stage, pathway and learner items come
 * from FilterApiRepository and are delivered inside its callback. The callback fires only when a
 * list is obtained; a null or non-200 API response gives no call at all. customProgressBar and
 * mFilterList are instance state that each call overwrites.
 */
package com.britebex.people.filters.handlers;

import android.content.Context;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.people.asmt_list.constants.FormSchedulingType;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.filters.repository.FilterApiRepository;
import com.britebex.people.managers.AppStatusManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>A Class to handle filter API calls and return the necessary response
 * */
public class GetFilterListHandler {

    private static final String LOG_TAG = GetFilterListHandler.class.getSimpleName();
    private List<? extends FilterSubCategories> mFilterList;
    private FilterCallback mFilterCallback;
    private Context mContext;
    CustomProgress customProgressBar;

    public GetFilterListHandler(Context  context, FilterCallback filterCallback) {
        mFilterCallback = filterCallback;
        mFilterList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Only the six options listed below are handled; any other value produces no callback.
     */
    public void getFilterList(FilterOptionDataType data) {

        customProgressBar = CustomProgress.show(mContext, "", false, false, null);
        customProgressBar.show();

        switch (data) {

            case OPTION_TYPE_ASMT:
                // The dialog is dismissed before the status check so that it also closes on
                // failure; a null response or a status other than 200 produces no callback.
                new FilterApiRepository().getAssessmentList(apiResponse-> {
                    customProgressBar.dismiss(mContext);
                    if (apiResponse != null && apiResponse.getStatusCode() == 200) {
                        // The cast is unchecked, so an element type that does not implement
                        // FilterSubCategories would fail only when an element is used.
                        mFilterList = (List<? extends FilterSubCategories>)apiResponse.getBody();
                        mFilterCallback.onSuccess(mFilterList);
                    }
                });
                break;

            case OPTION_TYPE_STATUS:
                // Status items are read from the local database, filtered by the action-plan
                // status type id, and delivered before getFilterList returns.
                mFilterList = DatabaseManager.getInstance().getMstAppStatusByTypeId(AppStatusManager.AppStatusTypeConstant.ACTION_PLAN.getId());
                customProgressBar.dismiss(mContext);
                mFilterCallback.onSuccess(mFilterList);
                break;

            case OPTION_TYPE_ASMT_TYPE:
                // Every FormSchedulingType constant becomes an item; Arrays.asList returns a
                // fixed-size list, so callers cannot add or remove entries.
                mFilterList = Arrays.asList(FormSchedulingType.values());
                customProgressBar.dismiss(mContext);
                mFilterCallback.onSuccess(mFilterList);
                break;

            case OPTION_TYPE_ASMT_STAGE:
                // Follows the same dismiss-then-check-200 pattern as the assessment case, with the
                // assessment stages list.
                new FilterApiRepository().getAssessmentStagesList(apiResponse-> {
                    customProgressBar.dismiss(mContext);
                    if (apiResponse != null && apiResponse.getStatusCode() == 200) {
                        mFilterList = (List<? extends FilterSubCategories>)apiResponse.getBody();
                        mFilterCallback.onSuccess(mFilterList);
                    }
                });
                break;

            case OPTION_TYPE_PATHWAY:
                // Pathways are delivered only on a 200 response, the same as the other API-backed
                // cases.
                new FilterApiRepository().getFilterPathways(apiResponse -> {
                    customProgressBar.dismiss(mContext);
                    if (apiResponse != null && apiResponse.getStatusCode() == 200) {
                        mFilterList = (List<? extends FilterSubCategories>)apiResponse.getBody();
                        mFilterCallback.onSuccess(mFilterList);
                    }
                });
                break;

            case OPTION_TYPE_LEARNER:
                // Learners follow the same pattern; on failure the caller is not notified.
                new FilterApiRepository().getLearnerList(apiResponse -> {
                    customProgressBar.dismiss(mContext);
                    if (apiResponse != null && apiResponse.getStatusCode() == 200) {
                        mFilterList = (List<? extends FilterSubCategories>)apiResponse.getBody();
                        mFilterCallback.onSuccess(mFilterList);
                    }
                });
                break;
        }

    }

    public interface FilterCallback {

        void onSuccess(List<? extends FilterSubCategories> list);
    }
}
