/*
 * Called after every chunk written, with the running byte total.
 */
package app.request;

public interface OnProgressListener {
    /** totalBytes is -1 when the server does not tell the length. */
    void onProgress(long downloadedBytes, long totalBytes);
}
