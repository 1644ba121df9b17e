/*
 * Performs one download on a worker thread and relays every event to the main thread. run marks
 * the request RUNNING, and fetch streams the response into the target file. run then marks the
 * request COMPLETED or FAILED and calls the matching download listener. Each status change and
 * progress step is posted through mainThreadExecutor, so listeners see them in the order they
 * happened.
 */
package app.queue;

import app.executor.DownloadCore;
import app.request.DownloadError;
import app.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Fetches the request's URL into dirPath/fileName, reporting progress, then completion or the
 * error, on the main thread.
 */
public final class DownloadRunnable implements Runnable {
    private final DownloadRequest request;
    /**
     * Taken once per runnable from the shared DownloadCore.
     */
    private final Executor mainThread = DownloadCore.getInstance().executorSupplier.mainThreadExecutor;

    public DownloadRunnable(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        setStatus(DownloadRequest.STATUS_RUNNING);
        try {
            fetch();
        } catch (IOException | RuntimeException e) {
            // I/O and runtime failures end the same way: status FAILED, then onError. A null
            // exception message becomes the text "null".
            setStatus(DownloadRequest.STATUS_FAILED);
            DownloadError error = new DownloadError(String.valueOf(e.getMessage()));
            mainThread.execute(() -> {
                if (request.downloadListener != null) request.downloadListener.onError(error);
            });
            // Returning here keeps COMPLETED from being set after a failure.
            return;
        }
        setStatus(DownloadRequest.STATUS_COMPLETED);
        mainThread.execute(() -> {
            if (request.downloadListener != null) request.downloadListener.onDownloadComplete();
        });
    }

    private void fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Any code outside 200–299 fails: 404 / 100 is 4, not 2.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            // This is -1 when the server sends no length, which ProgressForwarder then ignores.
            long total = connection.getContentLengthLong();
            File dir = new File(request.dirPath);
            // An existing directory is used as is; otherwise mkdirs must create it along with any
            // missing parents.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, request.fileName))) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // A fresh copy per chunk lets the posted lambda report this chunk's total
                    // rather than a later one.
                    long downloaded = done;
                    mainThread.execute(() -> {
                        if (request.progressListener != null) request.progressListener.onProgress(downloaded, total);
                    });
                }
            }
        } finally {
            // Runs even when the HTTP check or the file setup throws, so the connection is always
            // disconnected.
            connection.disconnect();
        }
    }

    private void setStatus(int status) {
        // Listeners read status when the posted call runs, and by then it may already hold a later
        // value than this one.
        request.status = status;
        mainThread.execute(() -> {
            if (request.statusListener != null) request.statusListener.onStatusChanged(request);
        });
    }
}
