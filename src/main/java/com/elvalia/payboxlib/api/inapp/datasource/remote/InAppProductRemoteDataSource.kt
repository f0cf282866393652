/*
 * The subscription server's in-app endpoints: verify a purchase and ask a token's status. Any HTTP
 * error or failed call comes back as the answer's Error.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote

import android.content.Context
import appcore.AppCore
import com.elvalia.payboxlib.PayBoxServer
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyResponse
import converter.ConverterFactoryProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import logging.LogMessage
import logging.Logger
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Failed calls are logged through the optional logger and returned as an Error, never thrown to
 * the caller.
 */
class InAppProductRemoteDataSource(
    val context: Context,
    private val logger: Logger?,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Both endpoints answer with this body, and the mapper copies it field by field into a verify
     * or status Success.
     */
    data class InAppProductBody(
        val packageName: String? = null,
        val purchaseToken: String? = null,
        val orderId: String? = null,
        val productId: String? = null,
        val startTime: Long? = null,
        val expiryTime: Long? = null,
        val duration: Long? = null
    )

    interface InAppProductApi {
        @POST("v1/inapp/verify")
        suspend fun verify(@Body request: InAppVerifyRequest): Response<InAppProductBody>

        /**
         * Retrofit leaves out a query parameter whose value is null, so a request without
         * productId sends only packageName, purchaseToken and os.
         */
        @GET("v1/inapp/status")
        suspend fun status(
            @Query("packageName") packageName: String,
            @Query("purchaseToken") purchaseToken: String,
            @Query("productId") productId: String?,
            @Query("os") os: String
        ): Response<InAppProductBody>
    }

    /**
     * Built on first use, so the client and Retrofit are created once per data source. Connecting
     * and each read wait at most one minute.
     */
    private val api: InAppProductApi by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(1L, TimeUnit.MINUTES)
            .readTimeout(1L, TimeUnit.MINUTES)
            .build()
        Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .baseUrl(if (AppCore.isDebug) PayBoxServer.development else PayBoxServer.production)
            .client(client)
            .build()
            .create(InAppProductApi::class.java)
    }

    /**
     * Handles responses that arrive: a non-2xx status or an empty body becomes an Error there.
     */
    private val mapper = InAppProductRemoteDataSourceResultMapper()

    /**
     * Exceptions such as network or conversion failures are caught here. HTTP error codes do not
     * throw and are left to the mapper.
     */
    suspend fun verify(request: InAppVerifyRequest): InAppVerifyResponse = try {
        mapper.toVerifyResponse(api.verify(request))
    } catch (e: Exception) {
        logger?.log(LogMessage.ErrorMessage("In-app verify failed.", e))
        InAppVerifyResponse.Error(e)
    }

    /**
     * The request's os defaults to "ANDROID", and productId may be null.
     */
    suspend fun status(request: InAppStatusRequest): InAppStatusResponse = try {
        mapper.toStatusResponse(api.status(request.packageName, request.purchaseToken, request.productId, request.os))
    } catch (e: Exception) {
        logger?.log(LogMessage.ErrorMessage("In-app status failed.", e))
        InAppStatusResponse.Error(e)
    }

    /**
     * Same call and result as status.
     */
    suspend fun fetchStatus(request: InAppStatusRequest): InAppStatusResponse = status(request)
}
