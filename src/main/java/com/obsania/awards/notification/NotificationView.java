package com.obsania.awards.notification;

import java.util.List;

/**
 * Receives notification pages and the mark-all-read result from NotificationPresenterImpl.
 */
public interface NotificationView {
    void updateAdapter(List<NotificationDto> notificationDtoList, int totalCount);
    void hideProgressBar();
    void readAllUpdate(Boolean isSuccess);
}
