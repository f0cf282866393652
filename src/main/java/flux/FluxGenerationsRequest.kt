/*
 * Request value that carries only a nullable invoice token.
 */
package flux

data class FluxGenerationsRequest(
    val invoiceToken: String?,
)
