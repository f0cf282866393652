/*
 * Holds whether a purchase has finished and, if so, its result.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import com.elvalia.payboxlib.PurchaseResult

sealed class PurchaseState {
    object None : PurchaseState()
    object Loading : PurchaseState()
    class Completed(val purchaseResult: PurchaseResult) : PurchaseState()
}
