/*
 * Provides a small thread pool for download work and an Executor that posts tasks to the main
 * looper in submission order.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorSupplier {
    /**
     * At most two downloads run at once; later tasks wait in the pool's queue.
     */
    public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);
    public final Executor mainThreadExecutor = new Handler(Looper.getMainLooper())::post;
}
