package com.obsania.downloads;

import com.utils.Config;

/**
 * Lookup table for switching on Config.restIdentifier: each constant's ordinal maps to a case
 * number, and 0 means no case.
 */
class DownloadActivityRestIdentifierCases {
    // Maps rest identifiers to their switch case index
    static final int[] restIdentifierCases = new int[Config.restIdentifier.values().length];

    static {
        // The catch lets the class still load if the runtime enum no longer has this constant;
        // that case then just never matches.
        try {
            // Only GET_NOTIFICATION_COUNT gets case 1; every other constant stays 0 and so matches
            // no case.
            restIdentifierCases[Config.restIdentifier.GET_NOTIFICATION_COUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
