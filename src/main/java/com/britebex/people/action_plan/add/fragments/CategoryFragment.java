/*
 * Lists form categories for picking one when adding an action plan, taking the plan record and
 * plan type from the host activity's intent. Assessment-based plans load categories from the local
 * database for the record's form, while ad-hoc plans fetch them over the network. One ArrayList is
 * shared with the adapter, so later loads only need a notify once the adapter exists, and a search
 * box filters it. Picking a category stamps the record and starts AddActionPlanActivity; a
 * successful result is passed up and closes the host activity.
 */
package com.britebex.people.action_plan.add.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.app.login.network_layer.network.ConnectivityManager;
import com.britebex.people.R;
import com.britebex.people.action_plan.add.activities.AddActionPlanActivity;
import com.britebex.people.action_plan.add.adapters.CategoryAdapter;
import com.britebex.people.action_plan.add.data_types.ActionPlanType;
import com.britebex.people.action_plan.add.intents.ActionPlanIntent;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.managers.AppManager;
import com.britebex.people.model.FormCategory;
import com.britebex.people.networks.RetrofitManager;
import com.britebex.people.util.DialogService;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CategoryFragment extends Fragment {

    private RecyclerView mRvCategories;
    private TextView mTvNoCategories;
    /**
     * The adapter wraps this same list once setData runs, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<FilterSubCategories> mCategoriesList;
    private CategoryAdapter mCategoriesListAdapter;
    /**
     * Record from the host intent, mutated on each category click before being sent on.
     */
    private ApRecord mTrnActionPlan;
    private SearchView mSvCategory;
    private Activity mContext;
    /**
     * Must be set from the intent before getCategories runs, which switches on it.
     */
    private ActionPlanType mActionPlanType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        mContext = getActivity();
        mCategoriesList = new ArrayList<>();
        // Empty default, replaced by the intent's record whenever extras exist.
        mTrnActionPlan = new ApRecord();

        // Intent data has to be read before getCategories; switching on a null plan type throws
        // NullPointerException.
        getIntentData();
        initViews(rootView);
        getCategories();
        return rootView;
    }

    private void getIntentData() {
        Bundle bundle = mContext.getIntent().getExtras();
        if (bundle != null) {
            mTrnActionPlan = (ApRecord) bundle.getSerializable(ApRecord.class.getCanonicalName());
            mActionPlanType = (ActionPlanType) bundle.getSerializable(ActionPlanIntent.EXTRA_PLAN_TYPE);
        }
    }

    private void initViews(View rootView) {
        mRvCategories = rootView.findViewById(R.id.rv_category);
        mTvNoCategories = rootView.findViewById(R.id.tv_no_categories);
        mSvCategory = rootView.findViewById(R.id.sv_category);
        mSvCategory.setOnQueryTextListener(new CategoryFragment.SearchViewListener());
    }

    /**
     * Shows the list and search box only when categories exist. The adapter and listeners are
     * created on the first non-empty load, and later loads just notify it.
     */
    private void refreshList() {
        if (mCategoriesList != null && !mCategoriesList.isEmpty()) {
            mTvNoCategories.setVisibility(View.GONE);
            mSvCategory.setVisibility(View.VISIBLE);

            if (mCategoriesListAdapter != null) {
                mCategoriesListAdapter.notifyDataSetChanged();
            } else {
                setData();
            }
        } else {
            mTvNoCategories.setVisibility(View.VISIBLE);
            mSvCategory.setVisibility(View.GONE);
        }
    }

    private void setData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvCategories.setLayoutManager(mLayoutManager);
        mCategoriesListAdapter = new CategoryAdapter(mCategoriesList);
        mRvCategories.setAdapter(mCategoriesListAdapter);

        mCategoriesListAdapter.setOnItemClickListener(new CategoriesItemClickListener());
        // Reached only while the adapter is null, so the scroll listener is added once.
        setViewsListeners();
    }

    private void setViewsListeners() {
        mRvCategories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll clears focus from the search box.
                if (mSvCategory != null)
                    mSvCategory.clearFocus();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request returning RESULT_OK, whatever its code, forwards its data as the host's
        // result and closes the host, so a saved plan skips back past category picking.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    private void getCategories() {
        // Clearing first keeps a repeated load from duplicating entries.
        if (!mCategoriesList.isEmpty()) {
            mCategoriesList.clear();
        }

        switch (mActionPlanType) {
            case ASMT_BASED:
                mCategoriesList.addAll(DatabaseManager.getInstance().getFormCategoryList(mTrnActionPlan.getFormId()));
                refreshList();
                break;
            case AD_HOC:
                // Offline, no request is made, an internet error dialog is shown, and refreshList
                // is not called.
                if (ConnectivityManager.isConnectedToInternet()) {
                    AppManager.getInstance().showProgressBar();
                    new RetrofitManager().getFormCategory(apiResponse -> {
                        // Dismissed before the response is checked, so the progress bar closes on
                        // success and failure alike.
                        AppManager.getInstance().dismissProgressBar();
                        // Only HTTP 200 with a non-null body counts as success; a null response or
                        // any other status goes to the error dialog.
                        if (apiResponse != null && apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK && apiResponse.getBody() != null) {
                            // The body is cast to a FormCategory array and copied into the shared
                            // list.
                            mCategoriesList.addAll((List<? extends FilterSubCategories>) new ArrayList(Arrays.asList((FormCategory[]) apiResponse.getBody())));
                            refreshList();
                        } else {
                            DialogService.showError((AppCompatActivity) (mContext), apiResponse);
                        }
                    });
                } else {
                    DialogService.showInternetError((AppCompatActivity) mContext);
                }
                break;
        }
    }

    /*-------------------------- Listeners --------------------------*/

    private class CategoriesItemClickListener implements CategoryAdapter.CategoryListItemListener {

        @Override
        public void onItemClickListener(String catId, String catName) {
            // The same record object is reused, so each click overwrites the category set by the
            // previous one.
            mTrnActionPlan.setCatID(catId);
            mTrnActionPlan.setCatName(catName);

            Intent intent = new Intent(mContext, AddActionPlanActivity.class);
            //Set transaction id for action plan
            mTrnActionPlan.setTrnId(String.valueOf((new Date()).getTime()));
            // The transaction id is the current time in milliseconds as a decimal string, so each
            // click produces a fresh id.
            intent.putExtra(ApRecord.class.getCanonicalName(), mTrnActionPlan);
            intent.putExtra(ActionPlanIntent.EXTRA_PLAN_TYPE, mActionPlanType);
            // Started from the fragment so the result returns to this fragment's onActivityResult.
            startActivityForResult(intent, ActionPlanIntent.RC_ADD_AP);
        }

        @Override
        public void noItemsVisible(boolean visible) {
            // Only the empty-state text changes here, so the search box stays available for
            // changing the query.
            if (visible) {
                mTvNoCategories.setVisibility(View.VISIBLE);
            } else {
                mTvNoCategories.setVisibility(View.GONE);
            }
        }
    }

    private class SearchViewListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView's default.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing before the first non-empty load creates the adapter has no effect.
            if (mCategoriesListAdapter != null) {
                mCategoriesListAdapter.getFilter().filter(newText);
            }
            return false;
        }
    }
}
