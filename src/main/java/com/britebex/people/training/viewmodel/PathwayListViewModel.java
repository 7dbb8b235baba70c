/*
 * Holds the state of a paged pathway list: page number, filters, menu type and the selected step,
 * with results published through LiveData. getPathWayList turns the current fields into a
 * PathwayListRequest, sends it through TrainingApiRepository to the menu's URL, and publishes only
 * the newest answer to pathwayResponse. updateStep publishes every answer to updateStepResponse.
 * Filter setters only store values, so callers set filters, reset the page, then call
 * getPathWayList. The LiveData setValue calls here must run on the main thread.
 */
package com.britebex.people.training.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.models.request.PathwayListRequest;
import com.britebex.people.form.db.threads.DeleteAsmtAsyncTask;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.training.constants.FormType;
import com.britebex.people.training.constants.PathWayStatus;
import com.britebex.people.training.constants.StepActionType;
import com.britebex.people.training.constants.StepContentType;
import com.britebex.people.training.constants.TrainingMenuList;
import com.britebex.people.training.model.request.UpdateStepRequest;
import com.britebex.people.training.model.response.PathwayListResponse;
import com.britebex.people.training.repository.TrainingApiRepository;

import java.util.ArrayList;
import java.util.List;

public class PathwayListViewModel extends ViewModel {
    /**
     * Sent with mPageNo as the page size of every list request.
     */
    private final int mPageSize = 20;
    String selectedPathwayId, locationAbbr;
    private MutableLiveData<ApiResponse> pathwayResponse = new MutableLiveData<>();
    /**
     * mRequestSeq numbers list requests so that a late answer can be recognised and dropped.
     */
    private int mPageNo = 1, locationId, mRequestSeq;
    private TrainingMenuList.SubMenu mMenuType;
    /**
     * The index lookups below search only this list, which is filled through setPathWays and not
     * from pathwayResponse.
     */
    private List<PathwayListResponse.Pathway> mPathWays = new ArrayList<>();
    private MutableLiveData<Boolean> notifySetAdapter = new MutableLiveData<>();
    private PathwayListResponse.Step selectedStep;
    private StepActionType stepActionType;
    private StepContentType stepContentType;
    /**
     * One-shot flag: deleteDiscardedFormData acts only while it is true and clears it.
     */
    private boolean deleteFormData = false;
    private MutableLiveData<ApiResponse> updateStepResponse = new MutableLiveData<>();
    private MutableLiveData<Integer> updatedFilterCount = new MutableLiveData<>();
    private MutableLiveData<Boolean> clearFilterObserver = new MutableLiveData<>();

    // Request Data
    public DateRangeDataType mAssignedDateRange;
    public DateRangeDataType mCompletedDateRange;
    private String[] mPathwayIds;
    private String[] mLocationIds, mLearnerIds;
    private String mSearchBy;
    /**
     * Its numeric value is sent as the status string of each list request.
     */
    private PathWayStatus pathWayStatus = PathWayStatus.CURRENT;


    public MutableLiveData<Integer> getUpdatedFilterCount() {
        return updatedFilterCount;
    }

    public MutableLiveData<Boolean> getClearFilterObserver() {
        return clearFilterObserver;
    }

    public MutableLiveData<ApiResponse> getPathwayResponse() {
        return pathwayResponse;
    }

    /**
     * Replacing the LiveData leaves observers of the old object without further answers, so
     * observers must be attached after this call.
     */
    public void setPathwayResponse(MutableLiveData<ApiResponse> pathwayResponse) {
        this.pathwayResponse = pathwayResponse;
    }

    public void notifySetAdapter(Boolean notify) {
        notifySetAdapter.setValue(notify);
    }

    public MutableLiveData<Boolean> getAdapterNotified() {
        return notifySetAdapter;
    }

    public MutableLiveData<ApiResponse> getUpdateStepResponse() {
        return updateStepResponse;
    }

