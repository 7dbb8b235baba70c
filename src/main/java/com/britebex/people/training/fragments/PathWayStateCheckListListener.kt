/*
 * Relays state changes of a checklist step to PathWayListFragment: a refresh reloads action data,
 * and starting the step opens the checklist with code 1004 in NEW fill mode.
 */
package com.britebex.people.training.fragments

import com.britebex.people.form.values.AuditFillMode
import com.britebex.people.training.constants.StepActionType

class PathWayStateCheckListListener(private val fragment: PathWayListFragment): StepActionType.StateChangeLister {
    override fun onAdapterRefresh() {
        fragment.refreshActionData()
    }

    override fun onStartStep() {
        fragment.redirectToCheckList(1004,
            AuditFillMode.NEW)
    }
}
