/*
 * On click, asks AdManager to show an interstitial over the PremiumFragment's activity and hands
 * it a PremiumBillingCallback for this fragment.
 */
package app.ui.callbacks;

import android.view.View;

import com.app.infinitymodinstaller.ui.PremiumFragment;

import app.ads.AdManager;
import app.intrinsics.ParamChecks;

public final class PremiumFragmentClickListener implements View.OnClickListener {
    public final PremiumFragment fragment;

    public PremiumFragmentClickListener(PremiumFragment premiumFragment) {
        this.fragment = premiumFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PremiumFragment premiumFragment = this.fragment;
        // The fragment is checked for null first; requireActivity would throw if the fragment were
        // detached.
        ParamChecks.checkNotNullParameter(premiumFragment, "this$0");
        // Passes true and a PremiumBillingCallback bound to this fragment to showAdmobInterstitial.
        AdManager.INSTANCE.showAdmobInterstitial(premiumFragment.requireActivity(), true, new PremiumBillingCallback(premiumFragment));
    }
}
