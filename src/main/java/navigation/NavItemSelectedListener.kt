/*
 * Routes bottom-bar selections into the navigation graph; the bar shows an item as selected only
 * when NavigationUI reports that navigating to that item's id succeeded.
 */
package navigation

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView

/**
 * A bottom item opens the destination of the same id.
 */
class NavItemSelectedListener(private val nav: NavController) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, nav)
}
