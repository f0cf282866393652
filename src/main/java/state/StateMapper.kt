/*
 * Converts a subscription sync result into a finished paywall event, where any failed sync counts
 * as not subscribed.
 */
package state

import com.elvalia.payboxlib.SyncResult

fun SyncResult.map(): PaywallEvent2.Finished {
    return when (this) {
        is SyncResult.SyncFailed -> {
            PaywallEvent2.Finished(isSubscribed = false)
        }
        is SyncResult.SyncSucceeded -> {
            PaywallEvent2.Finished(isSubscribed = subscriptionData.isValid())
        }
    }
}
