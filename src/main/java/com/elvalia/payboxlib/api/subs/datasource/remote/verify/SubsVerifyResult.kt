/*
 * Outcome of a verify call: the server's answer, or what went wrong.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

sealed class SubsVerifyResult {
    data class SubsVerifySuccess(
        val userId: String?,
        val invoiceToken: String?,
        val productId: String?,
        val transactionId: String?,
        val originalTransactionId: String?,
        val statusType: String?,
        val subStatusType: String?,
        val expireTime: Long?,
        val apiCreationTime: Long?,
        val apiUpdateTime: Long?
    ) : SubsVerifyResult()

    data class SubsVerifyError(val throwable: Throwable) : SubsVerifyResult()
}
