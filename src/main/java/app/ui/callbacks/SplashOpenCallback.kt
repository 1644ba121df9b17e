/*
 * Navigates past the splash screen and ignores the flag it receives.
 */
package app.ui.callbacks

import com.app.infinitymodinstaller.ui.SplashFragment

class SplashOpenCallback(private val fragment: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(adLoaded: Boolean) {
        SplashFragment.navigateNext(fragment)
    }
}
