/*
 * Hosts a training menu. On creation it reads the submenu type from its arguments and places a
 * TrainingTypeListFragment in the list container. When onMenuChanged receives a new submenu, the
 * pathway list opens in one of two ways: as a PathWayListFragment in the detail container when the
 * layout has one, or otherwise in PathwayListHolderActivity, started for a result. Both children
 * get a bundle built from this fragment's arguments plus the current menu type. Returning from
 * that activity, or an outside call to refreshSubMenuCount, asks the type list to refresh its
 * submenu counts.
 */
package com.britebex.people.training.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.britebex.people.R
import com.britebex.people.databinding.FragmentAsmtMenuBinding
import com.britebex.people.training.activity.PathwayListHolderActivity
import com.britebex.people.training.constants.TrainingMenuList

class TrainingMenuFragment : Fragment() {

    private lateinit var mActivity: Activity
    private lateinit var binding: FragmentAsmtMenuBinding

    private var mFragmentManager: FragmentManager? = null
    private var mTrainingTypeListFragment: TrainingTypeListFragment? = null
    private var pathwayListFragment: PathWayListFragment? = null
    private var mMenuType: TrainingMenuList.SubMenu? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not an Activity. mActivity is later used as the
        // Intent context.
        mActivity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_asmt_menu, container, false)

        // This throws if no arguments were set. The type read here is passed to every child bundle
        // under MENU_TYPE until onMenuChanged replaces it.
        mMenuType = arguments!!.getSerializable("extra_from_fcm_training_submenu_type") as TrainingMenuList.SubMenu?

        openTypeListFragment()

        return binding.root
    }

    /**
     * The manager is cached from childFragmentManager on first access, so child fragments nest
     * inside this fragment.
     */
    private val fm: FragmentManager
        get() {
            if (mFragmentManager == null)
                mFragmentManager = childFragmentManager
            return mFragmentManager!!
        }

    /**
     * Each read begins a new transaction, so every use must be chained through to its commit.
     */
    private val ft: FragmentTransaction
        get() = fm.beginTransaction()

    private fun openTypeListFragment() {
        mTrainingTypeListFragment = TrainingTypeListFragment().apply {
            arguments = getBundle()
        }

        // Replacing by container id swaps out any fragment already there. commitAllowingStateLoss
        // lets the transaction run even after state has been saved.
        ft.replace(binding.layTypeList.id, mTrainingTypeListFragment!!, TrainingTypeListFragment::class.java.canonicalName)
            .addToBackStack(TrainingTypeListFragment::class.java.canonicalName)
            .commitAllowingStateLoss()
    }

    private fun openPathwayListFragment() {
        // The detail container only exists in the two-pane layout; otherwise open a separate activity
        if (binding.layTypeListDetail != null) {
            pathwayListFragment = PathWayListFragment().apply {
                arguments = getBundle()
            }

            ft.replace(
                binding.layTypeListDetail!!.id,
                pathwayListFragment!!,
                PathWayListFragment::class.java.canonicalName
            )
                .addToBackStack(PathWayListFragment::class.java.canonicalName)
                .commitAllowingStateLoss()
        } else {
            // The result comes back to onActivityResult under RC_PATHWAY_LIST.
            startActivityForResult(Intent(mActivity, PathwayListHolderActivity::class.java).apply { putExtras(getBundle()) }, RC_PATHWAY_LIST)
        }

        // After the first navigation the extras are gone, so later bundles carry nulls and
        // extra_from_fcm_tab reads as false. The bundle itself stays non-null, so the !! in
        // getBundle does not throw.
        arguments?.clear()
    }

    private fun getBundle(): Bundle {
        return Bundle().apply {
            putSerializable("extra_from_fcm_submenu_type", arguments?.getSerializable(
                "extra_from_fcm_submenu_type"))
            putString("extra_from_fcm_pathway_id", arguments?.getString("extra_from_fcm_pathway_id"))
            putBoolean("extra_from_fcm_tab", arguments!!.getBoolean("extra_from_fcm_tab", false))
            putSerializable("extra_from_fcm_pathway_status", arguments?.getSerializable(
                "extra_from_fcm_pathway_status"))

            putSerializable("MENU_TYPE", mMenuType)
        }
    }

    fun refreshSubMenuCount() {
        mTrainingTypeListFragment?.apply {
            // The refresh is skipped while the type list is hidden or detached.
            if (this.isVisible && !this.isDetached) {
                refreshSubMenuCountsFromDetail()
            }
        }
    }

    fun onMenuChanged(list: TrainingMenuList.SubMenu) {
        mMenuType = list
        openPathwayListFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Counts refresh for any resultCode, including a cancelled return.
        if (requestCode == RC_PATHWAY_LIST)
            refreshSubMenuCount()
    }

    companion object {
        const val RC_PATHWAY_LIST = 102
    }
}
