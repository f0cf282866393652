/*
 * Request value that carries only a nullable invoice token.
 */
package flux

internal data class FluxGenerationsRequest(
    val invoiceToken: String?,
)
