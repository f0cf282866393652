/*
 * Purchase progress: Purchasing while a purchase is in flight, Purchased once a PurchaseResult
 * arrives; the view model's isPurchasing tests for Purchasing.
 */
package com.elvalia.paywalllib.paywalls.modern

import com.elvalia.payboxlib.PurchaseResult

internal sealed class PurchaseResultState {

    object Purchasing : PurchaseResultState()

    class Purchased(val purchaseResult: PurchaseResult) : PurchaseResultState()
}
