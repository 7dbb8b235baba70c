/*
 * Builds the data for a screen that lists training types: it fetches menu counts through
 * TrainingApiRepository and publishes them as LiveData, and it groups sub menus by permission.
 * Permissions are read once, when the view model is created. prepareTrainingTypeList must run
 * before menuTypeDetails is read, because that property hands back the same internal list the
 * method clears and refills.
 */
package com.britebex.people.training.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.britebex.app.login.network_layer.model.ApiResponse
import com.britebex.people.model.AppPermissions
import com.britebex.people.training.adapters.TrainingTypeListingSectionAdapter
import com.britebex.people.training.constants.TrainingMenuList
import com.britebex.people.training.constants.TrainingMenuList.SubMenu
import com.britebex.people.training.repository.TrainingApiRepository
import com.britebex.people.training.repository.TrainingDBRepository

class TrainingTypeListViewModel : ViewModel() {
    val subMenus = SubMenu.values()
    private val mMenuListDetails: MutableList<MutableList<SubMenu>> = ArrayList()
    var isWaitingForResponse: Boolean = false
    var typeListingSectionAdapter: TrainingTypeListingSectionAdapter? = null
    private var mAppPermissions: AppPermissions = TrainingDBRepository().appPermissions
    var trainingMenuCountResponse: MutableLiveData<ApiResponse> = MutableLiveData()

    var menuType: SubMenu? = null

    fun getTrainingMenuCountFromApi(){
        TrainingApiRepository().getTrainingCount {
            // The waiting flag is cleared before the response is published, so observers already
            // see it as false.
            isWaitingForResponse = false
            trainingMenuCountResponse.value =  it
        }
    }

    val menuTypeDetails: MutableList<MutableList<SubMenu>> get() {
        return mMenuListDetails
    }

    val appPermissions: AppPermissions get() {
        return mAppPermissions
    }

    // Groups the permitted sub menus by their parent menu, skipping empty groups.
    fun prepareTrainingTypeList(subMenus: Array<SubMenu>) {
        // Clearing first means that repeated calls replace the groups instead of appending to
        // them.
        mMenuListDetails.clear()
        // Groups follow the TrainingMenuList declaration order, and the sub menus inside each
        // group keep their input order. For example, inputs [a1, b1, a2] give [[a1, a2], [b1]].
        for (menuList in TrainingMenuList.values()) {
            val subMenuList: MutableList<SubMenu> = ArrayList()
            for (submenu in subMenus) {
                if (menuList == submenu.parentMenu() && submenu.checkPermission(mAppPermissions)) {
                    subMenuList.add(submenu)
                }
            }
            if (subMenuList.size != 0) mMenuListDetails.add(subMenuList)
        }
    }
}
