/*
 * Listens for navigation changes and toggles the bottom bar's visibility.
 */
package callbacks

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows the bottom bar only on the destinations that its menu holds.
 */
class ViewVisibilityListener(private val view: BottomNavigationView) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Menu item ids must equal destination ids. A destination missing from the menu makes
        // findItem return null, and GONE also frees the bar's layout space.
        view.visibility = if (view.menu.findItem(destination.id) != null) View.VISIBLE else View.GONE
    }
}
