/*
 * Fills the premium screen from each subscription update: the price and the formatted free-trial
 * text go into the fragment's binding, and the continue button is rebound to start a billing flow
 * for exactly that details object.
 */
package observers

import androidx.lifecycle.Observer
import app.premium.PremiumHelper
import app.text.TextUtils2
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.app.infinitymodinstaller.ui.PremiumFragment

/**
 * Shows the subscription's price and free trial, and makes continue buy it.
 */
class SkuDetailsObserver(private val fragment: PremiumFragment) : Observer<SkuDetails?> {
    override fun onChanged(value: SkuDetails?) {
        // A null update leaves the texts and the previous click handler as they were.
        val details = value ?: return
        val binding = fragment.binding!!
        binding.details.text = details.price
        binding.trialPeriod.text = TextUtils2.formatDurationText(details.freeTrialPeriod, fragment.requireContext())
        binding.continueBtn.setOnClickListener {
            // With no billing client set, the click does nothing.
            PremiumHelper.billingClient?.launchBillingFlow(
                fragment.requireActivity(),
                BillingFlowParams.newBuilder().setSkuDetails(details).build()
            )
        }
    }
}
