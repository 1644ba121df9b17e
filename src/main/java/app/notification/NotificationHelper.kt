/*
 * Sets up local notifications: one function registers the notification channel, and the other
 * schedules a repeating broadcast to AlarmReceiver about once a day. The two do not depend on each
 * other, so either can be called first.
 */
package app.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.notification.AlarmReceiver

fun createNotificationChannel(context: Context) {
    // Notification channels exist only from API 26 (O), so on older devices this function does
    // nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            "channel_notification",
            context.getString(R.string.channel_notification),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = context.getString(R.string.channel_description)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}

fun scheduleDailyReminder(context: Context) {
    val alarmIntent = Intent(context.applicationContext, AlarmReceiver::class.java)
    // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent, so each
    // call replaces the reminder instead of adding another.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        alarmIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
    )

    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // The first alarm fires one day plus one minute from now. For example, if now is 0 ms, it
    // fires at 86,460,000 ms.
    val triggerTime = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY + 60000

    am.setInexactRepeating(
        AlarmManager.RTC_WAKEUP,
        triggerTime,
        AlarmManager.INTERVAL_DAY,
        pendingIntent
    )
}
