/*
 * Inflates a fixed label layout that spans the parent's width and wraps its height; it has no
 * configuration, listeners or answer to populate.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.britebex.people.R;
import com.britebex.people.form.views.values.WidgetView;

public class Label extends WidgetView {
    public Label(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_widget_label, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
