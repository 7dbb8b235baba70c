/*
 * Lists the action plans stored for one assessment and form, grouped into category sections in a
 * sticky-header grid, and lets the user add, edit or delete them. onCreate reads the assessment,
 * form, location and responsible-person extras, then init wires the views and starts a background
 * load. The load's onPostExecute fills mTrnActionPlanList and calls setActionPlans, which sorts
 * the sections and attaches a new adapter. Edits and additions come back through onActivityResult
 * under request codes 112 and 111, and deletions come through the adapter's click listener. Each
 * of these sets mIsUpdate, which decides whether back returns RESULT_OK and whether a reload
 * replaces the list or appends to it.
 */
package com.britebex.people.action_plan.add.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.action_plan.add.adapters.ActionPlanListingSectionAdapter;
import com.britebex.people.action_plan.add.data_types.ActionPlanMode;
import com.britebex.people.action_plan.add.data_types.ActionPlanType;
import com.britebex.people.action_plan.add.intents.ActionPlanIntent;
import com.britebex.people.action_plan.add.interfaces.SectionItemClickListener;
import com.britebex.people.action_plan.add.sticky_header_recycler_view.StickyHeaderGridLayoutManager;
import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.util.DateService;
import com.britebex.people.util.DeviceUtil;
import com.britebex.people.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ViewPlanListActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private TextView mTvActionPlanTitle, mTvDone;
    private TextView mTvListingHint;
    private RecyclerView mRvActionPlanList;
    private ActionPlanListingSectionAdapter mActionPlanListingSectionAdapter;
    /**
     * Holds one inner list per category, each non-empty when the loader builds it. In-place
     * changes reach the adapter through its notify calls, but replacing this object needs
     * setActionPlans to build a new adapter.
     */
    private ArrayList<ArrayList<ApRecord>> mTrnActionPlanList = new ArrayList<>();
    private DatabaseManager mDatabaseManager;
    private String mAsmtId, mFormId, mLocationId,mLocationName;
    private EmployeeInfo mResPersonEmp;

    /**
     * The total number of records shown in the header count; it is set from the load and
     * decremented once per removal.
     */
    private int mSize = 0;

    /**
     * Becomes true after any add, edit or delete and is never reset here. It marks the result for
     * the caller and also makes later loads replace the list instead of appending to it.
     */
    private boolean mIsUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_action_plan_list);

        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        mContext = this;
        mDatabaseManager = DatabaseManager.getInstance();

        // Without extras all of these fields stay null, and a null assessment id makes the loader
        // produce no sections.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAsmtId = bundle.getString("extra_asmt_id");
            mFormId = bundle.getString("extra_form_id");
            mLocationId = bundle.getString("extra_location_id");
            mLocationName = bundle.getString("extra_location_name");
            mResPersonEmp = (EmployeeInfo) bundle.getSerializable("extra_res_person");
        }

        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        mTvActionPlanTitle = findViewById(R.id.tv_header_title);

        mRvActionPlanList = findViewById(R.id.rv_action_plan_list);

        mTvListingHint = findViewById(R.id.tv_listing_hint);

        FloatingActionButton mFabAdd = findViewById(R.id.fab_add);
        mFabAdd.setOnClickListener(this);

        ImageView mBackIcon = findViewById(R.id.btn_header_back);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);

        mTvDone = findViewById(R.id.tv_header_right);
        mTvDone.setVisibility(View.VISIBLE);
        mTvDone.setText(getResources().getString(R.string.done_button));
        mTvDone.setOnClickListener(this);

        getActionPlanData();
    }

    /**
     * The column count depends on the configuration, so the layout manager and adapter are rebuilt
     * from the current list rather than reloaded from the database.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setActionPlans();
    }

    private void getActionPlanData() {
        new getActionPlanDataAsyncTask(mAsmtId, mDatabaseManager).execute();
    }


    /**
     * With isEmptyList true, the hint replaces the list and the header drops its count; otherwise
     * the list is shown again and the hint is hidden.
     */
    @SuppressLint("SetTextI18n")
    private void noActionPlanAvailableMsg(String message, boolean isEmptyList) {
        if (isEmptyList) {
            mTvListingHint.setText(message);
            mTvListingHint.setVisibility(View.VISIBLE);
            mRvActionPlanList.setVisibility(View.GONE);
            mTvActionPlanTitle.setText(getResources().getString(R.string.action_plan));
        } else {
            mTvListingHint.setVisibility(View.GONE);
            mRvActionPlanList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 112 is an edit started from a section item. The returned extras say whether the
        // plan was changed or removed on that screen.
        if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                mIsUpdate = true;
                Bundle mBundle = Objects.requireNonNull(data).getExtras();
                boolean isRemovingFromAddPlanScreen = Objects.requireNonNull(mBundle).getBoolean(
                        "extra_removing_from_add_plan_screen");

                if (!isRemovingFromAddPlanScreen) {
                    ApRecord data1 = (ApRecord)
                            mBundle.getSerializable(ApRecord.class.getCanonicalName());

                    // Scans every section for the record with the same transaction id and swaps
                    // the returned copy into that position, so only that one cell is refreshed.
                    int sectionPos = 0, itemPos = 0;
                    for (int i = 0; i < mTrnActionPlanList.size(); i++) {
                        for (int j = 0; j < mTrnActionPlanList.get(i).size(); j++) {
                            if (StringUtils.compare(mTrnActionPlanList.get(i).get(j)
                                    .getTrnId(), data1.getTrnId())) {
                                sectionPos = i;
                                itemPos = j;
                                break;
                            }
                        }
                    }
                    mTrnActionPlanList.get(sectionPos).set(itemPos, data1);
                    mActionPlanListingSectionAdapter.notifySectionItemChanged(sectionPos, itemPos);
                } else {
                    // In the removal case the plan's id arrives under extra_q_id and is matched
                    // against transaction ids, just as a local delete is.
                    String qId = mBundle.getString("extra_q_id");
                    mIsUpdate = true;
                    removeFromCollectionList(qId);
                }
            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                mIsUpdate = true;
                getActionPlanData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with extra_data_updated only after an add, edit or delete;
        // otherwise it gets RESULT_CANCELED.
        if (mIsUpdate) {
            Intent mIntent = new Intent();
            mIntent.putExtra("extra_data_updated", mIsUpdate);
            setResult(RESULT_OK, mIntent);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The header back arrow and the Done text both close the screen through the same result
        // logic.
        if (id == R.id.btn_header_back || id == R.id.tv_header_right) {
            onBackPressed();
        } else if (id == R.id.fab_add) {
            // Prefills a new record with this assessment, form, location and responsible person,
            // and with the signed-in employee from preferences as its creator. It then starts
            // category selection in add mode.
            ApRecord apRecord = new ApRecord();

            apRecord.setFormId(mFormId);
            apRecord.setTrnAuditId(mAsmtId);
            apRecord.setResUserID(String.valueOf(mResPersonEmp.getId()));
            apRecord.setResUserName(mResPersonEmp.getUiName());

            apRecord.setResUserTitle(mResPersonEmp.getTitle());
            apRecord.setLocationId(mLocationId);
            apRecord.setLocationAbbr(mLocationName);
            apRecord.setEmpId(AppPrefManager.getInstance().getEmpId());
            apRecord.setCreatedByName(AppPrefManager.getInstance().getEmpFullName());

            ActionPlanIntent mIntent = new ActionPlanIntent(mContext, CategoryActivity.class);
            mIntent.putExtra("extra_plan_type", ActionPlanType.ASMT_BASED);
            mIntent.putExtra("extra_plan_mode", ActionPlanMode.ADD);
            mIntent.putExtra(ApRecord.class.getCanonicalName(), apRecord);
            startActivityForResult(mIntent, 111);
        }
    }

    @SuppressLint("SetTextI18n")
    private void removeFromCollectionList(String trnPlanId) {
        // The shown count drops first: for example, 3 plans become 2 and the header is formatted
        // with 2. When the count reaches 0, the title without a count is used.
        mSize -= 1;
        if (mSize > 0) {
            mTvActionPlanTitle.setText(getResources().getString(R.string.action_plan_with_count, mSize));
        } else {
            mTvActionPlanTitle.setText(getResources().getString(R.string.action_plan));
        }
        // Removes the first record in a section whose transaction id matches, then drops that
        // section if it is left empty, so no header appears without items.
        for (int i = 0; i < mTrnActionPlanList.size(); i++) {
            for (int j = 0; j < mTrnActionPlanList.get(i).size(); j++) {
                if (StringUtils.compare(mTrnActionPlanList.get(i).get(j).getTrnId(), trnPlanId)) {
                    mTrnActionPlanList.get(i).remove(j);
                    break;
                }
            }
            if (mTrnActionPlanList.get(i).size() == 0)
                mTrnActionPlanList.remove(i);
        }
        // Positions shift after a removal, so the whole adapter is refreshed instead of single
        // items.
        mActionPlanListingSectionAdapter.notifyAllSectionsDataSetChanged();
    }

    private void setActionPlans() {
        // The same column count goes to both the grid layout manager and the adapter so that they
        // agree on the cell layout.
        int noOfColumns = DeviceUtil.getNoOfColumn(mContext, true);
        StickyHeaderGridLayoutManager mLayoutManager = new StickyHeaderGridLayoutManager(noOfColumns);
        mLayoutManager.setHeaderBottomOverlapMargin(5);
        mRvActionPlanList.setLayoutManager(mLayoutManager);
        mRvActionPlanList.setItemAnimator(new DefaultItemAnimator());

        mTvActionPlanTitle.setText(getResources().getString(R.string.action_plan_with_count, mSize));
        mRvActionPlanList.setVisibility(View.VISIBLE);
        // Sections are ordered by the sequence of their first record, ascending. For example,
        // sequences 2 and 5 give -3, so the section with sequence 2 comes first. Equal sequences
        // fall back to comparing category names. get(0) is reached only on sections that hold at
        // least one record.
        Collections.sort(mTrnActionPlanList, (list1, list2) -> {
            int res = list1.get(0).getSequence() - list2.get(0).getSequence(); // Compare sequence
            if (res != 0) {
                return res;
            } else {
                return list1.get(0).getCatName().compareTo(list2.get(0).getCatName());
            }
        });
        // A new adapter is made on every call, so the item-click listener is attached again each
        // time.
        mActionPlanListingSectionAdapter = new ActionPlanListingSectionAdapter(mContext, mTrnActionPlanList);
        mActionPlanListingSectionAdapter.setNoOfColumn(noOfColumns);
        mRvActionPlanList.setAdapter(mActionPlanListingSectionAdapter);

        mActionPlanListingSectionAdapter.setOnItemClickListener(new ActionPlanSectionItemClickListener());
    }

    /**
     * Runs only after the database row has been deleted, which keeps the in-memory list in step
     * with storage.
     */
    private void updateApFlag(String qId) {
        mIsUpdate = true;
        removeFromCollectionList(qId);
    }

    private class ActionPlanSectionItemClickListener implements SectionItemClickListener {

        @Override
        public void sectionItemEditEvent(ApRecord apRecord) {
            if (mTrnActionPlanList.size() > 0) {
                // Opens the add screen in edit mode with the tapped record; the outcome comes back
                // under request 112.
                ActionPlanIntent mIntent = new ActionPlanIntent(mContext, AddActionPlanActivity.class);
                mIntent.putExtra("extra_plan_type", ActionPlanType.ASMT_BASED);
                mIntent.putExtra("extra_plan_mode", ActionPlanMode.EDIT);
                mIntent.putExtra(ApRecord.class.getCanonicalName(), apRecord);
                startActivityForResult(mIntent, 112);
            }
        }

        @Override
        public void sectionItemRemoveEvent(ApRecord mApRecord) {
            if (mTrnActionPlanList.size() > 0) {
                // The database delete comes first, and the list changes only when it reports a
                // positive result.
                long result = mDatabaseManager.deleteActionPlanData(mApRecord);

                if (result > 0) {
                    updateApFlag(mApRecord.getTrnId());
                }
            }
        }

        @Override
        public void noItemAvailable(boolean isEmptyList) {
            // The adapter reports when it has no items left, which switches the screen to the
            // no-result hint.
            noActionPlanAvailableMsg(getResources().getString(R.string.no_result_found), isEmptyList);
        }
    }


    /**
     * Loads and groups records off the main thread. It keeps the results in its own fields until
     * onPostExecute applies them on the main thread.
     */
    private class getActionPlanDataAsyncTask extends AsyncTask<Void, Void, Void> {
        private final String auditId;

        private final DatabaseManager databaseManager;

        private final ArrayList<ArrayList<ApRecord>> sections = new ArrayList<>();

        /**
         * A value of -1 means no query ran because the assessment id was null, so mSize keeps its
         * previous value.
         */
        private int loadedSize = -1;

        private getActionPlanDataAsyncTask(String auditId, DatabaseManager databaseManager) {
            this.auditId = auditId;
            this.databaseManager = databaseManager;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<ApRecord> resultItemList = new ArrayList<>();
            if (auditId != null) {
                resultItemList = databaseManager.getActionPlanListing(auditId, mFormId);
                loadedSize = resultItemList.size();
            }

            // Get Categories
            Set<String> categories = new HashSet<>();
            // Collects the distinct category ids. HashSet iteration order is arbitrary;
            // setActionPlans later imposes order by sorting the sections.
            for (ApRecord listItems : resultItemList) {
                categories.add(listItems.getCatID());
            }

            for (String category : categories) {
                ArrayList<ApRecord> itemList = new ArrayList<>();
                for (int i = 0; i < resultItemList.size(); i++) {
                    if (resultItemList.get(i).getCatID().equalsIgnoreCase(category)) {
                        itemList.add(resultItemList.get(i));
                    }
                }
                // Compares parsed creation times in reverse, obj2 against obj1, so the newest
                // record leads each section.
                class StringDateComparator implements Comparator<ApRecord> {
                    public int compare(ApRecord obj1, ApRecord obj2) {
                        return DateService.getDate(obj2.getCreatedDateTime(), DateService.DATE_FORMAT_YYYYMMDDTHHmmss)
                                .compareTo(DateService.getDate(obj1.getCreatedDateTime(), DateService.DATE_FORMAT_YYYYMMDDTHHmmss));
                    }
                }
                Collections.sort(itemList, new StringDateComparator());
                sections.add(itemList);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a query that actually ran overwrites the count.
            if (loadedSize >= 0)
                mSize = loadedSize;
            // After an add, mIsUpdate is already true, so the old sections are discarded instead
            // of duplicated. On the first load the list starts empty and addAll simply fills it.
            if (mIsUpdate)
                mTrnActionPlanList = new ArrayList<>();
            mTrnActionPlanList.addAll(sections);
            mTvListingHint.setVisibility(View.GONE);
            if (!mTrnActionPlanList.isEmpty()) {
                setActionPlans();
            } else {
                noActionPlanAvailableMsg(getResources().getString(R.string.no_result_found), true);
            }
        }
    }
}
