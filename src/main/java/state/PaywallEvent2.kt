/*
 * What a paywall's restore last did: Close while the sync runs, Finished with whether the synced
 * subscription is active (StateMapper builds it), Idle before any restore.
 */
package state

sealed class PaywallEvent2 {
    object Idle : PaywallEvent2()
    object Close : PaywallEvent2()
    data class Finished(val isSubscribed: Boolean) : PaywallEvent2() {
        val success get() = isSubscribed
        val isActive get() = isSubscribed
        val isSuccessful get() = isSubscribed
        val isSuccess get() = isSubscribed
        val withResult get() = isSubscribed
        val isProductDetailsAvailable get() = isSubscribed
    }
}
