package com.obsania.termsandconditions;

import android.content.Context;

/**
 * This View used to gdpr details.
 */

public interface GdprView {
    /**
     * Called once the settings response has been handled, also when the response object was empty.
     */
    void afterGDPR(Context context);
}
