package com.britebex.people.form.interfaces;

/**
 * Marker interface with no methods; implementing it only groups types under this one type.
 */
public interface WidgetViewModelHandler {
}
