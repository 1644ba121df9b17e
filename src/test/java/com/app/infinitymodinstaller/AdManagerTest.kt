/*
 * Drives the AdManager singleton through Robolectric activities and the main looper. Its private
 * yandexInterstitial field is read by reflection because it has no accessor. AppHost.close resets
 * the singleton's fields after each test, so every test starts from the same first-show state.
 */
package com.app.infinitymodinstaller

import android.app.Activity
import app.ads.AdManager
import app.premium.PremiumHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    /**
     * Read again on every access, so each check sees the field's current value: null once the ad
     * has been shown or was never loaded.
     */
    private val yandexAd get() = AdManager.javaClass.getDeclaredField("yandexInterstitial").apply { isAccessible = true }.get(AdManager)

    /**
     * A bare Activity, not MainActivity, so no splash or app-open flow runs next to the ad calls.
     */
    private fun plainActivity() = Robolectric.buildActivity(Activity::class.java).create().get()

    @Test
    fun premiumUserSkipsEveryAd() {
        val activity = plainActivity()
        PremiumHelper.premiumState.value = true
        var shown: Boolean? = null
        // For a premium user the callback still runs, with true.
        AdManager.showAdmobInterstitial(activity, false) { shown = it }
        assertEquals(true, shown)
        AdManager.showInterstitial(activity)
        host.idleFor(100)
        assertFalse(AdManager.isAdmobInterstitialLoaded())
        assertNull(yandexAd)
    }

    @Test
    fun firstShowIsSkippedThenYandexStandsInForAnUnloadedAdmob() {
        val activity = plainActivity()
        AdManager.loadYandexInterstitial(activity) {}
        host.idleFor(100)
        val yandex = yandexAd
        assertNotNull(yandex)

        // The first show is skipped: the loaded ad stays in place and no AdMob ad is loaded.
        AdManager.showInterstitial(activity)
        host.idleFor(100)
        assertSame(yandex, yandexAd)
        assertFalse(AdManager.isAdmobInterstitialLoaded())

        // With no AdMob ad loaded, the second call falls back to the ad already held in
        // yandexInterstitial.
        AdManager.showInterstitial(activity)
        host.idleFor(100)
        assertNull("Yandex shown and dismissed", yandexAd)
        assertTrue("AdMob loaded for the next time", AdManager.isAdmobInterstitialLoaded())

        var shown: Boolean? = null
        AdManager.showAdmobInterstitial(activity, false) { shown = it }
        host.idleFor(100)
        assertEquals(true, shown)
        assertFalse(AdManager.isShowingAd)
    }

    @Test
    fun comingToTheForegroundRunsTheAppOpenChain() {
        host.startActivity()
        host.passSplash()
        assertNotNull("the first foreground loads an app-open ad", AdManager.appOpenAd)

        val loaded = AdManager.appOpenAd
        background()
        assertNotSame("shown, dismissed and loaded again", loaded, AdManager.appOpenAd)
        assertTrue(AdManager.isAppOpenAdValid())
    }

    private fun background() {
        val controller = host.controller!!
        // ProcessLifecycleOwner reports the background only after a short delay, so each step gets
        // a full second of looper time before the return to the foreground.
        controller.pause().stop()
        host.idleFor(1000)
        controller.start().resume()
        host.idleFor(1000)
    }
}
