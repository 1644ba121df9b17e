/*
 * Starts an asynchronous SKU query on PremiumHelper's shared client, with results going to
 * PremiumCallbacks.skuDetailsListener.
 */
package app.premium

import com.android.billingclient.api.SkuDetailsParams

class LoadSkuListCoroutine(
    private val params: SkuDetailsParams.Builder
) {
    operator fun invoke(){
        PremiumHelper.billingClient!!
            .querySkuDetailsAsync(
                params.build(),
                PremiumCallbacks.skuDetailsListener
            )
    }
}
