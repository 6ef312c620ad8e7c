package com.enums;

/**
 * Where the open content was launched from (home, channel, learning path, catalog, downloads or
 * view all); held in Config.contentFrom.
 */
public enum ContentFrom {
    /**
     * OfflineLibraryAdapter sets DOWNLOAD_CONTENT_CATALOG for every stored library file it opens.
     */
    HOME_CONTENT, HOME_LP_CONTENT, HOME_CHANNEL_CONTENT, HOME_CHANNEL_LP_CONTENT,
    CHANNEL_CONTENT, CHANNEL_LP_CONTENT, LP_CONTENT, CATALOG_CONTENT,
    DOWNLOAD_CONTENT_CATALOG, DOWNLOAD_CONTENT_CHANNEL, DOWNLOAD_CONTENT_LP,
    VA_CHANNEL_CONTENT, VA_DIRECT_CONTENT, VA_LP_CONTENT
}
