/*
 * Records one generation by its correlation ID, creation time and optional response content.
 */
package flux.data

data class FluxGenerationEntity(

    @JvmField val correlationID: String,


    @JvmField val createdAt: Long,

    @JvmField val fluxGenerationContext: app.content.result.ContentResponse?
)
