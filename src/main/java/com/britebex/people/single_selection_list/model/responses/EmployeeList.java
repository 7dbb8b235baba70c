/*
 * Holds one page of employees and a hasMore flag that tells whether more results follow. Both are
 * set only from outside, since there are no setters. The nested Employee exposes each row through
 * the ItemDataHandler getters, and keeps a checked flag that callers toggle with setChecked.
 */
package com.britebex.people.single_selection_list.model.responses;

import com.britebex.people.single_selection_list.datahandler.ItemDataHandler;

import java.io.Serializable;
import java.util.List;

public class EmployeeList {
    private List<Employee> employees;
    private boolean hasMore;

    public List<Employee> getEmployees() {
        return employees;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * A non-static inner class, so each Employee is tied to an enclosing EmployeeList instance.
     */
    public class Employee implements ItemDataHandler, Serializable {
        private int id;
        private String empName;
        private String fullName;
        private String imageUrl;
        private int titleId;
        private String title;
        private String homeLocationAbbr;
        private int empId;
        private int homeLocationId;

        /**
         * Package-private and changed only through setChecked here; it defaults to false.
         */
        boolean checked;


    @Override
    public String getId() {
        // The int id is returned as decimal text, e.g. 42 becomes "42".
        return String.valueOf(id);
    }

    @Override
    public String getName() {
        // The display name is fullName; empName is not used by any getter.
        return fullName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getProfilePicUrl() {
        return imageUrl;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean showProfileImage() {
        return true;
    }
}

}
