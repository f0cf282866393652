/*
 * Why a sync failed: the store could not list purchases, the subscription server failed, or the
 * sync ended in a state it should not reach.
 */
package com.elvalia.payboxlib.controller.sync

enum class SyncFailReason {
    BILLING_CLIENT_ERROR,
    BACKEND_SERVICE_ERROR,
    ILLEGAL_STATE_ERROR
}
