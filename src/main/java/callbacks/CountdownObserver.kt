/*
 * Formats a countdown of seconds as the premium screen's sale timer text.
 */
package callbacks

import androidx.lifecycle.Observer
import com.app.infinitymodinstaller.ui.PremiumFragment

/**
 * Shows the sale's remaining seconds as minutes and seconds, 29:59 and on.
 */
class CountdownObserver(private val fragment: PremiumFragment) : Observer<Long> {
    override fun onChanged(value: Long) {
        // 125 seconds shows 02:05, and 6000 shows 100:00 because %02d only pads. binding!! throws
        // once the view is gone.
        fragment.binding!!.saleTimer.text = String.format("%02d:%02d", value / 60, value % 60)
    }
}
