/*
 * Download settings: how many bytes each read copies, and so how often progress is sent.
 */
package download.core

class DownloaderConfig(val bufferSize: Int = 8192)

typealias DownloadConfig = DownloaderConfig
