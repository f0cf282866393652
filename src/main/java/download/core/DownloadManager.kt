/*
 * Holds the download client, typed as its interface, and the config whose buffer size
 * DownloadStreamWriter reads.
 */
package download.core

import download.client.DownloaderClient
import download.client.impl.DownloaderClientImpl

internal class DownloadManager(
    downloaderClient: DownloaderClientImpl,
    val downloaderConfig: DownloaderConfig
) {
    val downloaderClient: DownloaderClient = downloaderClient
}
