/*
 * Holds a list of content items, each with prompt and collection IDs, a dimensions string, image
 * URLs and image entries that pair dimensions with a URL; every field is nullable, so readers must
 * handle null at each level.
 */
package app.content

import wa.b_2

class ContentResponse(
    @b_2("result_list")
    val resultList: List<ContentItem>? = null
) {

    data class ContentItem(
        @b_2("prompt_id")
        val promptId: String?,
        @b_2("collection_id")
        val collectionId: String?,
        @b_2("dimensions")
        val dimensions: String?,
        @b_2("image_urls")
        val imageUrls: List<String>?,
        @b_2("images")
        val images: List<ContentImageItem>?
    ) {

        data class ContentImageItem(
            @b_2("dimensions")
            val dimensions: String?,
            @b_2("image_url")
            val imageUrl: String?
        )
    }
}
