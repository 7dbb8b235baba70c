/*
 * Relays state changes of a video step to PathWayListFragment: a refresh reloads action data, and
 * starting the step opens the video web view with code 1001.
 */
package com.britebex.people.training.fragments

import com.britebex.people.training.constants.StepActionType

class PathWayStateVideoListener (private val fragment: PathWayListFragment) : StepActionType.StateChangeLister {
    override fun onAdapterRefresh() {
        fragment.refreshActionData()
    }

    override fun onStartStep() {
        fragment.redirectToVideoWebView(1001)
    }
}
