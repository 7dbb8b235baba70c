/*
 * Mutable holder for one piece of tab content. It is keyed by its own id, a parent content id and
 * a content key id, and it carries full and short forms of a value and of a page title, plus a
 * detail text. Every field is a String with a getter and setter and no checks, so any of them may
 * be null.
 */
package com.britebex.people.model;

public class AppTabContent {

    private String id;

    private String appContentId;

    private String contentKeyId;

    private String contentValue;

    /**
     * This is the short form of contentValue, and nothing here keeps the two consistent.
     */
    private String contentValueSmall;

    private String detail;

    private String pageTitle;

    private String pageTitleSmall;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppContentId() {
        return appContentId;
    }

    public void setAppContentId(String appContentId) {
        this.appContentId = appContentId;
    }

    public String getContentKeyId() {
        return contentKeyId;
    }

    public void setContentKeyId(String contentKeyId) {
        this.contentKeyId = contentKeyId;
    }

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public String getContentValueSmall() {
        return contentValueSmall;
    }

    public void setContentValueSmall(String contentValueSmall) {
        this.contentValueSmall = contentValueSmall;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitleSmall() {
        return pageTitleSmall;
    }

    public void setPageTitleSmall(String pageTitleSmall) {
        this.pageTitleSmall = pageTitleSmall;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into 'null' inside the quotes, so an unset field
        // looks the same as the literal text null.
        return "AppTabContent{" +
                "id='" + id + '\'' +
                ", appContentId='" + appContentId + '\'' +
                ", contentKeyId='" + contentKeyId + '\'' +
                ", contentValue='" + contentValue + '\'' +
                ", contentValueSmall='" + contentValueSmall + '\'' +
                ", detail='" + detail + '\'' +
                ", pageTitle='" + pageTitle + '\'' +
                ", pageTitleSmall='" + pageTitleSmall + '\'' +
                '}';
    }
}
