/*
 * Carries only a message; DownloadRunnable fills it from the exception's text.
 */
package app.request;

/**
 * Why a download failed.
 */
public final class DownloadError {
    public final String message;

    public DownloadError(String message) {
        this.message = message;
    }
}
