/*
 * Runs an ad chain each time the whole process comes to the foreground: the app-open ad first,
 * then an AdMob interstitial if that one was not shown, then a Yandex interstitial through
 * AppOpenAdCallback. The activity callbacks keep currentActivity pointing at the activity to draw
 * over, and the process ON_START observer reads it. Both registrations in init must be in place
 * before any start event for the two halves to meet.
 */
package com.app.infinitymodinstaller

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdManager

/**
 * Registered once from the application. It tracks the latest started or resumed activity, until
 * that one is destroyed, so that a process-wide start can show an ad over it.
 */
class AppOpenManager(myApp: MyApp) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    var currentActivity: Activity? = null

    init {
        myApp.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // With no tracked activity (none started yet, or the last one destroyed) there is nothing
        // to draw over, so the whole chain is skipped.
        currentActivity ?: return
        
        AdManager.showAppOpenAd(currentActivity!!) { isAdShown ->
            if (!isAdShown) {
                AdManager.showAdmobInterstitial(
                    currentActivity!!,
                    true,
                    AppOpenAdCallback(this)
                )
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: when an older activity is destroyed after a newer one has started, the
        // reference to the newer one is kept.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {currentActivity = activity}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {currentActivity = activity}

    override fun onActivityStopped(activity: Activity) {}
}
