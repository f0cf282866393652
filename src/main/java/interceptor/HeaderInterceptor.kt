/*
 * Adds the AI back end's host and x-api-key headers to every request.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val host: String, private val apiKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("host", host)
                .header("x-api-key", apiKey)
                .build()
        )
}
