package app.ui.callbacks;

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
        int h;
        InstallFragment installFragment = this.fragment;
        final InstallFragment.Companion companion = InstallFragment.Companion;
        ParamChecks.checkNotNullParameter(installFragment, "this$0");
        int i = installFragment.stage;
        // Stage ordinal 0 picks a file after asking for storage permissions, 1 installs, 2 checks,
        // 3 opens the file in the game. Other values do nothing.
        h = Ordinals.ordinal(i);
        if (h != 0) {
            if (h != 1) {
                if (h != 2) {
                    if (h == 3) {
                        // With no downloaded file, only an error toast is shown.
                        if (installFragment.downloadFile == null) {
                            String t = installFragment.getString(R.string.mod_error);
                            ParamChecks.checkNotNullExpressionValue(t, "getString(R.string.mod_error)");
                            installFragment.showToast(t);
                            return;
                        }
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // 268435457 is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
                        // FLAG_GRANT_READ_URI_PERMISSION (0x1).
                        intent.setFlags(268435457);
                        intent.setType("file/*");
                        StringBuilder sb = new StringBuilder("minecraft://?import=");
                        File file = installFragment.downloadFile;
                        ParamChecks.checkNotNull(file);
                        sb.append(file.getPath());
                        intent.setData(Uri.parse(sb.toString()));
                        try {
                            installFragment.requireActivity().startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException unused) {
                            String t2 = installFragment.getString(R.string.game_not_found_error);
                            ParamChecks.checkNotNullExpressionValue(t2, "getString(R.string.game_not_found_error)");
                            installFragment.showToast(t2);
                            return;
                        }
                    }
                    return;
                }
                // The check stage shows an ad and progress, then runs the check coroutine in the
                // fragment's scope.
                AdManager.INSTANCE.showInterstitial(installFragment.requireActivity());
                installFragment.showProgress();
                String t3 = installFragment.getString(R.string.checking_with_params);
                ParamChecks.checkNotNullExpressionValue(t3, "getString(R.string.checking_with_params)");
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(installFragment), null, new SetCheckStateCoroutine(installFragment, t3), 3);
                return;
            }
            AdManager.INSTANCE.showInterstitial(installFragment.requireActivity());
            installFragment.showProgress();
            String t4 = installFragment.getString(R.string.installing_with_params);
            ParamChecks.checkNotNullExpressionValue(t4, "getString(R.string.installing_with_params)");
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(installFragment), null, new SetInstallStateCoroutine(installFragment, t4), 3);
            return;
        }
        // Both storage permissions are requested before PickFileDialogLauncher runs.
        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PickFileDialogLauncher pickFileDialogLauncher = new PickFileDialogLauncher(installFragment);
        Permissions.check(installFragment.getContext(), strArr, null, pickFileDialogLauncher);
    }
}
