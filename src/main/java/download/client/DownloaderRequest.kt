/*
 * One file to fetch, by its URL.
 */
package download.client

data class DownloaderRequest(val url: String)
