/*
 * Lazily creates one shared DownloadCore, which owns the ExecutorSupplier that downloads use.
 */
package app.executor;

/**
 * Holds the executors that downloads run and report on.
 */
public final class DownloadCore {
    private static DownloadCore instance;

    public final ExecutorSupplier executorSupplier = new ExecutorSupplier();

    /**
     * synchronized makes concurrent first calls create a single instance.
     */
    public static synchronized DownloadCore getInstance() {
        if (instance == null) {
            instance = new DownloadCore();
        }
        return instance;
    }
}
