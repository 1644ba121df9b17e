/*
 * Keeps DownloadQueue in step with downloads by dropping a request once its status is final.
 */
package app.install

import app.queue.DownloadQueue
import app.request.DownloadRequest
import app.request.OnStatusListener

/**
 * A download that has ended, either way, leaves the queue.
 */
object StatusListener : OnStatusListener {
    override fun onStatusChanged(request: DownloadRequest) {
        if (request.status == DownloadRequest.STATUS_COMPLETED || request.status == DownloadRequest.STATUS_FAILED) {
            // Removing an id that is absent does nothing; queued and running statuses leave the
            // entry in place.
            DownloadQueue.getInstance().requests.remove(request.downloadId)
        }
    }
}
