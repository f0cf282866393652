/*
 * One callback that does one of two jobs, chosen by kind. With kind 0, it treats owner as the
 * upgrade dialog fragment and opens the Play Store account. With any other value, it treats owner
 * as an AlreRixProvider and returns a Retrofit builder.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import api.ApiBaseUrlProvider
import callback.NoArgCallback
import com.elvalia.cosplaylib.core.extensions.openPlayStoreAccount
import okhttp3.logging.HttpLoggingInterceptor
import app.alrerix.AlreRixProvider
import retrofit2.Retrofit

class PaywallLazyAction(
  private val owner: Any,
  private val kind: Int,
) : NoArgCallback<Any> {
  override fun invoke(): Any {
    // The casts throw ClassCastException when owner does not match kind.
    when (kind) {
      0 -> {
        val f = owner as PaywallUpgradeDialogFragment
        f.requireContext().openPlayStoreAccount()
        return Unit
      }
      else -> {
        val p = owner as AlreRixProvider
        val apiConfig = p.appApiLazy.value
        val client = p.networkLazy.value
        // Returns the builder unbuilt so the caller can finish configuring it
        return Retrofit.Builder()
          .baseUrl(ApiBaseUrlProvider.provide())
          .client(
            client.newBuilder().apply {
              // Body-level HTTP logging is added only when the api config's enabled flag is set.
              // The client comes from newBuilder, so it shares the base client's connection pool
              // and dispatcher.
              if (apiConfig.isEnabled) {
                addInterceptor(
                  HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                  },
                )
              }
            }.build(),
          )
      }
    }
  }
}
