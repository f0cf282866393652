/*
 * Holds the one file box client that the home page's downloads share; the first FileDownloader
 * fills it and later ones reuse it.
 */
package fileboxprovider

import download.FileBoxClient

object FileBoxClientProvider {
    var instance: FileBoxClient? = null
}
