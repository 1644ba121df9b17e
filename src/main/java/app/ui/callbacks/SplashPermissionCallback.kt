/*
 * On a true flag, sets isAdLoaded and finishes loading at once, so SplashLoadTask skips its own
 * finish call. On false, loads an AdMob interstitial and passes its outcome to
 * SplashReadyCallback.
 */
package app.ui.callbacks

import app.ads.AdManager
import com.app.infinitymodinstaller.ui.SplashFragment

class SplashPermissionCallback(private val fragment: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(isLoaded: Boolean) {
        if (isLoaded) {
            fragment.isAdLoaded = true
            SplashFragment.onLoadFinished(fragment)
        } else {
            AdManager.loadAdmobInterstitial(
                fragment.requireContext(),
                SplashReadyCallback(fragment)
            )
        }
    }
}
