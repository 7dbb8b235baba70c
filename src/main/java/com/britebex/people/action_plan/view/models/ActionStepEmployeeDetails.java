/*
 * Describes an employee assigned to an action step as a filter sub-category, so the employee's id
 * and name are the inherited category id and category name.
 */
package com.britebex.people.action_plan.view.models;

import com.britebex.people.filters.interfaces.FilterSubCategories;

public interface ActionStepEmployeeDetails extends FilterSubCategories {
    String getTrnId();
    String getTrnActionStepId();
    int getEmployeeStatus();
    String getEmpImageUrl();
    String getEmpTitle();
    void setTrnId(String trnId);
    void setEmployeeStatus(int status);

    default String getEmpId() {
        return getCategoryId();
    }

    default String getEmpName() {
        return getCategoryName();
    }
}
