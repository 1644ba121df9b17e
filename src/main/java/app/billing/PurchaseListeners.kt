/*
 * Reacts to purchase updates from the Play Billing client. Each completed purchase in the update
 * is acknowledged if it still needs it, and then marks the user premium through PremiumHelper's
 * LiveData. Failed updates and pending purchases change nothing.
 */
package app.billing

import app.premium.AcknowledgePurchaseCoroutine
import app.premium.PremiumHelper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

object PurchaseListeners {
    /**
     * A finished purchase makes the user premium; Play refunds a purchase that is not
     * acknowledged, so that is done here when still needed.
     */
    val updatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            // A non-OK code, such as a cancelled purchase flow, or a null list leaves the premium
            // state untouched.
            return@PurchasesUpdatedListener
        }
        for (purchase in purchases) {
            // Purchases not yet in the PURCHASED state are skipped until a later update reports
            // them.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (!purchase.isAcknowledged) {
                AcknowledgePurchaseCoroutine(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                ).invoke()
            }
            // postValue may be called from any thread and delivers on the main thread; several
            // purchased items simply post true more than once.
            PremiumHelper.premiumState.postValue(true)
        }
    }
}
