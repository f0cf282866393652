/*
 * The Web2App relay's remote client pieces, each made on first use: its service settings and the
 * shared OkHttp client that its Retrofit builders start from (RetrofitClientProvider, kind 1).
 */
package com.elvalia.web2applib.remote

import okhttp3.OkHttpClient

class RemoteClientSources(
    val serviceConfig: Lazy<Any>,
    val okHttpClient: Lazy<OkHttpClient>,
)
