package app.premium

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.billing.PurchaseListeners
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds a single billing client and the LiveData that premium screens observe. When connect
 * succeeds, the listener queries the "premium" subscription's details and the current subscription
 * purchases. Both results go to PremiumCallbacks listeners, and purchase updates go to
 * PurchaseListeners.updatedListener.
 */
object PremiumHelper {
    var premiumState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val skuDetails = MutableLiveData<SkuDetails?>(null)
    private val purchaseListener = PurchaseListeners.updatedListener
    var billingClient: BillingClient? = null

    fun connect(context: Context) {
        // The client is built only once. Later calls to connect reuse it and only start the
        // connection again.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build()
        }
        billingClient!!
            .startConnection(BillingConnectionListener())
    }


    class BillingConnectionListener : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (billingClient != null) {
                    val skuListParams = SkuDetailsParams.newBuilder()
                        .setSkusList(listOf("premium"))
                        .setType(BillingClient.SkuType.SUBS)

                    // The SKU query runs in an IO coroutine, but the purchases query below runs
                    // right away on the callback thread, so the two results can arrive in either
                    // order.
                    CoroutineScope(Dispatchers.IO).launch {
                        LoadSkuListCoroutine(params = skuListParams).invoke()
                    }
                }
                // This runs only when setup returned OK. Any other response code leaves both
                // queries unsent.
                billingClient!!
                    .queryPurchasesAsync(
                        BillingClient.SkuType.SUBS,
                      PremiumCallbacks.purchasesListener
                    )
            }
        }

        /**
         * A disconnect is ignored here, so reconnecting means calling connect again.
         */
        override fun onBillingServiceDisconnected() {}
    }
}
