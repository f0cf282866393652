/*
 * Records one AI mix video generation by correlation ID, creation time and nullable content.
 */
package wellaria.generation.data

import app.content2.VideoContentResponse

data class ZalreRioGenerationEntity(

    @JvmField val correlationID: String,

    @JvmField val createdAt: Long,

    @JvmField val generationContext: VideoContentResponse?,
)
