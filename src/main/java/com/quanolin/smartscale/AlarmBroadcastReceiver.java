/*
 * Handles the reminder alarm. Each broadcast posts a high-priority notification that opens
 * MainActivity, and then schedules the next alarm itself. scheduleNextAlarm reads the reminder
 * type, hour, minute, weekday and day of month from the package-named preference file, and
 * computes the next trigger for daily, weekly or monthly reminders. Any other type ends the chain.
 * The next alarm targets this same receiver with the same action and request code, so each
 * delivery arms the following one and cancels any alarm set earlier.
 */
package com.quanolin.smartscale;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmBroadcastReceiver";

    /**
     * These values are compared with the stored "remind_type" int. A missing key defaults to 0,
     * and 0 or any other unlisted value means no next reminder is scheduled.
     */
    public static final int REMIND_TYPE_DAILY = 1;
    public static final int REMIND_TYPE_WEEKLY = 2;
    public static final int REMIND_TYPE_MONTHLY = 3;
    /**
     * The builder and createNotificationChannel both use this id. They must match, or on Android O
     * and later the notification has no channel to post to.
     */
    public static final String CHANNEL_ID = "SMART_ID";
    public static final String CHANNEL_NAME = "SMART_SCALE";

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent mainIntent = new Intent(context, MainActivity.class);
        // The same PendingIntent serves as both the tap action and the full-screen intent set on
        // the builder below.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must run before notify on Android O and later. Creating a channel that already
            // exists is allowed, so repeating it on every alarm needs no guard.
            createNotificationChannel(manager);
        }
        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification_log)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getString(R.string.notification_title))
                .setContentText(context.getResources().getString(R.string.notification_content))
                .setAutoCancel(true)
                .setFullScreenIntent(contentIntent, true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // The big-text style lets the expanded notification show the whole content text instead of
        // one truncated line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle()
                    .bigText(context.getResources().getString(R.string.notification_content))
                    .setBigContentTitle(context.getResources().getString(R.string.notification_title));
            builder.setStyle(bigStyle);
        }
        // 发送通知
        manager.notify(1, builder.build());
        // Re-arming here is what makes the reminder recur. The next alarm is set once per
        // delivery, so when scheduleNextAlarm returns early for an unknown type, no further
        // broadcasts arrive.
        scheduleNextAlarm(context);

    }

    //setup alarm manager.
    private void scheduleNextAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Every value defaults to 0 when missing; with remind_type 0 the method returns before it
        // touches the calendar.
        int remindType = sharedPreferences.getInt("remind_type", 0);
        int hour = sharedPreferences.getInt("remind_hour", 0);
        int minute = sharedPreferences.getInt("remind_minute", 0);
        int week = sharedPreferences.getInt("remind_week", 0);
        int day = sharedPreferences.getInt("remind_day", 0);
        Calendar calendar = Calendar.getInstance();
        // Daily takes today's date at the stored hour and minute and moves it one day ahead. For
        // example, hour 8 and minute 0 give 08:00 tomorrow. Only SECOND is cleared, so
        // milliseconds keep the current value.
        if (remindType == REMIND_TYPE_DAILY) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.DATE, 1);
        } else if (remindType == REMIND_TYPE_WEEKLY) {
            // The stored week counts Monday as 1 up to Sunday as 7, while Calendar counts Sunday
            // as 1 and Monday as 2. So 7 maps to 1 and every other value shifts up by one: week 3
            // gives DAY_OF_WEEK 4, Wednesday. Setting the weekday stays inside the current
            // calendar week, and adding 7 days then reaches the same weekday of the next week.
            if (week == 7) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
            } else {
                calendar.set(Calendar.DAY_OF_WEEK, week + 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.DATE, 7);
        } else if (remindType == REMIND_TYPE_MONTHLY) {
            // The month is advanced first so that the clamp uses the length of the target month.
            // For example, a stored day 31 becomes the 30th when the next month has 30 days.
            calendar.add(Calendar.MONTH, 1);
            int maxDay = getMonthMaxDay(calendar);
            if (day > maxDay) {
                calendar.set(Calendar.DAY_OF_MONTH, maxDay);
            } else {
                calendar.set(Calendar.DAY_OF_MONTH, day);
            }
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
        } else {
            // off: no next reminder
            return;
        }

        Log.d(TAG, "setNextAlarm~~  year:" + calendar.get(Calendar.YEAR) + ",month:" + (calendar.get(Calendar.MONTH) + 1) + ",day:" + calendar.get(Calendar.DATE) + ",hour:" + calendar.get(Calendar.HOUR)
                + ",minute:" + calendar.get(Calendar.MINUTE));

        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.setAction("com.quanolin.Alarm");

        // The component, action and request code are the same each time, so this PendingIntent
        // matches the one from the previous scheduling, and cancel removes that alarm before the
        // new one is set.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);
        // cancel previous alarm if any.
        alarmManager.cancel(pending);
        // setExact is used on KitKat and later, where plain set may be deferred or batched;
        // RTC_WAKEUP wakes the device at the wall-clock time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
        }
    }

    /**
     * Returns the last day of the calendar's current month. DAY_OF_MONTH goes to 1, then rolling
     * DATE by -1 wraps within the same month to its last day instead of moving back a month. It
     * overwrites the calendar's day, which the caller then sets again.
     */
    private int getMonthMaxDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * High importance is the channel counterpart of the builder's PRIORITY_HIGH. The channel also
     * enables a green light and a launcher badge.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(NotificationManager notificationManager) {
        NotificationChannel channel =
                new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);

        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);

    }
}
