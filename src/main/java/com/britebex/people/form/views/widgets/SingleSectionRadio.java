package com.britebex.people.form.views.widgets;

import android.content.Context;

import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;

/**
 * Single choice shown as a list of classic radio buttons; it behaves like SingleSectionButton.
 */
public class SingleSectionRadio extends SingleSectionButton {

    public SingleSectionRadio(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context, viewModelHandler, questionActionListener, false);
    }
}
