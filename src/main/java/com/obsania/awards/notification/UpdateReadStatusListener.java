/*
 * Callback that receives the id of an item whose read status should change.
 */
package com.obsania.awards.notification;

public interface UpdateReadStatusListener {
    void updateReadStatus(String id);
}
