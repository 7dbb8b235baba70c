/*
 * Forwards each step action of a knowledge-content step to the owning PathWayListFragment.
 * Continue and review open the same content web view and differ only in the code passed, 1002
 * versus 1003.
 */
package com.britebex.people.training.fragments

import com.britebex.people.training.constants.StepActionType

class PathWayNavigationKnowledgeContentListener (private val fragment: PathWayListFragment) : StepActionType.StepActionListener {
    override fun onUpdateStep() {
        fragment.updateStep()
    }

    override fun onContinueStep() {
        fragment.redirectToKnowledgeContentWebView(1002)
    }

    override fun onReviewStep() {
        fragment.redirectToKnowledgeContentWebView(1003)
    }

    override fun onPickupStep() {
        fragment.showPickupConfirmationDialog()
    }

    override fun onDiscard() {
        fragment.showDiscardConfirmationDialog()
    }
}
