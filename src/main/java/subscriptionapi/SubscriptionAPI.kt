/*
 * The subscription server: verify a store purchase, and ask the status of a verified one.
 */
package subscriptionapi

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation; both calls suspend and return the raw Response, so an
 * HTTP error status does not throw and callers must check isSuccessful() and a possibly null body
 * themselves.
 */
interface SubscriptionAPI {

    /**
     * The request object is written as the POST body by whichever converter the Retrofit instance
     * was built with.
     */
    @POST("v1/subscription/verify")
    suspend fun verifySubscription(@Body request: SubscriptionVerifyRequest): Response<SubscriptionVerifyResponse>

    /**
     * Both arguments go into the query string, for example
     * v1/subscription/status?invoiceToken=…&appPlatform=…, and Retrofit URL-encodes them.
     */
    @GET("v1/subscription/status")
    suspend fun getSubscriptionStatus(
        @Query("invoiceToken") invoiceToken: String,
        @Query("appPlatform") appPlatform: String
    ): Response<SubscriptionStatusResponse>
}
