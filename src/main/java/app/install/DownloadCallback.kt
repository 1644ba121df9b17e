package app.install

import t2.a_2
import t2.b_2
import java.io.File

class DownloadCallback(
    val onSuccess: (downloadedFile: File) -> Unit,
    val directory: String,
    val fileName: String,
    val onError: (error: String) -> Unit
) : b_2 {


    /**
     * A null error still reports a generic message, so onError is always called.
     */
    override fun a(anError: a_2?) {
        if (anError != null) {
            onError(anError.a)
        } else {
            onError("download error")
        }
    }


    /**
     * Builds the file from directory and fileName without checking that it exists.
     */
    override fun b() {
        onSuccess(File(directory, fileName))
    }

}
