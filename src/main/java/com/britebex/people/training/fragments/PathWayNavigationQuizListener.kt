/*
 * Maps each step action of a quiz step onto PathWayListFragment calls. Continue and review both
 * open the quiz web view with codes 1002 and 1003, and the other actions use the fragment's shared
 * handlers.
 */
package com.britebex.people.training.fragments

import com.britebex.people.training.constants.StepActionType

class PathWayNavigationQuizListener(private val fragment: PathWayListFragment): StepActionType.StepActionListener {
    override fun onUpdateStep() {
        fragment.updateStep()
    }

    override fun onContinueStep() {
        fragment.redirectToQuizWebView(1002)
    }

    override fun onReviewStep() {
        fragment.redirectToQuizWebView(1003)
    }

    override fun onPickupStep() {
        fragment.showPickupConfirmationDialog()
    }

    override fun onDiscard() {
        fragment.showDiscardConfirmationDialog()
    }
}
