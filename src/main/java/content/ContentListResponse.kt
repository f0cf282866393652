/*
 * Models a parsed list of content items, each carrying optional identifiers, dimensions and
 * images, with every property tagged by b_2 with its snake_case key.
 */
package content

import wa.b_2

class ContentListResponse(
    @b_2("result_list")
    val resultList: List<ContentItem>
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
        /**
         * Pairs one image URL with its own dimensions string; both may be null.
         */
        data class ContentImageItem(
            @b_2("dimensions")
            val dimensions: String?,
            @b_2("image_url")
            val imageUrl: String?
        )
    }
}
