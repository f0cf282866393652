/*
 * Holds the face, filter and image ids for one filter application; the invoice token is nullable.
 */
package filters

data class ApplyFilterRequest(
    val invoiceToken: String?,
    val faceId: String,
    val filterId: String,
    val imageId: String
)
