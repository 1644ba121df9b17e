/*
 * Ignores the result it receives and always sends the premium screen to main.
 */
package app.ui.callbacks

import com.app.infinitymodinstaller.ui.PremiumFragment

class PremiumPurchaseCallback(private val fragment: PremiumFragment) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        fragment.navigateToMain()
    }
}
