/*
 * Gets the whole request, so the listener reads status and downloadId from it.
 */
package app.request;

public interface OnStatusListener {
    void onStatusChanged(DownloadRequest request);
}
