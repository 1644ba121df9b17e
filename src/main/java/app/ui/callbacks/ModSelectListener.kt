package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfo
import com.app.infinitymodinstaller.ui.InstallFragment
import com.app.infinitymodinstaller.ui.UserLikeFragment
import app.ads.AdManager
import app.adapters.ModAdapter

/**
 * When a mod is picked from the list, this shows an interstitial, stores the mod in
 * InstallFragment.currentMod and navigates to the install screen.
 */
class ModSelectListener(
    private val fragment: UserLikeFragment
) : ModAdapter.ModInfoSelectionListener {
    override fun onModSelected(mod: ModInfo) {
        AdManager.showInterstitial(fragment.requireActivity())
        // The install flow reads currentMod with !!, for example in PickFileDialogLauncher, so it
        // must be set before navigating.
        InstallFragment.currentMod = mod
        NavHostFragment.findNavController(fragment).navigate(R.id.installFragment, null)
    }
}
