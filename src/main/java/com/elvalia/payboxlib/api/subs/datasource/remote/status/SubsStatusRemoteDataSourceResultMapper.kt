/*
 * Turns a successful status response into a Verified SubscriptionData record. It copies the
 * response fields, adds a session count from EventBox, and maps numeric status and sub-status
 * codes onto enum entries.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.EventBox
import java.math.BigDecimal

class SubsStatusRemoteDataSourceResultMapper {

    /**
     * Suspends until EventBox emits at least once. A missing or unmatched code leaves the status
     * field null.
     */
    suspend fun map(response: SubsStatusResult.SubsStatusSuccess): SubscriptionData {
        return SubscriptionData.Verified(
            invoiceToken = response.invoiceToken,
            transactionId = response.transactionId,
            userId = response.userId,
            refreshSessionCount = getApiSessionCount(),
            productId = response.productId,
            mainStatusCode = response.mainStatusCode,
            statusType = toStatusType(response.status?.code),
            subStatusType = toSubStatusType(response.subStatus?.code),
            endDate = response.endDate,
            startDate = response.startDate
        )
    }

    // Takes the first session count emitted by EventBox.
    private suspend fun getApiSessionCount() =
        EventBox.getEventFlow().map { it.sessionCount }.first()

    private fun toStatusType(statusCode: Number?): StatusType? {
        // Codes are truncated to whole numbers, so 2.7 becomes 2.7f and then 2, which matches a
        // StatusType whose type is 2.
        val code = statusCode?.toFloat() ?: return null
        return StatusType.values().firstOrNull {
            it.type == code.toInt()
        }
    }

    private fun toSubStatusType(subStatusCode: Number?): SubStatusType? {
        val code = subStatusCode?.toFloat() ?: return null
        return SubStatusType.values().firstOrNull {
            // Compares decimal string forms so fractional codes can match: 1.5 becomes "1.5",
            // which matches only a type that prints as "1.5".
            BigDecimal(it.type.toString()) == BigDecimal(code.toString())
        }
    }
}
