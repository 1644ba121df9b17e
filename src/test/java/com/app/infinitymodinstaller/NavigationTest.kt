/*
 * Checks where the splash sends a user and how the bottom bar follows the current destination. The
 * first test steps the MainActivity controller by hand, so the bar can be seen hidden on the
 * splash before start and resume. The other tests let AppHost start the activity. The premium flag
 * decides the splash's target, so it is set in PremiumHelper.premiumState before the start.
 */
package com.app.infinitymodinstaller

import android.view.View
import app.premium.PremiumHelper
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    /**
     * Looked up on every read because each test starts its own activity.
     */
    private val bar get() = host.activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

    @Test
    fun splashHandsAFreeUserToThePremiumOfferForGood() {
        AppHost.ensureModServer()
        // Only create() runs here, so the splash and the hidden bar are checked before the
        // activity is started and resumed.
        host.controller = Robolectric.buildActivity(MainActivity::class.java).create()
        assertEquals(R.id.splashFragment, host.nav.currentDestination!!.id)
        assertEquals(View.GONE, bar.visibility)
        host.controller!!.start().postCreate(null).resume().visible()
        host.passSplash()
        assertEquals(R.id.premiumFragment, host.nav.currentDestination!!.id)
        // The splash was popped from the back stack, so Back can't return to it.
        assertNull("no way back to the splash", host.nav.previousBackStackEntry)
    }

    @Test
    fun splashHandsAPremiumUserToTheModList() {
        AppHost.ensureModServer()
        // Set before the activity starts so that the splash sees a premium user.
        PremiumHelper.premiumState.value = true
        host.startActivity()
        host.passSplash()
        assertEquals(R.id.mainFragment, host.nav.currentDestination!!.id)
        assertNull(host.nav.previousBackStackEntry)
    }

    @Test
    fun bottomBarSwitchesScreensAndHidesOnTheModPage() {
        host.startOnMainList()
        assertEquals(View.VISIBLE, bar.visibility)
        // Selects the item as a tap would; idleFor counts milliseconds, as PremiumTest's 60_000
        // for one minute shows.
        bar.selectedItemId = R.id.userLikeFragment
        host.idleFor(100)
        assertEquals(R.id.userLikeFragment, host.nav.currentDestination!!.id)
        assertTrue(bar.menu.findItem(R.id.userLikeFragment).isChecked)

        // Navigating from code rather than the bar must still check the matching bar item.
        host.nav.navigate(R.id.mainFragment)
        host.idleFor(100)
        assertTrue(bar.menu.findItem(R.id.mainFragment).isChecked)
        // The install screen takes its mod from InstallFragment.currentMod, so one is set before
        // navigating there.
        InstallFragment.currentMod = app.install.ModState.modInfoList.value!![0]
        host.nav.navigate(R.id.installFragment)
        host.idleFor(100)
        assertEquals(View.GONE, bar.visibility)
    }
}
