/*
 * Builds the ordered list of more-options rows from static flags on HomeActivtiy, adding
 * assessment, awards and favorites only when their flags are set and always appending downloads,
 * profile and logout. The awards label is read from the login database for the current Config user
 * and organisation, falling back to "Awards" when that lookup throws. A second method reads
 * organisation names for the stored user name from the same database, returning an empty list on
 * failure. Each call builds a new list, so callers see flag changes only by calling again.
 */
package com.obsania.moreoption;

import android.content.Context;

import com.HomeActivtiy;
import com.R;
import com.common.Logger;
import com.dalletia.LoginDatabaseHandler;
import com.dto.MoreOption;
import com.enums.MoreOptionsMenu;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class MoreOptionPresenterImpl implements MoreOptionPresenter {

    /**
     * Needed in both methods to open LoginDatabaseHandler.
     */
    private Context context;
    private MoreOptionView moreOptionView;

    public MoreOptionPresenterImpl(Context context, MoreOptionView moreOptionView) {
        this.moreOptionView = moreOptionView;
        this.context = context;
    }

    @Override
    public List<MoreOption> getOptionList() {
        List<MoreOption> optionList = new ArrayList<>();

        // Additions follow on-screen order: with all three flags true the rows are Assessment, the
        // awards label, the favorites label, Downloads, My Profile, Log out; with none set only
        // the last three appear.
        if(HomeActivtiy.showAssessment) {
            MoreOption option = new MoreOption();
            option.setName("Assessment");
            option.setImg_id(R.drawable.assessment_icon);
            option.setMoreOptionsMenu(MoreOptionsMenu.ASSESSMENT);
            optionList.add(option);
        }

        if(HomeActivtiy.isAward)
        {
            // Stays "Awards" only when the lookup throws; otherwise whatever the lookup returns
            // becomes the row name.
            String dynamicDTCText = "Awards";
            try {
                LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(context);
                dynamicDTCText = loginDatabaseHandler.getDTCDynamicAwardText(Config.user_id,Config.org_id);
            } catch (Exception e) {
                Logger.error("Awards_template_get ", e);
            }

            MoreOption option = new MoreOption();
            option.setName(dynamicDTCText);
            option.setMoreOptionsMenu(MoreOptionsMenu.AWARDS);
            option.setImg_id(R.drawable.awards_icon);
            optionList.add(option);
        }
        if(HomeActivtiy.showFavourite) {
            MoreOption options = new MoreOption();
            // Favorites takes its label from the static HomeActivtiy.dtcfav rather than a fixed
            // string.
            options.setName(HomeActivtiy.dtcfav);
            options.setImg_id(R.drawable.favorite_icon);
            options.setMoreOptionsMenu(MoreOptionsMenu.FAVORITES);
            optionList.add(options);
        }
        MoreOption d = new MoreOption();
        d.setName("Downloads");
        d.setImg_id(R.drawable.downloads_icon);
        d.setMoreOptionsMenu(MoreOptionsMenu.DOWNLOADS);
        optionList.add(d);

        boolean removeoption = HomeActivtiy.offlineAccessStatus;

        MoreOption edit = new MoreOption();
        edit.setName("My Profile");
        edit.setImg_id(R.drawable.user_profile_icon);
        edit.setMoreOptionsMenu(MoreOptionsMenu.EDIT_ACCOUNT);
        optionList.add(edit);

        MoreOption logout = new MoreOption();
        logout.setName("Log out");
        logout.setImg_id(R.drawable.logout_icon);
        logout.setMoreOptionsMenu(MoreOptionsMenu.LOGOUT);
        optionList.add(logout);

        return optionList;
    }

    @Override
    public List<String> getOrgList() {
        // Starts empty, so an exception before assignment returns an empty list rather than null.
        List<String> orgList = new ArrayList<>();

        try {
            AppPreferenceManager manager = AppPreferenceManager.getInstance();
            String userName = manager.getUserName();
            LoginDatabaseHandler loginDatabaseHandler = new LoginDatabaseHandler(context);
            orgList = loginDatabaseHandler.getOrgList(context, userName);
        } catch (Exception e) {
            Logger.error("MediaVault-App", e);
        }

        return orgList;
    }
}
