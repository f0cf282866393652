/*
 * Records one generation by its correlation ID, creation time and optional response content.
 */
package flux.data

data class FluxGenerationEntity(

    val correlationID: String,


    val createdAt: Long,

    val fluxGenerationContext: app.content.result.ContentResponse?
)
