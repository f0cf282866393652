/*
 * What the reminder paywall hands back to the flow that opened it.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ReminderPaywallResultAction : Parcelable {
    @Parcelize
    object Closed : ReminderPaywallResultAction()

    @Parcelize
    object Purchased : ReminderPaywallResultAction()

    @Parcelize
    object Restored : ReminderPaywallResultAction()
}
