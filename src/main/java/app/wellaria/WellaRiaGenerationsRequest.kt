/*
 * Request whose only field is an optional invoice token.
 */
package app.wellaria

data class WellaRiaGenerationsRequest(
    val invoiceToken: String?
)
