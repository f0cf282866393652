/*
 * Models a paywall as idle, listening for an identifier, or dismissed with one.
 */
package app.paywall

sealed class PaywallState {

      object PaywallIdle : PaywallState()

    data class PAYWALL_LISTEN(val identifier: String) : PaywallState()

    data class PAYWALL_DISSMISSED(val identifier: String) : PaywallState()
}
