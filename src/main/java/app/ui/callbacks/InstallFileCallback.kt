package app.ui.callbacks

import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment
import java.io.File

/**
 * Keeps the downloaded file on the fragment, shows the install message and moves the fragment to
 * stage 2.
 */
class InstallFileCallback(
    private val fragment: InstallFragment
) : (File) -> Unit {

    override fun invoke(file: File) {
        fragment.downloadFile = file
        fragment.showMessage(fragment.getString(R.string.install))
        fragment.stage = 2
    }
}
