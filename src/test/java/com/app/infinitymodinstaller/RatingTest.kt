/*
 * Checks the rating dialog that replaces a mod pick for a user who hasn't rated. Submitting five
 * stars closes it, marks the app rated both in MyApp.rated and in the "RATE" pref, and opens the
 * store page for this package. Later sets only MyApp.rated, writes no pref and opens nothing, so
 * the rating holds only until a restart.
 */
package com.app.infinitymodinstaller

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.RatingBar
import app.ui.rating.RatingDialogFragment
import com.app.infinitymodinstaller.furniture.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    /** An unrated user picks a mod: the rating dialog opens instead of the mod. */
    private fun pickAModUnrated(): RatingDialogFragment {
        host.startOnMainList()
        host.pickMod(0)
        // The pick did not leave the list; exactly one RatingDialogFragment must be attached, or
        // single() throws.
        assertEquals(R.id.mainFragment, host.nav.currentDestination!!.id)
        return host.activity.supportFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().single()
    }

    @Test
    fun highRatingIsSavedAndOpensTheStore() {
        val dialog = pickAModUnrated().dialog!!
        assertTrue(dialog.isShowing)
        // Five stars is the top rating and takes the store path on submit.
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        host.idleFor(100)

        assertFalse(dialog.isShowing)
        assertTrue(MyApp.rated)
        assertTrue(host.prefs.getBoolean("RATE", false))
        val store = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=${host.app.packageName}"), store.data)
    }

    @Test
    fun laterRatesOnlyUntilRestart() {
        val dialog = pickAModUnrated().dialog!!
        dialog.findViewById<Button>(R.id.btnLater).performClick()
        host.idleFor(100)

        assertTrue(MyApp.rated)
        // contains, not getBoolean, proves Later wrote no "RATE" key at all.
        assertFalse(host.prefs.contains("RATE"))
        // null means no store intent was started.
        assertNull(shadowOf(host.activity).nextStartedActivity)
    }
}
