/*
 * Hosts an evaluation menu made of a type-list child fragment and a scheduled-forms list. On view
 * creation it picks a sub-menu (the first SubMenu constant, or one passed in arguments) and places
 * the type list in its container. When the child reports a choice through onMenuChanged, the
 * scheduled-forms list goes into the detail container if the layout has one; otherwise a separate
 * activity is started for a result. Returning from that activity, or an outside call to
 * refreshSubMenuCount, makes the type list reload its counts. All child transactions go through a
 * lazily cached child fragment manager.
 */
package com.britebex.people.asmt_list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.britebex.people.R;
import com.britebex.people.asmt_list.activities.AsmtMenuTypeContainerActivity;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.asmt_list.scheduled.fragments.ScheduledFormListFragment;

public class EvalMenuFragment extends Fragment
{
    private EvalMenuList.SubMenu mMenuType;
    public static final String SEARCH_QUERY        = "SEARCH_QUERY";
    private final String                    LOG_TAG     = EvalMenuFragment.class.getName();
    private FormTypeListFragment    mFormTypeFragment;
    private ScheduledFormListFragment mScheduledFormsFragment;

    private FrameLayout mLayTypeListDetail;

    private FragmentManager mFragmentManager;

    private final int RC_SCHEDULEASMT = 102;

    public EvalMenuFragment()
    {
        // Default selection is the first declared SubMenu constant; onCreateView replaces it when
        // the arguments carry one.
        mMenuType = EvalMenuList.SubMenu.values()[0];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view  = inflater.inflate(R.layout.fragment_asmt_menu, container, false);

        initViews(view);
        // The fragment must be created with arguments: getArguments() returning null makes this
        // line throw a NullPointerException.
        EvalMenuList.SubMenu menuType = (EvalMenuList.SubMenu) getArguments().getSerializable("extra_from_fcm_submenu_type");
        if (menuType != null) {
            mMenuType = menuType;
        }
        // Runs on every view creation, so each recreated view replaces the type list again and
        // pushes another back-stack entry.
        openTypeListFragment();
        return view;
    }

    private void initViews(View view)
    {
        mLayTypeListDetail = (FrameLayout) view.findViewById(R.id.lay_type_list_detail);
    }

    /**
     * The child fragment manager is fetched once and reused by every later transaction.
     */
    private FragmentManager getFm()
    {
        if (mFragmentManager != null)
        {
            return mFragmentManager;
        }
        mFragmentManager = getChildFragmentManager();
        return mFragmentManager;
    }

    private FragmentTransaction getFt()
    {
        return getFm().beginTransaction();
    }

    private void openTypeListFragment()
    {
        mFormTypeFragment = new FormTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MENU_TYPE", mMenuType);
        // Forwards the flag that lets the child open the chosen sub-menu straight away; a missing
        // key reads as false.
        bundle.putBoolean("extra_from_fcm_tab", getArguments().getBoolean("extra_from_fcm_tab"));
        mFormTypeFragment.setArguments(bundle);
        getFt()
                .replace(R.id.lay_type_list, mFormTypeFragment,FormTypeListFragment.class.getCanonicalName())
                .addToBackStack(FormTypeListFragment.class.getCanonicalName())
                .commitAllowingStateLoss();
    }

    private void openScheduledFormsFragment()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MENU_TYPE", mMenuType);
        // The scheduled list always starts with an empty search query.
        bundle.putSerializable(SEARCH_QUERY, "");
        bundle.putSerializable("extra_schedule_id", getArguments().getString("extra_schedule_id",""));
        // The detail container is null when the inflated layout lacks lay_type_list_detail, and
        // the list then opens as its own screen.
        if (mLayTypeListDetail != null) {
            mScheduledFormsFragment = new ScheduledFormListFragment();
            mScheduledFormsFragment.setArguments(bundle);
            getFt()
                    .replace(R.id.lay_type_list_detail, mScheduledFormsFragment,ScheduledFormListFragment.class.getCanonicalName())
                    .addToBackStack(ScheduledFormListFragment.class.getCanonicalName())
                    .commitAllowingStateLoss();
        } else {
            Intent intent = new Intent(getActivity(), AsmtMenuTypeContainerActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, RC_SCHEDULEASMT);
        }
    }

    public void refreshSubMenuCount()
    {
        // Counts are refreshed only while the child is visible and not detached; otherwise the
        // call does nothing.
        if (mFormTypeFragment != null && mFormTypeFragment.isVisible() && !mFormTypeFragment.isDetached())
        {
            mFormTypeFragment.refreshSubMenuCountsFromDetail();
        }
    }

    void onMenuChanged(EvalMenuList.SubMenu MenuType)
    {
        mMenuType = MenuType;
        openScheduledFormsFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the scheduled-forms screen triggers a count refresh, whatever the result
        // code.
        if (requestCode == RC_SCHEDULEASMT)
        {
            refreshSubMenuCount();
        }
    }
}
