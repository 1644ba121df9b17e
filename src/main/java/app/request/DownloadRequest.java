/*
 * Holds what to fetch, copied from a RequestBuilder, plus the mutable state that the queue and the
 * download thread update. Listener fields may stay null, because DownloadRunnable checks each one
 * before calling it.
 */
package app.request;

import java.util.concurrent.Future;

/**
 * One download, from queueing to its end. The listeners hear on the main thread.
 */
public final class DownloadRequest {
    public static final int STATUS_QUEUED = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    public final String url;
    public final String dirPath;
    public final String fileName;
    public OnStatusListener statusListener;
    public OnProgressListener progressListener;
    public OnDownloadListener downloadListener;
    public int downloadId;
    /**
     * volatile because the download thread writes it while main-thread listeners read it.
     */
    public volatile int status;
    public int sequenceNumber;
    public Future<?> future;

    public DownloadRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }
}
