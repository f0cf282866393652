/*
 * Who asked for a verify: a purchase just made, or a sync of an earlier one.
 */
package com.elvalia.payboxlib.api.subs.repository

enum class SubscriptionRepositoryVerifyCallerType {
    SYNC,
    PURCHASE
}
