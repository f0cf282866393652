/*
 * Downloads over OkHttp. A response other than 2xx becomes an IOException naming its code.
 */
package download.client.impl

import download.client.DownloadResponse
import download.client.DownloaderClient
import download.client.DownloaderRequest
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class DownloaderClientImpl(private val okHttpClient: OkHttpClient) : DownloaderClient {
    override fun download(request: DownloaderRequest): Observable<DownloadResponse> =
        Observable.fromCallable {
            val response = okHttpClient.newCall(Request.Builder().url(request.url).build()).execute()
            if (!response.isSuccessful) {
                // No caller receives a failed response, so it is closed here.
                response.close()
                throw IOException("Download of ${request.url} failed with HTTP ${response.code}")
            }
            // On success the body stays open and is handed on through its stream.
            val body = response.body!!
            DownloadResponse(response.header("ETag").orEmpty(), body.contentLength(), body.byteStream())
        }
}
