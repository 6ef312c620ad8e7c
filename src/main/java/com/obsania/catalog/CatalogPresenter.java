/*
 * Requests for the paged catalog and a folder's paged catalog.
 */
package com.obsania.catalog;

public interface CatalogPresenter {
    void getCatalogList(int limitStart, int limitEnd);
    void getFolderCatalogList(String folderId, String isfavUser, int limitStart, int limitEnd);
}
