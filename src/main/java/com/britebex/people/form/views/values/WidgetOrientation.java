/*
 * Two layout directions, horizontal and vertical, for form answer widgets.
 */
package com.britebex.people.form.views.values;

public enum WidgetOrientation {

    HORIZONTAL,
    VERTICAL

}
