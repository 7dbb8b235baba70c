package com.britebex.people.model.response;

import com.britebex.people.model.Employee;

/**
 * One page of the filter screen's employee list. hasMore tells whether a further page exists.
 */
public class FilterEmployeeListResponse {

    private Employee[] employees;

    private boolean hasMore;

    public Employee[] getEmployees() {
        return employees;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
