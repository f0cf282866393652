/*
 * Fetches a paywall by id from the remote source and saves it locally as a PaywallData, keeping
 * only each product's id and priority.
 */
package com.elvalia.acquisitionlib.repository

import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallData
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource

class PaywallRepository(
    val remoteDataSource: PaywallRemoteDataSource,
    val localDataSource: PaywallDataLocalDataSource
) {
    suspend fun loadPaywallData(paywallId: String) {
        // A null remote result ends the call without writing anything locally.
        val paywallData = remoteDataSource.fetchPaywallData(paywallId) ?: return
        localDataSource.savePaywallData(
            PaywallData(
                paywallID = paywallData.paywallID,
                imageURL = paywallData.imageURL,
                products = paywallData.products?.map {
                    PaywallData.Product(
                        productID = it.id,
                        priority = it.priority
                    )
                }
            )
        )
    }
}
