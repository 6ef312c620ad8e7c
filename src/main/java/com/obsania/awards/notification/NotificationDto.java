/*
 * Lombok generates getters, setters, equals, hashCode and toString, making this a mutable holder
 * for one parsed notification and its optional call-to-action.
 */
package com.obsania.awards.notification;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class NotificationDto {
    private String notificationId;
    private String senderId;
    private String senderName;
    private String shortMessage;
    private String longMessage;
    private String dateText;
    private String imgUrl;
    private String eventId;
    private String actionId;
    private String readMessage;
    private String moduleId;
    private CtaActionDto ctaActionDto;
}
