/*
 * DownloadRunnable calls exactly one of these per run, on the main thread.
 */
package app.request;

public interface OnDownloadListener {
    void onError(DownloadError error);

    void onDownloadComplete();
}
