/*
 * Adapts a download listener to two callbacks. Completion passes the file built from directory and
 * fileName, and failure passes a message string.
 */
package app.install

import app.request.DownloadError
import app.request.OnDownloadListener
import java.io.File

class DownloadCallback(
    val onSuccess: (downloadedFile: File) -> Unit,
    val directory: String,
    val fileName: String,
    val onError: (error: String) -> Unit
) : OnDownloadListener {


    override fun onError(anError: DownloadError?) {
        // A null error still reports, using a fixed fallback text.
        if (anError != null) {
            onError(anError.message)
        } else {
            onError("download error")
        }
    }


    override fun onDownloadComplete() {
        onSuccess(File(directory, fileName))
    }

}
