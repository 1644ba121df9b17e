/*
 * On a true flag, moves past the splash screen. On false, shows an interstitial and moves on
 * through SplashOpenCallback after it reports, whatever the result.
 */
package app.ui.callbacks

import app.ads.AdManager
import com.app.infinitymodinstaller.ui.SplashFragment

class SplashNavigationCallback(private val fragment: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(isLoaded: Boolean) {
        if (isLoaded) {
            SplashFragment.navigateNext(fragment)
        } else {
            AdManager.showYandexInterstitial(
                fragment.requireActivity(),
                SplashOpenCallback(fragment)
            )
        }
    }
}
