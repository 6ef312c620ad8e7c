/*
 * Gets a parsed catalog page or a failure signal.
 */
package com.obsania.catalog;

import com.utils.CommonData;

import java.util.ArrayList;

public interface CatalogView {

    public void updateCatalogPage(ArrayList<CommonData> commonDatas);
    public void onCatalogError();
}
