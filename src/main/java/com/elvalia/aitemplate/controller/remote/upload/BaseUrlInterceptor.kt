/*
 * An OkHttp interceptor that sends every request to one configured address, keeping its method,
 * headers and body.
 */
package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.Interceptor
import okhttp3.Response

internal class BaseUrlInterceptor : Interceptor {
    /**
     * Must be set before the first request, or intercept throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfigHolder: AppConfigHolder

    // Replaces the request URL with the configured base URL.
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain
            .request()
            .newBuilder()

        // The whole URL is replaced, so the original path and query are lost.
        request.url(appConfigHolder.baseUrl)
        return chain.proceed(request.build())
    }
}
