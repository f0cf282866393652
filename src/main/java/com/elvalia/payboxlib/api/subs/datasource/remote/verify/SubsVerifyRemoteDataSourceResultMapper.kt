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

    suspend fun mapToVerified(success: SubsVerifyResult.SubsVerifySuccess) = SubscriptionData.Verified(
        userId = success.userId,
        expireTime = success.expireTime,
        productId = success.productId,
        verifiedTime = EventBox.eventFlow.map {
            it.startTime
        }.first(),
        transactionId = success.transactionId,
        originalTransactionId = success.originalTransactionId,
        // Case-insensitive match of the API status string against the enum names
        statusTypeApi = success.statusType?.let { value ->
            StatusType.values().find { it.name.lowercase() == value.lowercase() }
        },
        subStatusTypeApi = success.subStatusType?.let { value ->
            SubStatusType.values().find { it.name.lowercase() == value.lowercase() }
        },
        apiCreationTime = success.apiCreationTime,
        apiUpdateTime = success.apiUpdateTime,
    )
}
