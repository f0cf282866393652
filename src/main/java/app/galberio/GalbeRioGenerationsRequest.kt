/*
 * Request carrying only an optional invoice token for face swap generations.
 */
package app.galberio

data class GalbeRioGenerationsRequest(
    val invoiceToken: String?
)
