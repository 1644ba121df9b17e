/*
 * Sends a system back press on the premium screen to the fragment's navigateToMain, and the
 * callback is enabled from construction.
 */
package app.ui.callbacks

import androidx.activity.OnBackPressedCallback
import com.app.infinitymodinstaller.ui.PremiumFragment

class PremiumBackCallback(private val fragment: PremiumFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.navigateToMain()
    }
}
