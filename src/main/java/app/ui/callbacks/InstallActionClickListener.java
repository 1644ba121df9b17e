/*
 * Handles one action button whose effect depends on the fragment's stage ordinal. At 0 it checks
 * storage permissions and then runs PickFileDialogLauncher. At 1 and 2 it shows an interstitial
 * and the progress view, then launches SetInstallStateCoroutine or SetCheckStateCoroutine with the
 * matching format string. At 3 it opens the downloaded file through an import URI. Any other
 * ordinal does nothing.
 */
package app.ui.callbacks;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.infinitymodinstaller.furniture.R;
import com.app.infinitymodinstaller.ui.InstallFragment;
import com.nabinbhandari.android.permissions.Permissions;

import app.ads.AdManager;
import app.coroutines.Launcher;
import app.enums.Ordinals;
import app.intrinsics.ParamChecks;

import java.io.File;

import androidx.lifecycle.LifecycleOwnerKt;

public final class InstallActionClickListener implements View.OnClickListener {
    public final InstallFragment fragment;

    public InstallActionClickListener(InstallFragment installFragment) {
        this.fragment = installFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InstallFragment installFragment = this.fragment;
        ParamChecks.checkNotNullParameter(installFragment, "this$0");
        // Ordinals.ordinal turns the stage into the index that picks the branch below.
        int stageOrdinal = Ordinals.ordinal(installFragment.stage);
        if (stageOrdinal != 0) {
            if (stageOrdinal != 1) {
                if (stageOrdinal != 2) {
                    if (stageOrdinal == 3) {
                        // With no downloaded file a mod error toast appears and no activity is
                        // started.
                        if (installFragment.downloadFile == null) {
                            String modError = installFragment.getString(R.string.mod_error);
                            ParamChecks.checkNotNullExpressionValue(modError, "getString(R.string.mod_error)");
                            installFragment.showToast(modError);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK starts the target in its own task, and the read grant lets it
                        // read the data URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("file/*");
                        StringBuilder sb = new StringBuilder("minecraft://?import=");
                        File file = installFragment.downloadFile;
                        ParamChecks.checkNotNull(file);
                        // The raw file path is appended without encoding and passed to Uri.parse
                        // as is.
                        sb.append(file.getPath());
                        intent.setData(Uri.parse(sb.toString()));
                        // If no installed app handles the URI, the resulting
                        // ActivityNotFoundException becomes a toast.
                        try {
                            installFragment.requireActivity().startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException unused) {
                            String gameNotFound = installFragment.getString(R.string.game_not_found_error);
                            ParamChecks.checkNotNullExpressionValue(gameNotFound, "getString(R.string.game_not_found_error)");
                            installFragment.showToast(gameNotFound);
                            return;
                        }
                    }
                    return;
                }
                AdManager.INSTANCE.showInterstitial(installFragment.requireActivity());
                installFragment.showProgress();
                String checkingFormat = installFragment.getString(R.string.checking_with_params);
                ParamChecks.checkNotNullExpressionValue(checkingFormat, "getString(R.string.checking_with_params)");
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // the fragment's lifecycle is destroyed.
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(installFragment), null, new SetCheckStateCoroutine(installFragment, checkingFormat), 3);
                return;
            }
            AdManager.INSTANCE.showInterstitial(installFragment.requireActivity());
            installFragment.showProgress();
            String installingFormat = installFragment.getString(R.string.installing_with_params);
            ParamChecks.checkNotNullExpressionValue(installingFormat, "getString(R.string.installing_with_params)");
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(installFragment), null, new SetInstallStateCoroutine(installFragment, installingFormat), 3);
            return;
        }
        // Read and write storage permissions are requested with a null rationale;
        // PickFileDialogLauncher handles the result.
        String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.check(installFragment.getContext(), storagePermissions, null, new PickFileDialogLauncher(installFragment));
    }
}
