/*
 * When the dialog it listens to is cancelled, shows an interstitial ad through AdManager over the
 * InstallFragment's activity.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.ads.AdManager;
import app.intrinsics.ParamChecks;

import com.app.infinitymodinstaller.ui.InstallFragment;

public final class InstallCancelListener implements DialogInterface.OnCancelListener {
    public final InstallFragment fragment;

    public InstallCancelListener(InstallFragment installFragment) {
        this.fragment = installFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        InstallFragment installFragment = this.fragment;
        // requireActivity throws if the fragment has been detached by the time the dialog is
        // cancelled.
        ParamChecks.checkNotNullParameter(installFragment, "this$0");
        AdManager.INSTANCE.showInterstitial(installFragment.requireActivity());
    }
}
