/*
 * Stores the three values without checks; DownloadRequest copies them at construction.
 */
package app.request;

/**
 * What to download and where to: the file dirPath/fileName.
 */
public final class RequestBuilder {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public RequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
