/*
 * Holds a list of content items, each with prompt and collection ids, dimensions, plain image URLs
 * and per-image dimension and URL pairs; every field and every list element may be null, so
 * readers must check each one.
 */
package app.content.result

import wa.b_2

class ContentResponse(
    @b_2("result_list")
    val resultList: List<ContentItem?>?
) {
    data class ContentItem(
        @b_2("prompt_id")
        val promptId: String?,
        @b_2("collection_id")
        val collectionId: String?,
        @b_2("dimensions")
        val dimensions: String?,
        @b_2("image_urls")
        val imageUrls: List<String?>?,
        @b_2("images")
        val images: List<ContentImageItem?>?
    ) {
        data class ContentImageItem(
            @b_2("dimensions")
            val dimensions: String?,
            @b_2("image_url")
            val imageUrl: String?
        )
    }
}
