/*
 * Models a locally stored subscription record as a serializable sealed hierarchy with two forms: a
 * verified one carrying status codes and dates, and an unverified one carrying raw purchase
 * details. The shared fields are abstract, and isValid applies a different rule for each subtype.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
sealed class SubscriptionData {

    /**
     * token of subscription order
     */
    abstract val invoiceToken: String?

    /**
     * id of product user have
     */
    abstract val productId: String?

    /**
     * userId of user
     */
    abstract val userId: String?

    /**
     * refresh session count at which data was updated. It is null until data set to something
     */
    abstract val refreshSessionCount: Long?

    /**
     * false when data is invalid
     */
    val isValid: Boolean
        get() {
            // Verified is valid only when mainStatusCode is present and above zero, so null or 0f
            // fails; NotVerified is valid whenever invoiceToken is non-empty.
            return when (this) {
                is Verified -> mainStatusCode != null && mainStatusCode > 0f
                is NotVerified -> !invoiceToken.isNullOrEmpty()
            }
        }

    /**
     * The same rule under the names its callers use.
     */
    @JvmName("isValidNow")
    fun isValid(): Boolean = isValid

    fun isSubscribed(): Boolean = isValid

    val purchaseToken: String? get() = invoiceToken

    /**
     * Every field defaults to null, so a bare Verified() is invalid.
     */
    @Serializable
    data class Verified(
        override val invoiceToken: String? = null,
        override val productId: String? = null,
        override val userId: String? = null,
        override val refreshSessionCount: Long? = null,
        val transactionId: String? = null,
        val mainStatusCode: Float? = null,
        val statusType: StatusType? = null,
        val subStatusType: SubStatusType? = null,
        val startDate: Long? = null,
        val endDate: Long? = null
    ) : SubscriptionData()

    @Serializable
    data class NotVerified(
        override val invoiceToken: String? = null,
        override val productId: String? = null,
        override val userId: String? = null,
        override val refreshSessionCount: Long? = null,
        val orderId: String? = null,
        val purchaseTime: Long? = null
    ) : SubscriptionData()

    companion object {
        /**
         * Returns an all-null NotVerified, which isValid reports as invalid because its
         * invoiceToken is null.
         */
        fun notVerified() = NotVerified()
    }
}
