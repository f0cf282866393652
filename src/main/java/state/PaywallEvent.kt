/*
 * What a subscription paywall's purchase flow last did: Back while a purchase runs (the screen
 * locks), Refresh when it ended without a purchase (the screen unlocks), Restore and Purchase2 for
 * the two purchase outcomes PaywallDialogViewModel maps, Ignored before anything happened. Each
 * screen handles the events it knows and leaves the others alone.
 */
package state

abstract class PaywallEvent {
    object Ignored : PaywallEvent()
    object Back : PaywallEvent()
    object Refresh : PaywallEvent()
    object Purchase : PaywallEvent()
    object Purchase2 : PaywallEvent()
    object Restore : PaywallEvent()
}
