/*
 * Checks where ContentRavenLauncherActivity sends the user on start: to LoginActivity with nothing
 * saved, to HomeActivtiy with a newly stored auth token after a remembered login, and to
 * LoginActivity once the saved refresh token is overwritten. setUp calls StandIn.start before each
 * test.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.common.AppSharedPrefence;
import com.support.App;
import com.support.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void firstStartReachesTheLoginScreen() throws Exception {
        // Robolectric gives each test fresh shared preferences, so no login is saved here.
        App.open(ContentRavenLauncherActivity.class, null);
        assertEquals(LoginActivity.class.getName(), App.nextStartedName());
    }

    @Test
    public void startWithASavedLoginRefreshesTheTokenAndReachesHome() throws Exception {
        LoginActivity login = App.logIn("learner", "Secret#1", true);
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
        String token = AppSharedPrefence.readString(login, "auth_token", "");
        AlarmManager alarms = (AlarmManager) login.getSystemService(Context.ALARM_SERVICE);
        // Non-null means logging in scheduled at least one alarm.
        assertNotNull("the token refresh is armed", shadowOf(alarms).getNextScheduledAlarm());

        App.open(ContentRavenLauncherActivity.class, null);
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
        assertNotEquals(token, AppSharedPrefence.readString(RuntimeEnvironment.getApplication(), "auth_token", ""));
    }

    @Test
    public void startWithATokenTheServerNoLongerKnowsReachesTheLoginScreen() throws Exception {
        App.logIn("learner", "Secret#1", true);
        assertEquals(HomeActivtiy.class.getName(), App.nextStartedName());
        // Only the refresh token is overwritten and the auth token stays, so reaching login below
        // rests on what the launcher does with this refresh token.
        AppSharedPrefence.writeString(RuntimeEnvironment.getApplication(), "auth_refresh_token", "revoked");

        App.open(ContentRavenLauncherActivity.class, null);
        assertEquals(LoginActivity.class.getName(), App.nextStartedName());
    }
}
