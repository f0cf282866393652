/*
 * Builds a local SubscriptionData.Verified record from a successful verification result. Most
 * fields are copied straight across, and API status strings are resolved to local enum constants.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.EventBox

internal class SubsVerifyRemoteDataSourceResultMapper {

    suspend fun mapToVerified(success: SubsVerifyResult.SubsVerifySuccess): SubscriptionData.Verified {
        // Case-insensitive match of the API status string against the enum names
        val statusType = success.statusType?.let { value ->
            StatusType.values().find { it.name.lowercase() == value.lowercase() }
        }
        return SubscriptionData.Verified(
            invoiceToken = success.invoiceToken,
            userId = success.userId,
            endDate = success.expireTime,
            productId = success.productId,
            refreshSessionCount = EventBox.eventFlow.map {
                it.sessionCount
            }.first(),
            transactionId = success.transactionId,
            // The status's own code is the main status code: above zero only while active.
            mainStatusCode = statusType?.type?.toFloat(),
            statusType = statusType,
            subStatusType = success.subStatusType?.let { value ->
                SubStatusType.values().find { it.name.lowercase() == value.lowercase() }
            },
            startDate = success.apiCreationTime,
        )
    }
}
