/*
 * What DeeplinkHandler keeps for the home screen: Handled marks a push tap that should open the
 * AI-avatar history.
 */
package deeplink

sealed class DeeplinkResult {
    class Handled : DeeplinkResult()
}
