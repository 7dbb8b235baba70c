/*
 * Supplies the items and the placeholder text for a drop-down question. The item list comes from
 * the question's master answers unless a location employee list is available. The location id is
 * set only by the four-argument constructor.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.model.Employee;
import com.britebex.people.model.QuestionEntity;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class DropDownViewModel extends ViewGroupViewModel {

  String locationId = null;
  String placeHolder;

  public DropDownViewModel(String trnAuditId, QuestionEntity queEty, String placeHolder) {
    super(trnAuditId, queEty);
    this.placeHolder = placeHolder;
  }

  public DropDownViewModel(String trnAuditId, QuestionEntity queEty, String placeHolder, String locationId) {
    super(trnAuditId, queEty);
    this.locationId = locationId;
    this.placeHolder = placeHolder;
  }

  private String getLocation() {
    return locationId;
  }

  public ArrayList<Employee> getLocationEmployees() {
    String location = getLocation();
    ArrayList<Employee> employees = null;
    if (location == null)
      return null;
    return employees;
  }

  /**
   * Returns a fresh list, so the view can change it without altering the list it was copied from.
   */
  public ArrayList<FilterSubCategories> getItemList() {
    return new ArrayList<>(getLocationEmployees() == null ? getMstAnswers() : getLocationEmployees());
  }

  public String getPlaceHolder() {
    return placeHolder;
  }
}
