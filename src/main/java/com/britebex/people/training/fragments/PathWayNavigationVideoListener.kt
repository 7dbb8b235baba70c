/*
 * Maps each step action of a video step onto PathWayListFragment calls. Continue and review both
 * open the video web view with codes 1002 and 1003, and the other actions use the fragment's
 * shared handlers.
 */
package com.britebex.people.training.fragments

import com.britebex.people.training.constants.StepActionType

class PathWayNavigationVideoListener (private val fragment: PathWayListFragment) : StepActionType.StepActionListener {
    override fun onUpdateStep() {
        fragment.updateStep()
    }

    override fun onContinueStep() {
        fragment.redirectToVideoWebView(1002)
    }

    override fun onReviewStep() {
        fragment.redirectToVideoWebView(1003)
    }

    override fun onPickupStep() {
        fragment.showPickupConfirmationDialog()
    }

    override fun onDiscard() {
        fragment.showDiscardConfirmationDialog()
    }
}
