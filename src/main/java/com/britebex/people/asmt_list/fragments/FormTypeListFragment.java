/*
 * Shows the permitted sub-menus grouped under their parent menus in a sectioned list, and fetches
 * a count for each sub-menu. Grouping walks every parent menu and keeps the sub-menus whose parent
 * matches and whose own permission check passes, dropping empty groups. A selection is forwarded
 * to the parent EvalMenuFragment, which opens the matching form list. It can come from a tap, from
 * an auto-open driven by the FCM tab flag, or from the first item on non-mobile layouts. Counts
 * come from a network call whose callback writes them into the SubMenu constants, then regroups
 * and notifies the adapter; waitingForResponse keeps at most one request in flight.
 */
package com.britebex.people.asmt_list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.britebex.people.R;
import com.britebex.people.asmt_list.adapters.AsmtTypeListingSectionAdapter;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.model.response.AsmtCountResponse;
import com.britebex.people.networks.RetrofitManager;
import com.britebex.people.util.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class FormTypeListFragment extends Fragment
{
    private AsmtTypeListingSectionAdapter mAsmtTypeListingSectionAdapter;
    private RecyclerView mRv;
    private SwipeRefreshLayout mSrl;
    private AppPermissions mAppPermissions;
    private EvalMenuList.SubMenu mMenuType;
    /**
     * Holds every SubMenu constant in declaration order; it is both the source for grouping and
     * the set the count callback updates.
     */
    private final EvalMenuList.SubMenu[] subMenus = EvalMenuList.SubMenu.values();
    private List<List<EvalMenuList.SubMenu>> mMenuTypeDetails;
    /**
     * Set before the count request and cleared in its callback, so calls made while a request is
     * pending return at once.
     */
    private boolean waitingForResponse = false;

    public FormTypeListFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view  = inflater.inflate(R.layout.fragment_asmt_type_list, container, false);

        mAppPermissions = DatabaseManager.getInstance().getAppPermissions();
        // Falls back to null when the arguments or the key are missing; hasMenuPermission rejects
        // null, so no auto-open follows.
        mMenuType = getArguments() != null && getArguments().getSerializable("MENU_TYPE") != null ? (EvalMenuList.SubMenu) getArguments().getSerializable("MENU_TYPE") : null;

        mMenuTypeDetails = new ArrayList<>();

        initViews(view);
        refreshAsmtTypes();
        return view;
    }

    public void refreshAsmtTypes()
    {
        // Reread on every refresh, which overwrites any selection stored earlier by
        // openRelatedAsmt.
        mMenuType = getArguments() != null && getArguments().getSerializable("MENU_TYPE") != null ? (EvalMenuList.SubMenu) getArguments().getSerializable("MENU_TYPE") : null;
        prepareAsmtTypeList(subMenus);
        refreshList();
        getSubMenuCount();
    }

    private void initViews(View view)
    {
        mRv = (RecyclerView) view.findViewById(R.id.rv_asmt_type);
        mSrl = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        // Pull-to-refresh only refetches counts; it neither rereads arguments nor reopens a
        // sub-menu.
        mSrl.setOnRefreshListener(this::getSubMenuCount);
    }

    public void showHideLoader(boolean show) {
        if (mSrl != null)
            mSrl.setRefreshing(show);
    }

    private void prepareAsmtTypeList(EvalMenuList.SubMenu[] subMenus)
    {
        // Refilled in place rather than replaced, so this stays the same list object that was
        // handed to the adapter.
        mMenuTypeDetails.clear();
        // Example: with ASSESSMENT_SELF and ASSESSMENT_TEAM permitted, no evaluation sub-menu
        // permitted and REVIEW_MY permitted, the result is two sections, [ASSESSMENT_SELF,
        // ASSESSMENT_TEAM] and [REVIEW_MY], in EvalMenuList declaration order.
        for (EvalMenuList menu : EvalMenuList.values())
        {
            List<EvalMenuList.SubMenu> typeDetails = new ArrayList<>();
            for(EvalMenuList.SubMenu subMenu : subMenus){
                if(menu == subMenu.parentMenu() && subMenu.checkPermission(mAppPermissions)){
                    typeDetails.add(subMenu);
                }
            }
            // Parents with no permitted sub-menu get no section, so section indexes do not follow
            // EvalMenuList ordinals.
            if(typeDetails.size()!=0)
                mMenuTypeDetails.add(typeDetails);
        }
    }

    private void refreshList()
    {
        // The adapter is built once, on the first refresh that finds at least one group; later
        // refreshes only notify it.
        if (mAsmtTypeListingSectionAdapter != null)
        {
            mAsmtTypeListingSectionAdapter.notifyDataSetChanged();
        }
        else
        {
            if (mMenuTypeDetails.size() > 0)
                setAsmtTypeList();
        }

        // With the FCM tab flag set, the sub-menu from the arguments opens if its parent menu is
        // permitted, and on non-mobile layouts it is also marked selected.
        if (getArguments().getBoolean("extra_from_fcm_tab") && hasMenuPermission(mMenuType)) {
            openRelatedAsmt(0,0,mMenuType);
            if (mAsmtTypeListingSectionAdapter != null && !getActivity().getResources().getBoolean(R.bool.isMobile))
                mAsmtTypeListingSectionAdapter.setSelectedItem(mMenuType);
        } else if (getActivity() != null && !getActivity().getResources().getBoolean(R.bool.isMobile)
                && !mMenuTypeDetails.isEmpty()) {
            // On non-mobile layouts without that flag, the first sub-menu of the first section
            // opens in the detail pane.
            openRelatedAsmt(0,0,mMenuTypeDetails.get(0).get(0));
        }
    }

    private void setAsmtTypeList()
    {
        mAsmtTypeListingSectionAdapter = new AsmtTypeListingSectionAdapter(getActivity(), mMenuTypeDetails);
        // A one-column vertical grid that is not reversed.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(staggeredGridLayoutManager);
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setAdapter(mAsmtTypeListingSectionAdapter);
        // openRelatedAsmt ignores section and relativePosition; only the tapped sub-menu matters.
        mAsmtTypeListingSectionAdapter.setOnItemClickListener((section, relativePosition, menuTYPEs) -> {
            openRelatedAsmt(section,relativePosition,menuTYPEs);
        });
    }

    private void openRelatedAsmt(int section, int relativePosition, EvalMenuList.SubMenu menuTYPE)
    {
        // Assumes the host is EvalMenuFragment, and any other parent type throws a
        // ClassCastException; with no parent the selection is dropped.
        EvalMenuFragment parentFragment = (EvalMenuFragment) getParentFragment();
        if (parentFragment != null)
        {
            mMenuType = menuTYPE;
            parentFragment.onMenuChanged(menuTYPE);
        }
    }

    /**
     * Checks parent-level permissions only. Example: ASSESSMENT_TEAM passes when team, self or ad
     * hoc assessment is allowed.
     */
    private boolean hasMenuPermission(EvalMenuList.SubMenu menuType)
    {
        if(menuType == null){
            return false;
        } else if ((menuType.parentMenu() == EvalMenuList.ASSESSMENTS) && (mAppPermissions.isTeamAssessment() || mAppPermissions.isSelfAssessment() || mAppPermissions.isAdhocAsmt())){
            return true;
        } else if( (menuType.parentMenu() == EvalMenuList.EVALUATIONS) && mAppPermissions.isEvaluation()){
            return true;
        } else if ( (menuType.parentMenu() == EvalMenuList.REVIEW) && mAppPermissions.isReview()) {
            return true;
        }
        return false;
    }

    public void refreshSubMenuCountsFromDetail()
    {
        getSubMenuCount();
    }

    void getSubMenuCount()
    {
        if (waitingForResponse) {
            return;
        }
        // When offline, the spinner stops and no request is made; the flag stays false, so a later
        // call can retry.
        if (!new NetworkDetector().isConnectingToInternet()) {
            showHideLoader(false);
            return;
        }
        showHideLoader(true);
        waitingForResponse = true;
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.getAsmtCount(apiResponse -> {
            showHideLoader(false);
            // The spinner and the flag are reset before the status check, so a failed response
            // also allows a new request.
            waitingForResponse = false;
            if (apiResponse.getStatusCode() == 200)
            {
                if (apiResponse.getBody() != null)
                {
                    AsmtCountResponse response = (AsmtCountResponse) apiResponse.getBody();
                    // Counts are stored on the shared enum constants; sub-menus outside these six
                    // cases keep whatever count they already had.
                    for (EvalMenuList.SubMenu menuType : subMenus)
                    {
                        switch (menuType)
                        {
                            case ASSESSMENT_SELF:
                                menuType.setItemCount(response.getSelfAssessmentCount());
                                break;
                            case ASSESSMENT_TEAM:
                                menuType.setItemCount(response.getTeamAssessmentCount());
                                break;
                            case EVALUATION_MY:
                                menuType.setItemCount(response.getSelfEvaluationCount());
                                break;
                            case EVALUATION_TEAM:
                                menuType.setItemCount(response.getTeamEvaluationCount());
                                break;
                            case REVIEW_MY:
                                menuType.setItemCount(response.getSelfReviewCount());
                                break;
                            case REVIEW_TEAM:
                                menuType.setItemCount(response.getTeamReviewCount());
                                break;
                            default:
                                break;
                        }
                    }
                    updateCount();
                }
            }
        });
    }

    private void updateCount()
    {
        // The callback may arrive after the activity is gone; the counts are already stored, but
        // the list is not rebuilt.
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        // Regroups before notifying the adapter, so the list shows the new counts.
        prepareAsmtTypeList(subMenus);
        if (mAsmtTypeListingSectionAdapter != null) {
            mAsmtTypeListingSectionAdapter.notifyDataSetChanged();
        }
    }
}
