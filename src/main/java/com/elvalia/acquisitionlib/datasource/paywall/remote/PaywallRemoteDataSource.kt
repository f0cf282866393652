/*
 * Fetches a paywall's JSON description over HTTP and returns null on any failure. fetchPaywallData
 * builds the URL from the environment and paywall ID, calls PaywallApi through a lazily created
 * service, and unwraps the response body.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote

import android.content.Context
import com.elvalia.acquisitionlib.AcquisitionServer
import com.elvalia.acquisitionlib.datasource.paywall.remote.model.PaywallRemoteDataModel
import config.AcquisitionEnvironment
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import java.util.concurrent.CancellationException

class PaywallRemoteDataSource(
    val appContext: Context
) {

    /**
     * Both are created only on the first read of value.
     */
    val okHttpClient = lazy(OkHttpClientFactory())
    val paywallApi = lazy(RetrofitServiceFactory(this))

    suspend fun fetchPaywallData(paywallID: String): PaywallRemoteDataModel? {
        return try {
            // The development flag picks the host (see AcquisitionServer); for ID "abc" the path
            // ends in app-paywalls/abc.json.
            val url = buildString {
                if (AcquisitionEnvironment.environment.isDevelopment) {
                    append(AcquisitionServer.development)
                } else {
                    append(AcquisitionServer.production)
                }
                append("app-paywalls/")
                append(paywallID)
                append(".json")
            }
            val response = paywallApi.value.fetchPaywallJson(url).let {
                // A non-2xx status yields null, and so can a successful response with no body.
                if (it.isSuccessful) it.body() else null
            }
            response
        } catch (exp: CancellationException) {
            throw exp
        } catch (exp: Exception) {
            null
        }
    }

    interface PaywallApi {
        @GET
        suspend fun fetchPaywallJson(@Url url: String): Response<PaywallRemoteDataModel>
    }
}
