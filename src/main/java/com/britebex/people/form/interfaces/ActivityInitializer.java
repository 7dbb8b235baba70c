package com.britebex.people.form.interfaces;

import android.content.Intent;

/**
 * Setup steps an activity implements: reading intent data, views, app bar, data, listeners,
 * configuration and data params; the interface fixes no call order.
 */
public interface ActivityInitializer {

    void getIntentData(Intent intent);

    void initViews();

    void initAppbar();

    void populateData();

    void setListeners();

    void setConfigurations();

    void initDataParams();
}
