/*
 * Checks the premium offer screen: the price and trial period shown from a SkuDetails, and a sale
 * countdown that keeps running while the user is away from the offer. It also checks how trial
 * periods are worded. Finally, a reported purchase must turn premium on and unlock paid mods until
 * a purchases query answers none. Purchases are fed to the app by calling its billing listeners,
 * PurchaseListeners and PremiumCallbacks, directly with hand-built BillingResult and Purchase
 * objects.
 */
package com.app.infinitymodinstaller

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.PurchaseListeners
import app.premium.PremiumCallbacks
import app.premium.PremiumHelper
import app.text.TextUtils2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.app.infinitymodinstaller.furniture.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val host = AppHost()

    @After
    fun close() = host.close()

    private fun text(id: Int) = host.activity.findViewById<TextView>(id).text.toString()

    /** A free, rated user leaves the splash for the premium offer. */
    private fun reachOffer() {
        AppHost.ensureModServer()
        // With "RATE" true, a later pick opens the mod rather than the rating dialog. With no
        // premium flag set, the splash leads to the offer.
        host.prefs.edit().putBoolean("RATE", true).commit()
        host.startActivity()
        host.passSplash()
        assertEquals(R.id.premiumFragment, host.nav.currentDestination!!.id)
    }

    /**
     * Reads the timer as minutes:seconds, for example 29:15 gives 29*60+15 = 1755.
     */
    private fun timerSeconds() = text(R.id.saleTimer).split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    /**
     * Allows up to 2 seconds either way, so 1693 or 1697 passes for an expected 1695.
     */
    private fun assertNear(expected: Int, actual: Int) = assertTrue("$actual is not about $expected", Math.abs(expected - actual) <= 2)

    private fun pickFirstMod() {
        // Rows appear only once the mod list has arrived, so the test waits for a view holder at
        // position 0 before tapping it.
        host.idleUntil { host.activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        host.pickMod(0)
    }

    @Test
    fun offerShowsTheSubscriptionAndASaleTimerThatResumes() {
        reachOffer()
        // A hand-built SkuDetails is pushed into the LiveData the offer screen watches; ${'$'}
        // puts a literal dollar sign into the raw string.
        PremiumHelper.skuDetails.value = SkuDetails(
            """{"productId":"premium","type":"subs","price":"${'$'}4.99","price_amount_micros":4990000,"price_currency_code":"USD","freeTrialPeriod":"P1W"}"""
        )
        assertEquals("$4.99", text(R.id.details))
        assertEquals("1 week", text(R.id.trialPeriod))
        val start = timerSeconds()
        // The countdown starts between 28:20 and 30:00.
        assertTrue(start in 1700..1800)
        // A minute of main-looper time must take about 60 off the count.
        host.idleFor(60_000)
        assertNear(start - 60, timerSeconds())

        host.activity.findViewById<TextView>(R.id.noBtn).performClick()
        host.idleFor(1_000)
        assertEquals(R.id.mainFragment, host.nav.currentDestination!!.id)
        host.idleFor(60_000)
        host.nav.navigate(R.id.premiumFragment)
        host.idleFor(1_000)
        // The minute spent on the mod list still counts, so the reopened offer reads about
        // start-120, not a restarted timer or start-60.
        assertNear(start - 120, timerSeconds())
    }

    @Test
    fun formatsTrialPeriods() {
        val text = { period: String -> TextUtils2.formatDurationText(period, host.app) }
        // P3D, P1W and P2M become days, weeks and months; an unparsable period such as Pxyz gives
        // an empty string.
        assertEquals(listOf("3 days", "1 week", "2 months", ""), listOf("P3D", "P1W", "P2M", "Pxyz").map(text))
    }

    @Test
    fun aReportedPurchaseUnlocksPaidModsUntilPurchasesAnswerNone() {
        reachOffer()
        // Back from the offer reaches the mod list. The first mod there is not free, so a
        // non-premium user sees Premium on its button.
        host.activity.onBackPressedDispatcher.onBackPressed()
        pickFirstMod()
        assertEquals("Premium", text(R.id.installBtn))
        // Tapping Premium on a paid mod opens the offer.
        host.activity.findViewById<TextView>(R.id.installBtn).performClick()
        host.idleFor(100)
        assertEquals(R.id.premiumFragment, host.nav.currentDestination!!.id)

        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val purchase = Purchase("""{"productId":"premium","purchaseToken":"t1","purchaseState":1,"acknowledged":false}""", "")
        // Calling the purchases-updated listener directly reports the purchase as a finished buy
        // would.
        PurchaseListeners.updatedListener.onPurchasesUpdated(ok, listOf(purchase))
        host.idleFor(1_000)
        assertTrue(PremiumHelper.premiumState.value!!)
        // Once premium is on, the app leaves the offer for the mod list.
        assertEquals(R.id.mainFragment, host.nav.currentDestination!!.id)
        pickFirstMod()
        // The same paid mod now offers Download.
        assertEquals("Download", text(R.id.installBtn))

        // A purchases query that returns no purchases turns premium off again.
        PremiumCallbacks.purchasesListener.onQueryPurchasesResponse(ok, emptyList())
        host.idleFor(100)
        assertFalse(PremiumHelper.premiumState.value!!)
    }
}
