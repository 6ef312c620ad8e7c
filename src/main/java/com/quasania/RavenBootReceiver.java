/*
 * Re-arms the token-refresh alarm after a boot, since the AlarmManager does not keep alarms across
 * a restart. Its scheduling method repeats AlarmReceiver's: the same stored-value check, the fixed
 * fifteen-minute delay, and the same PendingIntent request code and target. Because of this,
 * either receiver replaces an alarm set by the other.
 */
package com.quasania;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.common.AppSharedPrefence;
import com.utils.Application;

import java.util.Calendar;

public class RavenBootReceiver extends BroadcastReceiver {

    private static final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    private static final String QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the two boot actions arm the alarm; any other action is ignored.
        if (action.equals(BOOT_COMPLETED) || action.equals(QUICKBOOT_POWERON)) {
            /* Setting the alarm here */
            startAlarmBroadcastReceiver(context);
        }
    }

    public static void startAlarmBroadcastReceiver(Context context) {
        try {
            String timePeriod = AppSharedPrefence.readString(Application.getInstance().getApplicationContext(), "auth_token_expires_in_minutes", "");
            // A missing or non-numeric stored value throws here, so the device is left with no
            // refresh alarm after boot.
            long mFinalDelay = Long.valueOf(timePeriod);
            // the stored expiry must parse, but the alarm always fires after 15 minutes
            mFinalDelay = 15 * 60 * 1000;

            Calendar cal = Calendar.getInstance();
            long mCurrentTime = cal.getTimeInMillis();
            // Example: at 10:00:00 the alarm is set for 10:15:00 wall-clock time, since RTC_WAKEUP
            // takes System.currentTimeMillis-style time.
            mCurrentTime = mCurrentTime + mFinalDelay;
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 3344, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(mPendingIntent);
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mCurrentTime, mPendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, mCurrentTime, mPendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, mCurrentTime, mPendingIntent);
            }
            AppSharedPrefence.writeBoolean(context, "token_alarm_flag", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
