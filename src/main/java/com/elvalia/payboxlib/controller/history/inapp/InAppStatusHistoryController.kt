/*
 * Looks up the server-side status of each in-app purchase token and returns one InAppProductData
 * per token, in the same order as the tokens. Tokens are queried one after another, each under its
 * own five-second limit.
 */
package com.elvalia.payboxlib.controller.history.inapp

import appinfo.AppInfoProvider
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.toInAppProductData
import kotlinx.coroutines.withTimeout

class InAppStatusHistoryController(
    private val statusRemoteDataSource: InAppStatusRemoteDataSource,
    private val appInfoProvider: AppInfoProvider
) {
    suspend fun getInAppStatusHistory(purchaseTokens: List<String>): List<InAppProductData> {
        return purchaseTokens.map { purchaseToken ->
            withTimeout(5_000) {
                // A null result from the fetch-and-convert becomes NOT_FOUND. A timeout instead
                // throws TimeoutCancellationException, which ends the whole map.
                statusRemoteDataSource.fetchStatus(
                    InAppStatusRequest(
                        purchaseToken = purchaseToken,
                        os = "ANDROID",
                        packageName = appInfoProvider.context.packageName
                    )
                ).toInAppProductData()
            } ?: InAppProductData.NOT_FOUND
        }

    }
}
