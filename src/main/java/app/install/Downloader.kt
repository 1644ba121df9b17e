package app.install

/**
 * The app's downloader. DownloadClickListener builds each request and hands it to the download
 * executor itself, so this object holds nothing more.
 */
object Downloader
