package app.ui.callbacks

import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment
import kotlinx.coroutines.delay

/**
 * Fakes a check phase by stepping progress from 0 to 100 inclusive, which is 101 steps each
 * followed by a delay of offsetMs. It then sets stage 4 and shows the open message. With offsetMs
 * of 50, this takes about 5,050 ms.
 */
class SetCheckStateCoroutine(
    private val fragment: InstallFragment,
    private val format: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        var progress = 0
        while (progress <= 100) {
            fragment.binding!!.progressBar.setProgress(progress)
            fragment.binding!!.progressText.text = String.format(format, progress)
            delay(fragment.offsetMs)
            progress++
        }
        fragment.stage = 4
        fragment.showMessage(fragment.getString(R.string.open))
    }
}
