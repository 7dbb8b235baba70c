/*
 * Relays state changes of a quiz step to PathWayListFragment: a refresh reloads action data, and
 * starting the step opens the quiz web view with code 1001.
 */
package com.britebex.people.training.fragments

import com.britebex.people.training.constants.StepActionType

class PathWayStateQuizListener(private val fragment: PathWayListFragment): StepActionType.StateChangeLister {
    override fun onAdapterRefresh() {
        fragment.refreshActionData()
    }

    override fun onStartStep() {
        fragment.redirectToQuizWebView(1001)
    }
}
