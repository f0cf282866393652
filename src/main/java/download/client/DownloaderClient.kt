/*
 * Fetches a file and hands over the open response; an unanswered or failed request is an error.
 */
package download.client

import io.reactivex.Observable

interface DownloaderClient {
    fun download(request: DownloaderRequest): Observable<DownloadResponse>
}