    /**
     * Call before getPathWayList to load the next page. Nothing here bounds the page number.
     */
    public void incPageNo() {
        mPageNo += 1;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    /**
     * Only the page number goes back to 1; mPathWays and the filters are left as they are.
     */
    public void resetPathWayListCache() {
        mPageNo = 1;
    }

    public String getSelectedPathwayId() {
        return selectedPathwayId;
    }

    public void setSelectedPathwayId(String selectedPathwayId) {
        this.selectedPathwayId = selectedPathwayId;
    }

    /**
     * setMenuType must have been called first, since the endpoint comes from mMenuType.
     */
    public void getPathWayList() {
        PathwayListRequest pathwayListRequest = new PathwayListRequest();
        pathwayListRequest.setPageNo(mPageNo);
        pathwayListRequest.setPageSize(mPageSize);
        // Each filter field goes into the request as it stands. Null arrays, null search text and
        // null date ranges are passed on as null.
        pathwayListRequest.setStatus(String.valueOf(pathWayStatus.getValue()));

        pathwayListRequest.setAssignEndDate(mAssignedDateRange != null ? mAssignedDateRange.getEndDate() : null);
        pathwayListRequest.setAssignStartDate(mAssignedDateRange != null ? mAssignedDateRange.getStartDate() : null);

        pathwayListRequest.setCompleteEndDate(mCompletedDateRange != null ? mCompletedDateRange.getEndDate() : null);
        pathwayListRequest.setCompleteStartDate(mCompletedDateRange != null ? mCompletedDateRange.getStartDate() : null);
        pathwayListRequest.setLearnerIds(mLearnerIds);
        pathwayListRequest.setLocationIds(mLocationIds);
        pathwayListRequest.setPathwayIds(mPathwayIds);
        pathwayListRequest.setSearchBy(mSearchBy);
        // The employee id is read at request time, not stored in this view model.
        pathwayListRequest.setEmpId(AppPrefManager.getInstance().getEmpId());


        // Only the latest request's answer is delivered, and the last answer is dropped, so a list
        // observed again does not take an earlier answer for this request's.
        pathwayResponse.setValue(null);
        // Example: request 1 is still in flight when request 2 starts, raising mRequestSeq to 2.
        // Request 1's answer carries requestSeq 1, fails the check and is never published.
        final int requestSeq = ++mRequestSeq;
        TrainingApiRepository trainingApiRepository = new TrainingApiRepository();
        trainingApiRepository.getPathWayList(mMenuType.getApiUrl(), pathwayListRequest.getQueryMap(),
                apiResponse -> {
                    if (requestSeq == mRequestSeq) pathwayResponse.setValue(apiResponse);
                });
    }

    /**
     * selectedStep and stepActionType must be set first. The action type supplies both the value
     * in the body and the URL. Answers are not sequenced, so every answer is published, in arrival
     * order.
     */
    public void updateStep(String empId) {
        UpdateStepRequest updateStepRequest = new UpdateStepRequest(empId, selectedStep.getId(), stepActionType.getValue());
        TrainingApiRepository trainingApiRepository = new TrainingApiRepository();
        trainingApiRepository.updateStep(stepActionType.getApiToUpdateStep(), updateStepRequest, updateStepResponse::setValue);
    }

    public boolean isDeleteFormData() {
        return deleteFormData;
    }

    public void setDeleteFormData(boolean deleteFormData) {
        this.deleteFormData = deleteFormData;
    }

    /**
     * The flag is cleared before the task starts, so a second call does nothing until
     * setDeleteFormData(true) is called again. The task receives the CHECKLIST form type value and
     * the selected step's id as text, so selectedStep must be set. AsyncTask.execute must be
     * called on the main thread.
     */
    public void deleteDiscardedFormData() {
        if (deleteFormData) {
            deleteFormData = false;
            DeleteAsmtAsyncTask deleteAsyncTask = new DeleteAsmtAsyncTask(FormType.CHECKLIST.getValue());
            deleteAsyncTask.execute(String.valueOf(selectedStep.getId()));
        }
    }

    public TrainingMenuList.SubMenu getMenuType() {
        return mMenuType;
    }

    public void setMenuType(TrainingMenuList.SubMenu menuType) {
        mMenuType = menuType;
    }

    public List<PathwayListResponse.Pathway> getPathWays() {
        return mPathWays;
    }

    public void setPathWays(List<PathwayListResponse.Pathway> pathWays) {
        mPathWays = pathWays;
    }

    public PathWayStatus getPathWayStatus() {
        return pathWayStatus;
    }

    public void setPathWayStatus(PathWayStatus pathWayStatus) {
        this.pathWayStatus = pathWayStatus;
    }

    public StepActionType getStepActionType() {
        return stepActionType;
    }

    public void setStepActionType(StepActionType stepActionType) {
        this.stepActionType = stepActionType;
    }

    public StepContentType getStepContentType() {
        return stepContentType;
    }

    public void setStepContentType(StepContentType stepContentType) {
        this.stepContentType = stepContentType;
    }

    public PathwayListResponse.Step getSelectedStep() {
        return selectedStep;
    }

    public void setSelectedStep(PathwayListResponse.Step selectedStep) {
        this.selectedStep = selectedStep;
    }

    public int getPathwayLocation() {
        return locationId;
    }

    public void setPathwayLocation(int pathwayLocation) {
        this.locationId = pathwayLocation;
    }

    public String getPathwayLocationAbbr() {
        return locationAbbr;
    }

    public void setPathwayLocationAbbr(String pathwayLocationAbbr) {
        this.locationAbbr = pathwayLocationAbbr;
    }

    public DateRangeDataType getAssignedDateRange() {
        return mAssignedDateRange;
    }

    public void setAssignedDateRange(DateRangeDataType assignedDateRange) {
        mAssignedDateRange = assignedDateRange;
    }

    public DateRangeDataType getCompletedDateRange() {
        return mCompletedDateRange;
    }

    public void setCompletedDateRange(DateRangeDataType completedDateRange) {
        mCompletedDateRange = completedDateRange;
    }

    public String[] getPathwayIds() {
        return mPathwayIds;
    }

    public void setPathwayIds(String[] pathwayIds) {
        mPathwayIds = pathwayIds;
    }

    public String[] getLocationIds() {
        return mLocationIds;
    }

    public void setLocationIds(String[] locationIds) {
        mLocationIds = locationIds;
    }

    public String[] getLearnerIds() {
        return mLearnerIds;
    }

    public void setLearnerIds(String[] learnerIds) {
        mLearnerIds = learnerIds;
    }

    public String getSearchBy() {
        return mSearchBy;
    }

    public void setSearchBy(String searchBy) {
        mSearchBy = searchBy;
    }

    /**
     * Publishes the count of filters applied.
     */
    public void showFilterCount() {
        int count = 0;
        if (mLocationIds != null && mLocationIds.length > 0) count += 1;
        if (mAssignedDateRange != null) count += 1;
        if (mCompletedDateRange != null) count += 1;
        if (mLearnerIds != null && mLearnerIds.length > 0) count += 1;
        if (mPathwayIds != null && mPathwayIds.length > 0) count += 1;
        updatedFilterCount.setValue(count);
    }

    /**
     * clearFilterObserver is set before the fields are nulled. Because setValue dispatches
     * synchronously, active observers still see the old filter values during that call. Search
     * text and status are kept, and the published count becomes 0.
     */
    public void clearFilters() {
        clearFilterObserver.setValue(true);
        mLocationIds = null;
        mAssignedDateRange = null;
        mCompletedDateRange = null;
        mLearnerIds = null;
        mPathwayIds = null;
        showFilterCount();
    }

    /**
     * Returns the index of the first pathway whose id, turned into a string, equals pathwayId; for
     * example, id 42 matches "42". It returns -1 when the list is null, pathwayId is null or
     * empty, or no pathway matches.
     */
    public int getNotifiedPathwayIndex(String pathwayId) {
        int index = -1;
        if (mPathWays != null && pathwayId != null && pathwayId.length() > 0) {
            for (int i = 0; i < mPathWays.size(); i++) {
                if (String.valueOf(mPathWays.get(i).getId()).equals(pathwayId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    // Offsets the pathway index by the position just after its last available step.
    public int getNotifiedStepIndex(int index) {
        // An index past the end of the list is returned unchanged. The index must not be negative,
        // because -1 passes the size check and get(-1) would throw.
        int newIndex = index;
        if (mPathWays != null && mPathWays.size() - 1 >= index) {
            // Example: steps [available, unavailable, available, unavailable] with index 5 give
            // offset 3 and result 8. When no step is available, or steps is null, the offset stays
            // 0.
            int stepOffset = 0;
            if (mPathWays.get(index).getSteps() != null) {
                for (int i = 0; i < mPathWays.get(index).getSteps().size(); i++) {
                    if (mPathWays.get(index).getSteps().get(i).isAvailable()) {
                        stepOffset = i + 1;
                    }
                }
            }
            newIndex = index + stepOffset;
        }

        return newIndex;

    }

}
