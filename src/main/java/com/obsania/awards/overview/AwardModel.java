/*
 * Reads awards data from the local login database: the stored award templates, and whether
 * notifications are enabled for the user and organisation held in Config. Each method opens its
 * own LoginDatabaseHandler and logs any exception instead of throwing it.
 */
package com.obsania.awards.overview;

import android.content.Context;

import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dto.AwardsTemplate;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class AwardModel {

    public List<AwardsTemplate> getAwardTemplate(Context context) {
        List<AwardsTemplate> templateDetails = new ArrayList<>();
        try {
            LoginDatabaseHandler databaseHandler = new LoginDatabaseHandler(context);
            templateDetails = databaseHandler.getAwardsDetails(context);
        } catch (Exception e) {
            Logger.error("Awards_template_get ", e);
        }
        return templateDetails;
    }
    /**
     * A database error yields false, the same as notifications being off.
     */
    public boolean getNotificationEnabledStatus(Context context) {
        boolean isNotificationEnabled = false;
        try {
            LoginDatabaseHandler databaseHandler = new LoginDatabaseHandler(context);
            isNotificationEnabled = databaseHandler.getIsNotificationEnabled(Config.user_id,Config.org_id);
        } catch (Exception e) {
            Logger.error("Awards_template_get ", e);
        }
        return isNotificationEnabled;
    }
}
