package app.ui.callbacks

import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment
import kotlinx.coroutines.delay

/**
 * Fakes an install phase by stepping progress from 0 to 100 inclusive, which is 101 steps each
 * followed by a delay of delayMs. It then sets stage 3 and shows the check message. With delayMs
 * of 30, this takes about 3,030 ms.
 */
class SetInstallStateCoroutine(
    private val fragment: InstallFragment,
    private val format: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        var progress = 0
        while (progress <= 100) {
            fragment.binding!!.progressBar.setProgress(progress)
            fragment.binding!!.progressText.text = String.format(format, progress)
            delay(fragment.delayMs)
            progress++
        }
        fragment.stage = 3
        fragment.showMessage(fragment.getString(R.string.check))
    }
}
