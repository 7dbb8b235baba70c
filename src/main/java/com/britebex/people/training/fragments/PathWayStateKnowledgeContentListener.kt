/*
 * Relays state changes of a knowledge-content step to PathWayListFragment: a refresh reloads
 * action data, and starting the step opens the content web view with code 1001.
 */
package com.britebex.people.training.fragments

import com.britebex.people.training.constants.StepActionType

class PathWayStateKnowledgeContentListener(private val fragment: PathWayListFragment): StepActionType.StateChangeLister {
    override fun onAdapterRefresh() {
        fragment.refreshActionData()
    }

    override fun onStartStep() {
        fragment.redirectToKnowledgeContentWebView(1001)
    }
}
