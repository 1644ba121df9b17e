package app.ui.callbacks

import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment

/**
 * Shows the fixed download-error toast. The error string it receives is not shown to the user.
 */
class DownloadErrorCallback(
    private val fragment: InstallFragment
) : (String) -> Unit {

    override fun invoke(error: String) {
        fragment.showToast(fragment.getString(R.string.download_error))
    }
}
