/*
 * Read-only view of a person's picture URL, display name, title and int id.
 */
package com.britebex.people.asmt_list.scheduled.interfaces;

import java.io.Serializable;

public interface EmployeeInfo extends Serializable {
    String getImageUrl();

    String getUiName();

    String getTitle();

    int getId();
}
