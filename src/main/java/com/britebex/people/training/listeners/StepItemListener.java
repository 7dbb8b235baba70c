/*
 * Callbacks for a step row: one for its overflow button with the clicked View, one for its primary
 * action.
 */
package com.britebex.people.training.listeners;

import android.view.View;

import com.britebex.people.training.model.response.PathwayListResponse;

public interface StepItemListener {

    void onMoreButtonClicked(View view, PathwayListResponse.Step step);

    void onPrimaryActionClicked(PathwayListResponse.Step step);
}
