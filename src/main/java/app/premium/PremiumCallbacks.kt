/*
 * Holds the Play Billing callbacks that feed PremiumHelper's LiveData. One publishes the premium
 * subscription's details, one works out from the held purchases whether the user is premium, and
 * one ignores acknowledgement results. Only OK responses post anything, so a failed query leaves
 * the earlier value in place.
 */
package app.premium

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetailsResponseListener

object PremiumCallbacks {
    /**
     * The purchase already counts as premium; an acknowledgement needs no follow-up.
     */
    val acknowledgeListener = AcknowledgePurchaseResponseListener { }

    /**
     * Publishes the "premium" subscription's details for the premium screen.
     */
    val skuDetailsListener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null list, or one without that sku, posts null, which observers receive as no
            // details.
            PremiumHelper.skuDetails.postValue(skuDetailsList?.firstOrNull { it.sku == "premium" })
        }
    }

    /**
     * The user is premium exactly when a purchase of "premium" is held.
     */
    val purchasesListener = PurchasesResponseListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An empty purchase list posts false, and so does a premium purchase that is still
            // pending.
            PremiumHelper.premiumState.postValue(purchases.any {
                it.skus.contains("premium") && it.purchaseState == Purchase.PurchaseState.PURCHASED
            })
        }
    }
}
