package app.ui.callbacks

import com.app.infinitymodinstaller.ui.SplashFragment
import app.ads.AdManager

class SplashCheckLambda(
    private val fragment: SplashFragment,
) : (Boolean) -> Unit {
    /**
     * True opens the next screen directly; false requests an interstitial with SplashNavigationCallback
     * attached.
     */
    override fun invoke(isPremium: Boolean) {
        if (isPremium) {
            SplashFragment.navigateNext(fragment)
        } else {
            AdManager.showAdmobInterstitial(
                fragment.requireActivity(),
                true,
                SplashNavigationCallback(fragment)
            )
        }
    }
}
