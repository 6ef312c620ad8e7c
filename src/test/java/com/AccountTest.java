/*
 * Robolectric tests of account flows driven through the real screens: changing the password,
 * editing the profile, signing up from the login screen, refreshing the login token from a
 * scheduled alarm and again after boot, and stopping at the date-mismatch screen when the device
 * clock is behind. Each test logs in or opens screens through App helpers, takes the next started
 * intent and opens it as the app would, and waits with StandIn.idleUntil for asynchronous loads
 * and dialogs before asserting.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.common.AppSharedPrefence;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsania.survey.EmailVerificationActivity;
import com.support.App;
import com.support.StandIn;
import com.utils.AppPreferenceManager;
import com.utils.Config;
import com.utils.DateMismatchActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs on Robolectric's simulated Android, so activities, dialogs, alarms and broadcasts run
 * inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Logs in, opens More → My Profile and waits for the profile to load. */
    private static EditProfileActivity myProfile(String user, String password) throws Exception {
        App.logIn(user, password);
        // The intent the login started is taken to be home and opened from it.
        HomeActivtiy home = App.open(HomeActivtiy.class, App.nextStarted());
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(4);
        // Item 4 of the bottom navigation, selected just above, is the More page whose options
        // this list holds.
        RecyclerView options = home.findViewById(R.id.more_recycler_view);
        // Options load asynchronously; at least two rows are needed because the row tapped is
        // counted from the end.
        StandIn.idleUntil(() -> options.getChildCount() > 1);
        // My Profile is taken as the second-to-last option; if the order changes, the class check
        // below fails instead of testing a wrong screen.
        options.getChildAt(options.getChildCount() - 2).findViewById(R.id.more_option_layout).performClick();
        Intent profile = App.nextStarted();
        assertEquals(EditProfileActivity.class.getName(), profile.getComponent().getClassName());
        EditProfileActivity screen = App.open(EditProfileActivity.class, profile);
        // The profile's load holds the shared modal progress dialog; no button can be tapped until it closes.
        StandIn.idleUntil(() -> !Config.progressDialog.isShowing());
        return screen;
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        EditProfileActivity profile = myProfile("keyholder", "Change#7");
        profile.findViewById(R.id.btn_change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText current = dialog.findViewById(R.id.cp_old_pwd);
        EditText confirm = dialog.findViewById(R.id.cp_cnf_pwd);
        current.requestFocus();
        current.setText("Change#7");
        ((EditText) dialog.findViewById(R.id.cp_new_pwd)).setText("Moved#8x");
        // The confirmation differs from the new password in one character, so submit sets the
        // mismatch error on the confirm field.
        confirm.setText("Moved#9x");
        dialog.findViewById(R.id.cp_submit).performClick();
        assertEquals(App.string(R.string.new_confirm_password_match_err), confirm.getError().toString());

        // With matching fields the same dialog is submitted again and the change goes through.
        confirm.setText("Moved#8x");
        dialog.findViewById(R.id.cp_submit).performClick();
        // The success message comes as the next dialog; its OK button is tapped before the stored
        // password is checked.
        assertEquals(App.string(R.string.password_successfully_changed), App.nextDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The kept last-session password already holds the new value.
        assertEquals("Moved#8x", AppPreferenceManager.getInstance().getLastSessionPassword());

        // The old password now fails; the error dialog is dismissed so the next login starts
        // without it.
        App.logIn("keyholder", "Change#7");
        assertEquals(App.string(R.string.invalid_uname_passwd), App.nextDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // The new password reaches home.
        App.logIn("keyholder", "Moved#8x");
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
    }

    @Test
    public void editedProfileIsSavedAndShownWhenOpenedAnew() throws Exception {
        EditProfileActivity profile = myProfile("portrait", "Portrait#9");
        EditText company = profile.findViewById(R.id.et_company);
        // The company fills in asynchronously after the profile loads, so its text is awaited
        // before reading.
        StandIn.idleUntil(() -> company.getText().length() > 0);
        assertEquals("Reyes Appliances", company.getText().toString());
        assertEquals("Dealer", ((TextView) profile.findViewById(R.id.tv_customer_type)).getText().toString());

        EditText userName = profile.findViewById(R.id.et_user_name);
        userName.setText("learner");
        profile.findViewById(R.id.btn_save).performClick();
        // A user name already held by another account is refused on save with this exact text.
        assertEquals("The User name entered is already in use. Please enter a different one", App.nextDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Back to the account's own name, with only the company changed.
        userName.setText("portrait");
        company.setText("Reyes & Sons");
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals(App.string(R.string.profile_updated_successfully), App.nextDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the profile screen.
        StandIn.idleUntil(profile::isFinishing);

        // A new screen from the same intent loads the profile afresh, so the edited company must
        // come back from the save.
        EditProfileActivity again = App.open(EditProfileActivity.class, profile.getIntent());
        EditText companyAgain = again.findViewById(R.id.et_company);
        StandIn.idleUntil(() -> companyAgain.getText().length() > 0);
        assertEquals("Reyes & Sons", companyAgain.getText().toString());
    }

    @Test
    public void newUserSignsUpFromTheLoginScreenWhereTheOrganisationAllowsIt() throws Exception {
        // The launcher is opened first so that the login screen is the one its intent starts.
        App.open(ContentRavenLauncherActivity.class, null);
        LoginActivity login = App.open(LoginActivity.class, App.nextStarted());
        View signUp = login.findViewById(R.id.tv_sign_up);
        // The sign-up link is visible only where the organisation allows it, which this test
        // relies on.
        assertEquals(View.VISIBLE, signUp.getVisibility());
        signUp.performClick();
        Intent intent = App.nextStarted();
        assertEquals(Registration.class.getName(), intent.getComponent().getClassName());

        Registration form = App.open(Registration.class, intent);
        Spinner countries = form.findViewById(R.id.sp_country);
        // The country spinner fills asynchronously; two entries are needed for selection 1 below.
        StandIn.idleUntil(() -> countries.getCount() == 2);
        // The static Registration.pCode field is prefilled before any input.
        assertEquals("ACADEMY-OPEN", Registration.pCode.getText().toString());
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Rita");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Rookie");
        EditText email = form.findViewById(R.id.et_email);
        email.setText("learner@samplehub.example");
        ((EditText) form.findViewById(R.id.et_password)).setText("Rookie#10");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("Rookie#10");
        // Picks the second of the two spinner entries.
        countries.setSelection(1);
        form.findViewById(R.id.btn_register).performClick();
        // The first address is refused with the signup_status_2 message, and the shared progress
        // dialog is already closed when it shows.
        assertEquals(App.string(R.string.signup_status_2), App.nextDialogMessage());
        assertFalse(Config.progressDialog.isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Only the email changes; the rest of the form is resubmitted as it is.
        email.setText("rookie@samplehub.example");
        form.findViewById(R.id.btn_register).performClick();
        Intent verify = App.nextStarted();
        assertEquals(EmailVerificationActivity.class.getName(), verify.getComponent().getClassName());
        // A successful sign-up goes to EmailVerificationActivity with selection "2".
        assertEquals("2", verify.getStringExtra("selection"));
        // The new account exists but logging in straight away is refused as not activated.
        App.logIn("rookie@samplehub.example", "Rookie#10");
        assertTrue(App.nextDialogMessage().contains("has not been activated"));
    }

    @Test
    public void armedAlarmRefreshesTheTokenInTheBackgroundAndBootArmsItAgain() throws Exception {
        // The manifest's start-up provider that a device runs when the app's process starts
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        App.logIn("learner", "Secret#1");
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
        Context app = RuntimeEnvironment.getApplication();
        // Token pair before the alarm fires; the refresh must replace both.
        String token = AppSharedPrefence.readString(app, "auth_token", "");
        String refresh = AppSharedPrefence.readString(app, "auth_refresh_token", "");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // Fires the pending intent the login scheduled, as AlarmManager would when it comes due.
        alarms.getNextScheduledAlarm().operation.send();
        // The refresh runs in the background, so the test waits for the stored token to change.
        StandIn.idleUntil(() -> !token.equals(AppSharedPrefence.readString(app, "auth_token", "")));
        assertNotEquals(refresh, AppSharedPrefence.readString(app, "auth_refresh_token", ""));
        // Stored lifetime in minutes after the refresh.
        assertEquals("90", AppSharedPrefence.readString(app, "auth_token_expires_in_minutes", ""));

        // The refresh armed a new alarm; cancelling it leaves none, so any alarm found after boot
        // must come from the boot broadcast.
        PendingIntent rearmed = alarms.getNextScheduledAlarm().operation;
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(rearmed);
        assertNull(alarms.getNextScheduledAlarm());
        // The boot-completed broadcast is expected to schedule the alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StandIn.idleUntil(() -> alarms.getNextScheduledAlarm() != null);
    }

    /** Utils is instrumented here so that it reads the device's (Robolectric's) clock, set two days behind. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.utils")
    public void deviceClockBehindTheServersDateStopsAtTheDateMismatchScreen() throws Exception {
        // Moves the clock two days back. If the server reports the present time,
        // Utils.isDeviceDateOld sees now minus 2 days below server minus 1 day and returns true; a
        // single day back would not be enough.
        assertTrue(SystemClock.setCurrentTimeMillis(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)));
        LoginActivity login = App.logIn("learner", "Secret#1");
        assertEquals(DateMismatchActivity.class.getName(), App.nextStartedName());
        // The login screen finishes instead of staying behind the mismatch screen.
        assertTrue(login.isFinishing());
        // The is_login flag stays false, so no session is kept.
        assertFalse(AppSharedPrefence.readBoolean(login, "is_login", false));
        // Nothing is started after the mismatch screen, so home is never reached.
        assertTrue(App.noScreenStarted());
    }
}
