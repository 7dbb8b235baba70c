/*
 * Inflates the lay_widget_mpla layout and leaves configuration, listeners and answer population
 * empty, so it shows static content and keeps no answer state.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;

import com.britebex.people.R;
import com.britebex.people.form.views.values.WidgetView;

public class MPLA extends WidgetView {
    public MPLA(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_widget_mpla, this);
    }

    @Override
    public void setConfigurations() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void populateGivenAnswers() {

    }

}
