/*
 * The flux credit paywall's purchase state as its fragment shows it: Disabled while a purchase
 * runs (the controls lock), Enabled when it ended without one, PurchaseSuccess or PurchaseRestored
 * when credits were bought (the paywall closes with Purchased), ProductListState before anything.
 */
package state

sealed class PaywallState {
    object ProductListState : PaywallState()
    object Disabled : PaywallState()
    object Enabled : PaywallState()
    class PurchaseSuccess : PaywallState()
    class PurchaseRestored : PaywallState()
}
