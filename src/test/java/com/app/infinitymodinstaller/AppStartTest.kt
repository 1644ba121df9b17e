/*
 * Checks what MyApp sets up when the process starts and what AlarmReceiver does when its alarm
 * fires or the device boots. The results are read from Robolectric's shadow AlarmManager and
 * NotificationManager. Both lookups are getters, so each assertion sees the current schedule and
 * notifications.
 */
package com.app.infinitymodinstaller

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.notification.AlarmReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val host = AppHost()
    private val alarms get() = shadowOf(host.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    private val notifications get() = host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun close() = host.close()

    @Test
    fun startSetsUpTheMainProcess() {
        assertTrue(host.app is MyApp)
        assertEquals("Reminders", notifications.getNotificationChannel("channel_notification").name)
        // single() fails unless start scheduled exactly one alarm.
        val alarm = alarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val ahead = alarm.triggerAtTime - System.currentTimeMillis()
        // INTERVAL_DAY is 86_400_000 ms, so the first trigger must fall between 86_400_000 and
        // 86_461_000 ms from now.
        assertTrue(ahead in AlarmManager.INTERVAL_DAY..AlarmManager.INTERVAL_DAY + 61_000)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun receiverPostsTheReminder() {
        AlarmReceiver().onReceive(host.app, Intent(host.app, AlarmReceiver::class.java))
        val notification = shadowOf(notifications).getNotification(21)
        assertEquals(host.app.getString(R.string.app_name), shadowOf(notification).contentTitle)
        // The text is checked by membership in R.array.notifications, not against one fixed entry.
        assertTrue(shadowOf(notification).contentText in host.app.resources.getStringArray(R.array.notifications))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
    }

    @Test
    fun bootSetsTheAlarmAgainInsteadOfPosting() {
        // The alarm set at start is cancelled first, so single() below can only find the one that
        // the boot broadcast sets.
        alarms.forEach { host.app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        AlarmReceiver().onReceive(host.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.single().interval)
        // A boot broadcast reschedules the alarm without posting anything.
        assertEquals(0, shadowOf(notifications).size())
    }
}
