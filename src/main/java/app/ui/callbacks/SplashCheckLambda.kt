package app.ui.callbacks

import com.app.infinitymodinstaller.ui.SplashFragment
import app.ads.AdManager

class SplashCheckLambda(
    private val fragment: SplashFragment,
) : (Boolean) -> Unit {
    /**
     * True opens the next screen directly; false requests an interstitial with SplashRetryCallback
     * attached.
     */
    override fun invoke(use: Boolean) {
        if (use) {
            SplashFragment.openNextScreen(fragment)
        } else {
            AdManager._instance.showAdmobInterstitial(
                fragment.requireActivity(),
                true,
                SplashRetryCallback(fragment)
            )
        }
    }
}
