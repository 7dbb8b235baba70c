package com.britebex.people.form.interfaces;

/**
 * Setup steps a form widget implements: inflate views, configure, attach listeners, and fill in
 * answers already given.
 */
public interface WidgetViewInitializer {

    void inflateViews();

    void setConfigurations();

    void setListeners();

    void populateGivenAnswers();
}
