/*
 * The analysis job the current photo belongs to: its correlation id and the file sent.
 */
package processing

data class ProcessingData(
    val correlationId: String?,
    val path: String?
)
