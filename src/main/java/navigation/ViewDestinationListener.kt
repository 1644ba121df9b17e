/*
 * Keeps a bottom bar's checked item in step with the controller's destination while holding the
 * bar only weakly, so a registered listener cannot keep a destroyed view alive.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Marks the bottom item of the current destination; once the view is gone it stops listening.
 */
class ViewDestinationListener(
    private val weakView: WeakReference<BottomNavigationView>,
    private val nav: NavController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = weakView.get()
        // The bar has been collected, so the listener unregisters itself and is never called
        // again.
        if (view == null) {
            nav.removeOnDestinationChangedListener(this)
            return
        }
        // A destination with no menu item of the same id leaves the checked item unchanged.
        view.menu.findItem(destination.id)?.isChecked = true
    }
}
