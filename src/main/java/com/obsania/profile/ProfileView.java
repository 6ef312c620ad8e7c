/*
 * Shows a loaded profile and reacts to a finished update.
 */
package com.obsania.profile;

import com.dto.Profile;

public interface ProfileView {
    void displayProfile(Profile profile);
    void afterUpdate(String status);
}
