/*
 * Purchase progress: PurchasePending shows the loading overlay, and PurchaseCompleted carries the
 * billing result.
 */
package com.elvalia.paywalllib.paywalls.hidden

import com.elvalia.payboxlib.PurchaseResult

sealed class PurchaseState {
    class PurchaseCompleted(val purchaseResult: PurchaseResult) : PurchaseState()
    object PurchasePending : PurchaseState()
}
