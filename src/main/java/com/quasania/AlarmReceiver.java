/*
 * Keeps a token-refresh alarm chain going. Each broadcast first re-arms the alarm fifteen minutes
 * ahead, then, if the network is up, refreshes the token. The refresh runs through RavenWorker on
 * API 23 and above, or through TokenService on API 19 to 22. Below API 19 the alarm is re-armed
 * but no refresh runs.
 */
package com.quasania;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.common.AppSharedPrefence;
import com.utils.Application;
import com.utils.Config;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-arming comes before the connectivity check, so the chain continues even when this
        // round is skipped for lack of network.
        startAlarmBroadcastReceiver(context);
        if (Build.VERSION.SDK_INT >= 23) {
            if (Config.networkConnectionCheck(context)) {
                WorkRequest getTokenWorkRequest = new OneTimeWorkRequest.Builder(RavenWorker.class).build();
                WorkManager.getInstance(context).enqueue(getTokenWorkRequest);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                if (Config.networkConnectionCheck(context)) {
                    Intent tokenIntent = new Intent(context, TokenService.class);
                    context.startService(tokenIntent);
                }
            }
        }
    }

    public static void startAlarmBroadcastReceiver(Context context) {
        try {
            String timePeriod = AppSharedPrefence.readString(Application.getInstance().getApplicationContext(), "auth_token_expires_in_minutes", "");
            // An empty or non-numeric stored value makes Long.valueOf throw, which skips
            // everything below, so no alarm is armed and the flag is not written.
            long mFinalDelay = Long.valueOf(timePeriod);
            // the stored expiry must parse, but the alarm always fires after 15 minutes
            mFinalDelay = 15 * 60 * 1000;

            Calendar cal = Calendar.getInstance();
            long mCurrentTime = cal.getTimeInMillis();
            mCurrentTime = mCurrentTime + mFinalDelay;
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The same request code and target intent name a single PendingIntent, so cancel
            // followed by a set replaces any pending alarm instead of adding a second one.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 3344, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(mPendingIntent);
            if (Build.VERSION.SDK_INT >= 23) {
                // setExactAndAllowWhileIdle lets the alarm fire during Doze; older API levels use
                // the exact or plain setters available to them.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mCurrentTime, mPendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, mCurrentTime, mPendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, mCurrentTime, mPendingIntent);
            }
            // Written only after scheduling succeeded, to record that an alarm is armed.
            AppSharedPrefence.writeBoolean(context, "token_alarm_flag", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
