/*
 * Sends a purchase acknowledgement through PremiumHelper's shared billing client and reports the
 * result to PremiumCallbacks.acknowledgeListener.
 */
package app.premium

import com.android.billingclient.api.AcknowledgePurchaseParams

class AcknowledgePurchaseCoroutine(
    private val params: AcknowledgePurchaseParams.Builder
) {
    operator fun invoke(){
        // PremiumHelper.connect must have created the client first, or this line throws.
        PremiumHelper.billingClient!!
            .acknowledgePurchase(
                params.build(),
              PremiumCallbacks.acknowledgeListener
            )
    }
}
