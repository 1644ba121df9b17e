package app.ui.callbacks

import com.app.infinitymodinstaller.ui.InstallFragment

/**
 * Progress callback that puts the value into the fragment's progress bar and into its text through
 * the format string; it needs a non-null binding.
 */
class CheckProgressLambda(
    private val fragment: InstallFragment,
    private val format: String
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        fragment.binding!!.progressBar.setProgress(value)
        fragment.binding!!.progressText.text = String.format(format, value)
    }
}
