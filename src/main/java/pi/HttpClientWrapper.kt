/*
 * The OkHttp download client under the name the file box builds it by.
 */
package pi

typealias HttpClientWrapper = download.client.impl.DownloaderClientImpl
