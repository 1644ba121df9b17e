/*
 * On a true billing-ready flag, goes straight to the main screen. On false, shows an interstitial
 * whose completion, through PremiumPurchaseCallback, also leads to main.
 */
package app.ui.callbacks

import app.ads.AdManager
import com.app.infinitymodinstaller.ui.PremiumFragment

class PremiumBillingCallback(private val fragment: PremiumFragment) : (Boolean) -> Unit {

    override fun invoke(isBillingReady: Boolean) {
        if (isBillingReady) {
            fragment.navigateToMain()
        } else {
            AdManager.showYandexInterstitial(
                fragment.requireActivity(),
                PremiumPurchaseCallback(fragment)
            )
        }
    }
}
