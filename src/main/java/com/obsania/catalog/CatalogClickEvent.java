/*
 * Contract for catalog screen actions: item clicks, opening content by document key or CommonData,
 * empty results, filter results and checkbox selection.
 */
package com.obsania.catalog;

import android.content.Context;

import com.utils.CommonData;

public interface CatalogClickEvent {

    public void itemClicked(int views, Context cntx);

    public void viewContent(String dockey, Context cntx);
    public void viewContentArrow(CommonData commonData);
    public void oldViewContent(CommonData commonData, Context cntx);
    public void noDataFound();
    public void showFilterResult();
    public void onListItemCheckSelect();
    public void multipleCheckboxtoRemove();
}
