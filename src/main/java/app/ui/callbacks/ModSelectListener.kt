package app.ui.callbacks

import androidx.appcompat.widget.m
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfo
import com.app.infinitymodinstaller.ui.InstallFragment
import com.app.infinitymodinstaller.ui.UserLikeFragment
import app.ads.AdManager
import app.mods.ModAdapter

class ModSelectListener(
    private val fragment: UserLikeFragment
) : ModAdapter.ModInfoSelectionListener {
    /**
     * currentMod is static and must be set before navigating, because PickFileDialogLauncher later
     * requires it non-null.
     */
    override fun onModSelected(mod: ModInfo) {
        AdManager._instance.showInterstitial(fragment.requireActivity())
        InstallFragment.currentMod = mod
        val action = R.id.installFragment
        m.d(fragment).k(action, null)
    }
}
