/*
 * Registers a repeating, non-waking alarm that starts a service with a given action now and then
 * every given number of seconds.
 */
package com.welsaro.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {
    /**
     * Schedules a repeating alarm that starts the given service.
     * 
     * @param context
     * @param seconds
     */
    public static void startPollingService(Context context, int seconds, Class serviceClass, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for the same service and action, so repeat
        // calls replace the earlier alarm.
        PendingIntent pi = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The interval is seconds times 1000 in int math, so 5 gives 5000 ms.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                seconds * 1000, pi);
    }
}
