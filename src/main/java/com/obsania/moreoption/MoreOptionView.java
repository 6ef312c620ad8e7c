/*
 * Callback contract the presenter can use to show a message.
 */
package com.obsania.moreoption;

public interface MoreOptionView {
    void showToast(String message);
}
