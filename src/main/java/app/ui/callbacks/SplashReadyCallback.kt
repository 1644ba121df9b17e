/*
 * Finishes splash loading only when the ad loaded, setting isAdLoaded first. On failure it does
 * nothing, and SplashLoadTask's progress loop finishes instead.
 */
package app.ui.callbacks

import com.app.infinitymodinstaller.ui.SplashFragment

class SplashReadyCallback(private val fragment: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(adLoaded: Boolean) {
        if (adLoaded) {
            fragment.isAdLoaded = true
            SplashFragment.onLoadFinished(fragment)
        }
    }
}
