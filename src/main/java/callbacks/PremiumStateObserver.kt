/*
 * Moves the premium screen on once the user is premium; false leaves it where it is.
 */
package callbacks

import androidx.lifecycle.Observer
import com.app.infinitymodinstaller.ui.PremiumFragment

/**
 * A premium user has nothing to buy here and goes on to the main screen.
 */
class PremiumStateObserver(private val fragment: PremiumFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            fragment.navigateToMain()
        }
    }
}
