/*
 * Posts a daily reminder notification. After the device boots, it schedules a repeating alarm that
 * targets this same receiver. Each later broadcast without the boot action builds a notification
 * with a random text from the notifications string array, and tapping it opens MainActivity.
 */
package com.app.infinitymodinstaller.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.app.infinitymodinstaller.MainActivity
import com.app.infinitymodinstaller.furniture.R

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Both arguments are nullable in this override, and the receiver does nothing without
        // them.
        if (context == null || intent == null) return
        // Boot broadcasts only reschedule the alarm. The alarm's own intent carries no action, so
        // its delivery falls through to the notification branch below.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {

            val notifyIntent = Intent(context.applicationContext, AlarmReceiver::class.java)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 for this
            // receiver before creating the new one.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, notifyIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY + 1000 * 60,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
            return
        }

        val resultIntent = Intent(Intent.ACTION_MAIN).apply {
            setClass(context, MainActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // This channel id must match a channel created elsewhere, or the notification will not
        // appear on Android 8 and later.
        val builder = NotificationCompat.Builder(context, "channel_notification")
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.resources.getStringArray(R.array.notifications).random())
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

        val notificationManager = NotificationManagerCompat.from(context)
        // The fixed id means each new reminder replaces the previous one instead of stacking.
        notificationManager.notify(21, builder.build())
    }
}
