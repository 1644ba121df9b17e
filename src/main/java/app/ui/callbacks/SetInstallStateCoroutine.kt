package app.ui.callbacks

import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment
import kotlinx.coroutines.delay

class SetInstallStateCoroutine(
    private val fragment: InstallFragment,
    private val format: String
) {
    /**
     * Same 101-step loop paced by delayMs; with delayMs 30 it lasts about 3 seconds.
     */
    suspend operator fun invoke() {
        var progress = 0
        while (progress <= 100) {
            fragment.binding!!.progressBar.setProgress(progress)
            fragment.binding!!.tvProgress.text = String.format(format, progress)
            delay(fragment.delayMs)
            progress++
        }
        fragment.stage = 3
        InstallFragment.showMessage(fragment, fragment.getString(R.string.check))
    }
}
