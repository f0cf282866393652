package com.elvalia.paywalllib.paywalls.trickybottomsheet

import com.elvalia.payboxlib.PurchaseResult

/**
 * Purchase transaction's states.
 */
internal sealed class PurchaseResultState {

    /**
     * Purchase process is in running.
     */
    object InProgress : PurchaseResultState()

    /**
     * Purchase process is completed.
     * @param purchaseResult result of the purchase process.
     */
    class Completed(val purchaseResult: PurchaseResult) : PurchaseResultState()
}
