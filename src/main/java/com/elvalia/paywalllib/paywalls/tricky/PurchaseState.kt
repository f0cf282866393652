/*
 * The state handler closes the paywall only when a Result2 wraps PurchaseResult.Purchased; any
 * other result keeps rendering.
 */
package com.elvalia.paywalllib.paywalls.tricky

import com.elvalia.payboxlib.PurchaseResult

/**
 * State of the purchase flow: [Idle] or [Result2], which holds the purchase result.
 */
sealed class PurchaseState {
    object Idle : PurchaseState()
    class Result2(val purchaseResult: PurchaseResult) : PurchaseState()
}
