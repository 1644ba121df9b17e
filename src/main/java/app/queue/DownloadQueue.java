/*
 * Keeps the one shared map of active requests and a counter, both usable from the download threads
 * and the main thread without locking.
 */
package app.queue;

import app.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The downloads under way, by download id, and the numbers that order them.
 */
public final class DownloadQueue {
    private static final DownloadQueue instance = new DownloadQueue();

    /**
     * Keyed by downloadId; StatusListener removes an entry once its download completes or fails.
     */
    public final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    /**
     * Starts at 0 and can be advanced atomically from any thread.
     */
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public static DownloadQueue getInstance() {
        return instance;
    }
}
