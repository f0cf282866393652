/*
 * The AI library's base OkHttp client for an AlreRixProvider; AI jobs answer slowly, so reads
 * may take a minute.
 */
package app.alrerix

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class SubsStatusRemoteResult(private val provider: AlreRixProvider) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
}
