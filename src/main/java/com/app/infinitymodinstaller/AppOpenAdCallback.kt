/*
 * Fallback step of the app-open ad chain: when the AdMob interstitial reports failure, a Yandex
 * interstitial is shown over the tracked activity instead.
 */
package com.app.infinitymodinstaller

import app.ads.AdManager

class AppOpenAdCallback(val appOpenManager: AppOpenManager) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            AdManager.showYandexInterstitial(
                appOpenManager.currentActivity!!,
                NoOpBooleanCallback
            )
        }
    }
}
