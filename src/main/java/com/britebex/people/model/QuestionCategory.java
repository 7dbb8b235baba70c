/*
 * Plain holder for a question category's id, name, help text and two access strings, with getters
 * and setters and no behaviour. Unlike FormCategory, it does not implement FilterSubCategories.
 */
package com.britebex.people.model;

public class QuestionCategory {

    String iId;
    String categoryName;
    String help;
    /**
     * accessID differs in case from Form's accessId, and name-based mappers match names
     * case-sensitively.
     */
    String accessID;
    String appAccess;

    public String getiId() {
        return iId;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getAccessID() {
        return accessID;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public String getAppAccess() {
        return appAccess;
    }

    public void setAppAccess(String appAccess) {
        this.appAccess = appAccess;
    }
}
