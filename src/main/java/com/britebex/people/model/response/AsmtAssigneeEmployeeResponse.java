package com.britebex.people.model.response;

/**
 * Element type of the scheduled list's assignee list field. The list is never filled or read, so
 * the class has no members.
 */
public class AsmtAssigneeEmployeeResponse {
}
