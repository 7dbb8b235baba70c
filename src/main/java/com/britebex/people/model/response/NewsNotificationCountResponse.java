package com.britebex.people.model.response;

/**
 * Body of api/communication/notificationCounts: unread news and unread critical news of the
 * employee. Missing keys give 0.
 */
public class NewsNotificationCountResponse {

    private int totalUnRead;
    private int totalCritical;

    public int getTotalUnRead() {
        return totalUnRead;
    }

    public int getTotalCritical() {
        return totalCritical;
    }
}
