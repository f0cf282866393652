/*
 * Supplies one of two values, chosen by the integer type, as a () -> Any. Type 0 opens the Play
 * Store account page from a paywall fragment and returns Unit. Any other type prepares a Retrofit
 * builder that uses a client derived from the shared OkHttp client.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import api.ApiBaseUrlProvider
import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount
import com.elvalia.web2applib.remote.RemoteClientSources
import retrofit2.Retrofit

/**
 * Type 0 opens the Play Store account page from a [ConsumablePaywallFragment];
 * any other type builds a Retrofit builder from [RemoteClientSources].
 */
class RetrofitClientProvider(private val target: Any, private val type: Int) : () -> Any {

  override fun invoke(): Any {
    when (type) {
      0 -> {
        val context = (target as ConsumablePaywallFragment).requireContext()
        context.openPlayStoreAccount()
        // Returns Unit so this branch fits the () -> Any signature.
        return Unit
      }
      else -> {
        val sources = target as RemoteClientSources
        // Makes sure the lazily created service config exists before the client is built
        sources.serviceConfig.value
        val okHttpClient = sources.okHttpClient.value
        // newBuilder starts from the shared client's settings and shares its connection pool,
        // leaving the shared client unchanged.
        val builder = okHttpClient.newBuilder()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiBaseUrlProvider.provide())
        retrofitBuilder.client(builder.build())
        // Returns the builder itself, not a Retrofit instance, so the caller must still call
        // build().
        return retrofitBuilder
      }
    }
  }
}
