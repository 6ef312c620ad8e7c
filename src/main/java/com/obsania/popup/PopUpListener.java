/*
 * Callback a popup uses on close so its host shows the next.
 */
package com.obsania.popup;

public interface PopUpListener {
    void showNextPopup();
}
