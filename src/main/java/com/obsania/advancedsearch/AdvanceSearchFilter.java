/*
 * Callback through which the adapter passes the current selected tag IDs after each toggle.
 */
package com.obsania.advancedsearch;

import java.util.ArrayList;

interface AdvanceSearchFilter {
    void enableOrDisableFilter(ArrayList<String> filterList);

    void tagOnSelected();

}
