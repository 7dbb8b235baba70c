/*
 * Hosts a PathWayListFragment under a header built from the training submenu chosen on the
 * previous screen. onCreate inflates the layout, reads the SubMenu passed as the "MENU_TYPE" extra
 * and builds the header from it. It then adds the fragment, passing on all the intent extras as
 * its arguments. Back, from the header button or the system, finishes the activity.
 */
package com.britebex.people.training.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.britebex.people.BaseActivity
import com.britebex.people.R
import com.britebex.people.databinding.ActivityPathwaysListHolderBinding
import com.britebex.people.training.constants.TrainingMenuList
import com.britebex.people.training.fragments.PathWayListFragment

class PathwayListHolderActivity : BaseActivity() {
    private var pathWayListFragment: PathWayListFragment? = null
    lateinit var binding: ActivityPathwaysListHolderBinding
    lateinit var mMenuList: TrainingMenuList.SubMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pathways_list_holder)
        // The intent must carry a TrainingMenuList.SubMenu under "MENU_TYPE", or this non-null
        // cast throws; it must run before initHeader, which reads mMenuList.
        mMenuList = intent.getSerializableExtra("MENU_TYPE") as TrainingMenuList.SubMenu
        initHeader()
        openServiceBoardManagerFragment()
    }

    private fun initHeader() {
        binding.layHeader.btnHeaderBack.setOnClickListener {
            onBackPressed()
        }
        binding.layHeader.tvHeaderTitle.text = getHeaderTitle()
    }

    private fun openServiceBoardManagerFragment() {
        pathWayListFragment = PathWayListFragment()
        pathWayListFragment?.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(
            binding.flWebView.id,
            pathWayListFragment!!,
            PathWayListFragment::class.java.canonicalName
        ).commit()
    }

    override fun onBackPressed() {
        finish()
    }

    private fun getHeaderTitle(): String {
        return if (mMenuList != null) {
            if (mMenuList!!.titleHeader().isNotEmpty()) {
                // For example, header "A" with title "B" gives "A - B"; an empty header gives just
                // "B".
                mMenuList!!.titleHeader() + " - " + resources.getString(mMenuList!!.title)
            } else {
                resources.getString(mMenuList!!.title)
            }
        } else resources.getString(R.string.app_name)
    }
}
