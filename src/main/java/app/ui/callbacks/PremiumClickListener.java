/*
 * Navigates from the InstallFragment to the R.id.premiumFragment destination through its
 * NavController, with no arguments.
 */
package app.ui.callbacks;

import android.view.View;

import com.app.infinitymodinstaller.furniture.R;
import com.app.infinitymodinstaller.ui.InstallFragment;

import app.intrinsics.ParamChecks;

import androidx.navigation.fragment.NavHostFragment;

public final class PremiumClickListener implements View.OnClickListener {
    public final InstallFragment fragment;

    public PremiumClickListener(InstallFragment installFragment) {
        this.fragment = installFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InstallFragment installFragment = this.fragment;
        ParamChecks.checkNotNullParameter(installFragment, "this$0");
        // findNavController throws IllegalStateException if the fragment is not inside a
        // NavHostFragment.
        NavHostFragment.findNavController(installFragment).navigate(R.id.premiumFragment, null);
    }
}
