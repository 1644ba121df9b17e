/*
 * Rebuilds the main list whenever the observed mod list changes.
 */
package modlist

import androidx.lifecycle.Observer
import app.adapters.ModAdapter
import app.ui.callbacks.ModSelectHandler
import com.app.infinitymodinstaller.items.ModInfoList
import com.app.infinitymodinstaller.ui.MainFragment

/**
 * Shows the loaded mods on the main screen; a pick goes through ModSelectHandler.
 */
class ModInfoObserver(private val fragment: MainFragment) : Observer<ModInfoList> {
    override fun onChanged(value: ModInfoList) {
        // Each change installs a new ModAdapter in place of the old one; binding!! throws if the
        // fragment's view is already gone.
        fragment.binding!!.recyclerView.adapter = ModAdapter(value, ModSelectHandler(fragment))
    }
}
