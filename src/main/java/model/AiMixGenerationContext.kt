/*
 * What a finished AI mix job produced, as stored with its generation: one item per prompt with its
 * media URLs and key/value metadata (its collection and dimensions). Read as a result list like
 * the other jobs' contexts.
 */
package model

data class AiMixGenerationContext(
    val resultList: List<Item?>?
) {
    data class Item(
        val prompt: String?,
        val mimeType: String?,
        val mediaId: String?,
        val mediaUrls: List<String>?,
        val metadataResponses: List<Metadata?>?
    ) {
        data class Metadata(val value: String?, val key: String?)

        val promptId: String? get() = prompt
        val imageUrls: List<String>? get() = mediaUrls
        val collectionId: String? get() = metadataResponses?.firstOrNull { it?.key == "collection_id" }?.value
        val dimensions: String? get() = metadataResponses?.firstOrNull { it?.key == "dimensions" }?.value
        val images: List<Image?>? get() = mediaUrls?.map { Image(dimensions, it) }

        data class Image(val dimensions: String?, val imageUrl: String?)
    }
}
