/*
 * Turns byte counts into a whole percentage and passes it to the callback.
 */
package app.install

import app.request.OnProgressListener

/**
 * Hands on a download's progress as a percentage; nothing while the length is unknown.
 */
class ProgressForwarder(private val onPercent: (Int) -> Unit) : OnProgressListener {
    override fun onProgress(downloadedBytes: Long, totalBytes: Long) {
        if (totalBytes > 0) {
            // Integer division truncates: 1023 of 2048 bytes gives 49, not 50. The product is
            // computed as a Long before it is narrowed to Int.
            onPercent((downloadedBytes * 100 / totalBytes).toInt())
        }
    }
}
