/*
 * Contract for requesting one page of notifications and for marking all notifications read.
 */
package com.obsania.awards.notification;

public interface NotificationPresenter {
    void getNotificationList(String searchText, String sortByOrder, String pageSize, String pageIndex, String filterBy);
    void setReadAll();
}
