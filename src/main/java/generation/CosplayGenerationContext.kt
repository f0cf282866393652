/*
 * What a finished cosplay job produced, as stored with its generation: one entry per prompt with
 * its image URLs and sized images. A generation without a context is still running.
 */
package generation

data class CosplayGenerationContext(
    val resultList: List<GenerationData?>?
) {
    data class GenerationData(
        val promptId: String?,
        val collectionId: String?,
        val dimensions: String?,
        val imageUrls: List<String>?,
        val images: List<GenerationTag?>?
    ) {
        data class GenerationTag(
            val dimensions: String?,
            val imageUrl: String?
        )
    }
}
