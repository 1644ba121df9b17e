/*
 * Application entry point. It activates AppMetrica in every process of the app. Only in the main
 * process does it then initialize push, both ad SDKs, the app-open ad manager, the notification
 * channel, the daily reminder and the premium helper. The companion's rated flag is process-wide
 * in-memory state that MainActivity loads from preferences and updates.
 */
package com.app.infinitymodinstaller

import android.app.ActivityManager
import android.app.Application
import com.app.infinitymodinstaller.furniture.R
import com.onesignal.OneSignal
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.mobile.ads.common.MobileAds
import app.notification.createNotificationChannel
import app.notification.scheduleDailyReminder
import app.premium.PremiumHelper

open class MyApp : Application() {

    companion object {
        var rated: Boolean = false
    }

    override fun onCreate() {
        super.onCreate()

        val config: YandexMetricaConfig = YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_key)).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        // Finds this process's name by matching its pid among the running processes. If no entry
        // matches, the name stays empty and the main-process block below is skipped.
        val processName = run {
            val processId = android.os.Process.myPid()
            val activityManager = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            var name = ""

            for (process in activityManager.runningAppProcesses) {
                if (process.pid == processId) {
                    name = process.processName
                    break
                }
            }

            name
        }

        // The main process is named after the package, so other processes of the app skip this SDK
        // setup.
        if (packageName == processName) {
            OneSignal.initWithContext(this)
            OneSignal.setAppId(getString(R.string.onesignal_app_id))
            MobileAds.initialize(this) {}

            StartAppAd.disableAutoInterstitial()
            StartAppAd.disableSplash()
            StartAppSDK.setTestAdsEnabled(false)
            StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true)

            // Yandex and Google both name their class MobileAds, so the Google one is fully
            // qualified here.
            com.google.android.gms.ads.MobileAds.initialize(this) {}

            // Created only for its side effect: its init registers it with the application and the
            // process lifecycle, so no reference is kept here.
            AppOpenManager(this)

            createNotificationChannel(this)

            scheduleDailyReminder(this)

            PremiumHelper.connect(this)
        }
    }
}
