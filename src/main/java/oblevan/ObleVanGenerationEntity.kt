/*
 * Holds a generation record: a nullable correlation ID, a creation time and an untyped context.
 */
package oblevan

internal data class ObleVanGenerationEntity(
    val correlationID: String?,
    val createdAt: Long,
    val obleVanGenerationContext: Any?
)
