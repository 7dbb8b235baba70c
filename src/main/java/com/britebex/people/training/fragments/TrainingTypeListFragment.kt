/*
 * Shows the list of training sub-menus inside a parent TrainingMenuFragment and keeps their item
 * counts up to date. On view creation it binds the layout, gets the view model, wires
 * pull-to-refresh and the count observer, then picks the active sub-menu and builds or refreshes
 * the list. Selections go to the parent through onMenuChanged. Count requests all pass through
 * getSubMenuCount, which checks the view model's isWaitingForResponse flag so it does not start a
 * second request while one is pending; the observer writes the returned counts into subMenus and
 * rebuilds the list.
 */
package com.britebex.people.training.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.britebex.people.R
import com.britebex.people.databinding.FragmentAsmtTypeListBinding
import com.britebex.people.training.adapters.TrainingTypeListingSectionAdapter
import com.britebex.people.training.constants.TrainingMenuList
import com.britebex.people.training.model.response.TrainingMenuCountResponse
import com.britebex.people.training.viewmodel.TrainingTypeListViewModel
import com.britebex.people.util.NetworkDetector

/**
 * Training child fragment representing the list of training type
 */

class TrainingTypeListFragment : Fragment() {
    private lateinit var binding : FragmentAsmtTypeListBinding
    private lateinit var trainingTypeListViewModel : TrainingTypeListViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_asmt_type_list, container, false)
        trainingTypeListViewModel = ViewModelProvider(this).get(TrainingTypeListViewModel::class.java)

        // Listeners and observers are set up before refreshTrainingTypes, because that call can
        // start the count request whose response the observer handles.
        setListeners()
        setObservers()
        refreshTrainingTypes()

        return binding.root
    }
    /**
     * This observer will observe response from server and update the data in viewModel as well as UI
     */
    private fun setObservers(){
        trainingTypeListViewModel.trainingMenuCountResponse.observe(viewLifecycleOwner){
            // The loader is hidden on every response, including failures. Counts are applied only
            // when the status is 200 and the body is not null.
            showHideLoader(false)

            if (it.statusCode == 200 && it.body != null){
                (it.body as TrainingMenuCountResponse).let { body ->
                    trainingTypeListViewModel.subMenus.forEach { subMenu ->
                        when(subMenu){
                            TrainingMenuList.SubMenu.MY -> {
                                subMenu.itemCount = body.myTrainingCount
                            }
                            TrainingMenuList.SubMenu.TEAM -> {
                                subMenu.itemCount = body.teamTrainingCount
                            }
                            else -> {}
                        }
                    }
                    // The list is rebuilt from subMenus so that the new counts show in the
                    // adapter.
                    updateCount()
                }
            }
        }
    }

    /**
     * Refreshing the training types
     */
    private fun refreshTrainingTypes() {
        // The list is prepared first because the fallback below reads menuTypeDetails[0][0].
        trainingTypeListViewModel.prepareTrainingTypeList(trainingTypeListViewModel.subMenus)

        // The MENU_TYPE argument is used only if it is present and passes checkPermission against
        // appPermissions. For example, if MENU_TYPE is TEAM but the permission check fails,
        // menuType becomes the first item of the first section.
        if (arguments?.getSerializable("MENU_TYPE") as TrainingMenuList.SubMenu? != null && (arguments?.getSerializable("MENU_TYPE") as TrainingMenuList.SubMenu).checkPermission(
                trainingTypeListViewModel.appPermissions)){
            trainingTypeListViewModel.menuType = ((arguments?.getSerializable("MENU_TYPE") as TrainingMenuList.SubMenu))
        } else {
            trainingTypeListViewModel.menuType = trainingTypeListViewModel.menuTypeDetails!!.get(0).get(0)
        }

        // When the fragment is opened from the notification tab, the chosen menu is opened
        // straight away, the list is built and the counts are requested. Otherwise the existing
        // list is refreshed.
        if (arguments!!.getBoolean("extra_from_fcm_tab")){
            openRelatedTraining(trainingTypeListViewModel.menuType!!)

            if(trainingTypeListViewModel.menuTypeDetails!!.isNotEmpty()){
                setTrainingTypeList()
            }
            // The selected row is highlighted only when R.bool.isMobile is false.
            if (trainingTypeListViewModel.typeListingSectionAdapter != null && !activity!!.resources.getBoolean(R.bool.isMobile)) {
                trainingTypeListViewModel.typeListingSectionAdapter!!.setSelectedItem(trainingTypeListViewModel.menuType!!)
            }

            getSubMenuCount()
        } else {
            refreshList()
            getSubMenuCount()
        }
    }

    /**
     * Setting the pull-to-refresh listener
     */

    private fun setListeners(){
        // Pull-to-refresh only asks for new counts; it does not rebuild the menu list itself.
        binding.srl.setOnRefreshListener{
            getSubMenuCount()
        }
    }

    /**
     * Controlling the loader visibility
     * @param status This boolean variable will decide whether to show/hide the loader
     */

    private fun showHideLoader(status : Boolean){
        binding.srl.isRefreshing = status
    }

    /**
     * This function will refresh the whole list and, on tablets, open the current menu
     */

    private fun refreshList() {
        // The adapter is kept in the view model, so an existing one is just notified. A new one is
        // built only if there are menu details to show.
        if(trainingTypeListViewModel.typeListingSectionAdapter != null)
            trainingTypeListViewModel.typeListingSectionAdapter!!.notifyDataSetChanged()
        else {
            if (trainingTypeListViewModel.menuTypeDetails!!.isNotEmpty())
                setTrainingTypeList()
        }

        // When isMobile is false, the current menuType is opened in the parent as soon as the list
        // refreshes.
        if (activity != null && !activity!!.resources.getBoolean(R.bool.isMobile)) {
            openRelatedTraining(trainingTypeListViewModel.menuType!!)
        }
    }


    /**
     * This function will sets the List of training type
     */

    private fun setTrainingTypeList() {
        // The adapter is stored in the view model so refreshList and updateCount can reach it
        // later. The grid has a single vertical column.
        trainingTypeListViewModel.typeListingSectionAdapter = TrainingTypeListingSectionAdapter(activity!!, trainingTypeListViewModel.menuTypeDetails!!)
        val mLayoutManager = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)

        binding.rvAsmtType.layoutManager = mLayoutManager
        binding.rvAsmtType.itemAnimator = DefaultItemAnimator()
        binding.rvAsmtType.adapter = trainingTypeListViewModel.typeListingSectionAdapter

        trainingTypeListViewModel.typeListingSectionAdapter!!.setOnItemClickListener(object :
            TrainingTypeListingSectionAdapter.TrainingTypeSelectionListener {
            // Selections without a type are ignored.
            override fun onOptionSelected(section: Int, position: Int, type: TrainingMenuList.SubMenu?) {
                if (type != null) {
                    openRelatedTraining(type)
                }
            }
        })
    }

    /**
     * Opening related menu
     * @param openFragment This parameter will define the supposed to open fragment
     */

    private fun openRelatedTraining(openFragment: TrainingMenuList.SubMenu) {
        // If there is no parent fragment, nothing happens and menuType stays unchanged. Otherwise
        // menuType is saved before the parent is told to switch.
        val fragment = parentFragment as TrainingMenuFragment?
        if (fragment != null) {
            trainingTypeListViewModel.menuType = openFragment
            fragment.onMenuChanged(openFragment)
        }
    }

    /**
     * Lets other code trigger a count refresh through the same guarded path.
     */
    fun refreshSubMenuCountsFromDetail(){
        getSubMenuCount()
    }

    /**
     * This function will initiate api call to get the count
     */

    private fun getSubMenuCount() {
        // The request is skipped while one is pending or when there is no connection. In that case
        // the loader is hidden so the pull-to-refresh spinner does not stay on.
        if (!trainingTypeListViewModel.isWaitingForResponse && NetworkDetector().isConnectingToInternet()){
            showHideLoader(true)
            trainingTypeListViewModel.isWaitingForResponse = true
            trainingTypeListViewModel.getTrainingMenuCountFromApi()
        } else {
            showHideLoader(false)
        }
    }

    private fun updateCount(){
        // The list is updated only while the activity is still alive, since a response can arrive
        // after it is gone.
        if (activity != null && !activity!!.isDestroyed){
            trainingTypeListViewModel.prepareTrainingTypeList(trainingTypeListViewModel.subMenus)

            trainingTypeListViewModel.typeListingSectionAdapter?.notifyDataSetChanged()
        }
    }
}
