package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PurchaseResult

/**
 * Reminder paywall result model.
 */
sealed class ReminderPaywallResult {

    /**
     * Reminder paywall is closed.
     * */
    object Closed : ReminderPaywallResult()

    /**
     * Reminder paywall purchase is completed.
     *
     * @param purchaseResult purchase result info.
     * */
    class PurchaseCompleted(val purchaseResult: PurchaseResult) : ReminderPaywallResult()
}
