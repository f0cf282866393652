/*
 * Records one AI mix video generation by correlation ID, creation time and nullable content.
 */
package wellaria.generation.data

import app.content2.VideoContentResponse

data class ZalreRioGenerationEntity(

    val correlationID: String,

    val createdAt: Long,

    val generationContext: VideoContentResponse?,
)
