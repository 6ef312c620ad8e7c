/*
 * Robolectric tests of signing in, the messages for each refused login, device limits, offline
 * login, forgotten passwords, terms acceptance and logout. Each test logs in through App.logIn,
 * then checks the started screen through App.nextStarted or nextStartedName, the dialog text
 * through App.nextDialogMessage, and the stored session through AppSharedPrefence and
 * AppPreferenceManager. Refused logins are checked one after another in one test, each dialog
 * dismissed before the next attempt.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.common.AppSharedPrefence;
import com.dalletia.LoginDatabaseHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.home.HomeFragmentNew;
import com.obsania.termsandconditions.TermsAndConditionsActivity;
import com.support.App;
import com.support.StandIn;
import com.utils.AppPreferenceManager;
import com.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Only StandIn.start() runs here; no stored database is cleared, unlike in FavouritesTest.
        StandIn.start();
    }

    @Test
    public void goodLoginReachesHomeWithTheOrganisationsTabsAndStoresTheSession() throws Exception {
        App.logIn("learner", "Secret#1");
        Intent home = App.nextStarted();
        assertEquals(HomeActivtiy.class.getName(), home.getComponent().getClassName());
        // A successful login stores the is_login flag and a non-empty auth_token in shared
        // preferences.
        assertTrue(AppSharedPrefence.readBoolean(RuntimeEnvironment.getApplication(), "is_login", false));
        assertFalse(AppSharedPrefence.readString(RuntimeEnvironment.getApplication(), "auth_token", "").isEmpty());
        assertEquals("learner", AppPreferenceManager.getInstance().getLastSessionUsername());

        HomeActivtiy screen = App.open(HomeActivtiy.class, home);
        Menu tabs = ((BottomNavigationView) screen.findViewById(R.id.home_bottom_navigation)).getMenu();
        StringBuilder titles = new StringBuilder();
        // Each tab title is followed by a bar, so the expected string also ends with one.
        for (int i = 0; i < tabs.size(); i++) {
            titles.append(tabs.getItem(i).getTitle()).append('|');
        }
        assertEquals("Home|Library|Channels|Learning Paths|More|", titles.toString());
        // The home carousels are read from the static carouselDtoList once three have arrived.
        StandIn.idleUntil(() -> HomeFragmentNew.carouselDtoList != null && HomeFragmentNew.carouselDtoList.size() == 3);
        assertEquals("Recently added", HomeFragmentNew.carouselDtoList.get(0).getCarouselName());
        // The first item of the Recently added carousel is Product quiz.
        assertEquals("Product quiz", HomeFragmentNew.carouselDtoList.get(0).getHomeContentDetailsList().get(0).getTitle());
    }

    @Test
    public void missingFieldsWrongPasswordAndEachAccountStateGetTheirMessages() throws Exception {
        // The returned LoginActivity is kept as the context for reading preferences at the end.
        LoginActivity login = App.logIn("", "");
        assertEquals(App.string(R.string.enter_username_psswd), App.nextDialogMessage());
        // Each dialog is dismissed so that the next attempt's message comes from a new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        App.logIn("learner", "wrong");
        assertEquals(App.string(R.string.invalid_uname_passwd), App.nextDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        App.logIn("pending", "Pending#6");
        assertTrue(App.nextDialogMessage().contains("has not been activated"));
        ShadowDialog.getLatestDialog().dismiss();

        App.logIn("locked", "Locked#4");
        assertTrue(App.nextDialogMessage().contains("locked"));
        ShadowDialog.getLatestDialog().dismiss();

        App.logIn("blocked", "Blocked#3");
        assertTrue(App.nextDialogMessage().contains("User Blocked"));
        // After the blocked account, is_login is still false and no screen has started, so none of
        // the refused attempts signed in.
        assertFalse(AppSharedPrefence.readBoolean(login, "is_login", false));
        assertTrue(App.noScreenStarted());
    }

    @Test
    public void anOrganisationWithNoMessageKeepsItsMenuSettingsForHome() throws Exception {
        App.logIn("partner", "Partner#7");
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
        // With no message from the organisation, its menu setting names the favourites text, read
        // back as Saved.
        assertEquals("Saved", new LoginDatabaseHandler(RuntimeEnvironment.getApplication()).getDTCDynamicFavText(Config.user_id, Config.org_id));
    }

    @Test
    public void userAtTheDeviceMaximumSendsAnActivationRequest() throws Exception {
        App.logIn("traveller", "Roam#5");
        assertTrue(App.nextDialogMessage().contains("maximum"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the device-limit dialog sends the activation request.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The wait lets the first dialog close before the next message is read, so the message
        // comes from the request's answer.
        StandIn.idleUntil(() -> !dialog.isShowing());
        assertEquals("Device activation request sent successfully", App.nextDialogMessage());
    }

    @Test
    public void offlineLoginTakesTheStoredPasswordOnly() throws Exception {
        // The first login is online, so a password is stored before the device goes offline.
        App.logIn("learner", "Secret#1");
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
        App.setOnline(false);

        // Offline, a wrong password is refused with the same message as online.
        App.logIn("learner", "Wrong#1");
        assertEquals(App.string(R.string.invalid_uname_passwd), App.nextDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        App.logIn("learner", "Secret#1");
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownAddresses() throws Exception {
        // The screen is opened with a null Intent, as it needs no extras.
        ForgotPasswordActivity screen = App.open(ForgotPasswordActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_email)).setText("learner@samplehub.example");
        screen.findViewById(R.id.fp_submit).performClick();
        // A known address gets the mail-sent string; an unknown one gets the message checked
        // below.
        assertEquals(App.string(R.string.mail_sent_successfully), App.nextDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) screen.findViewById(R.id.et_email)).setText("nobody@samplehub.example");
        screen.findViewById(R.id.fp_submit).performClick();
        assertEquals("Invalid Email Address", App.nextDialogMessage());
    }

    @Test
    public void termsAreShownUntilAcceptedThenHome() throws Exception {
        // The newcomer account is sent to the terms screen instead of home.
        App.logIn("newcomer", "Welcome#2");
        Intent terms = App.nextStarted();
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());

        TermsAndConditionsActivity screen = App.open(TermsAndConditionsActivity.class, terms);
        ((android.widget.CheckBox) screen.findViewById(R.id.chk_term_conditions)).setChecked(true);
        ((android.widget.CheckBox) screen.findViewById(R.id.chk_privacy_policy)).setChecked(true);
        // The confirm button is enabled once both boxes are checked.
        assertTrue(screen.findViewById(R.id.btn_confirm).isEnabled());
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
    }

    @Test
    public void logoutFromMoreReturnsToLoginAndClearsTheSession() throws Exception {
        App.logIn("learner", "Secret#1");
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        StandIn.idleUntil(() -> options.getChildCount() > 0);
        // The last laid-out option is the one that logs out.
        options.getChildAt(options.getChildCount() - 1).findViewById(R.id.more_option_layout).performClick();
        assertEquals(LoginActivity.class.getName(), App.nextStartedName());
        assertFalse(AppSharedPrefence.readBoolean(home, "is_login", false));
        // Logging out clears both is_login and auth_token.
        assertEquals("", AppSharedPrefence.readString(home, "auth_token", ""));
    }
}
