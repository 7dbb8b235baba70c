/*
 * Forwards each step action of a checklist step to the owning PathWayListFragment: update, pickup
 * and discard use the fragment's shared handlers, and continue reopens the checklist with code
 * 1005 in CONTINUE fill mode.
 */
package com.britebex.people.training.fragments

import com.britebex.people.form.values.AuditFillMode
import com.britebex.people.training.constants.StepActionType

class PathWayNavigationCheckListListener(private val fragment: PathWayListFragment): StepActionType.StepActionListener {
    override fun onUpdateStep() {
        fragment.updateStep()
    }

    override fun onContinueStep() {
        fragment.redirectToCheckList(1005, AuditFillMode.CONTINUE)
    }

    /**
     * Review loads the report instead of reopening the checklist.
     */
    override fun onReviewStep() {
        fragment.loadReport()
    }

    override fun onPickupStep() {
        fragment.showPickupConfirmationDialog()
    }

    override fun onDiscard() {
        fragment.showDiscardConfirmationDialog()
    }
}
