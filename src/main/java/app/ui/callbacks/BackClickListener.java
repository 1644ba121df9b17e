/*
 * Click listener that makes the host activity of the wrapped InstallFragment handle a back press.
 */
package app.ui.callbacks;

import android.view.View;

import app.intrinsics.ParamChecks;

import com.app.infinitymodinstaller.ui.InstallFragment;

public final class BackClickListener implements View.OnClickListener {
    public final InstallFragment fragment;

    public BackClickListener(InstallFragment installFragment) {
        this.fragment = installFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InstallFragment installFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is not attached.
        ParamChecks.checkNotNullParameter(installFragment, "this$0");
        installFragment.requireActivity().onBackPressed();
    }
}
