package com.enums;

/**
 * The rows of the More screen.
 */
public enum MoreOptionsMenu {
    /**
     * values() returns these constants in declared order, from AWARDS to LOGOUT.
     */
    AWARDS, ASSESSMENT, FAVORITES, DOWNLOADS, REMOVE_DOWNLOADS, EDIT_ACCOUNT, LOGOUT
}
