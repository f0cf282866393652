/*
 * Models a parsed list of content items, each carrying optional identifiers, dimensions and
 * images, with every property tagged by b_2 with its snake_case key.
 */
package content

import com.google.gson.annotations.SerializedName

class ContentListResponse(
    @SerializedName("result_list")
    val resultList: List<ContentItem>?
) {
    data class ContentItem(
        @SerializedName("prompt_id")
        val promptId: String?,
        @SerializedName("collection_id")
        val collectionId: String?,
        @SerializedName("dimensions")
        val dimensions: String?,
        @SerializedName("image_urls")
        val imageUrls: List<String>?,
        @SerializedName("images")
        val images: List<ContentImageItem>?
    ) {
        /**
         * Pairs one image URL with its own dimensions string; both may be null.
         */
        data class ContentImageItem(
            @SerializedName("dimensions")
            val dimensions: String?,
            @SerializedName("image_url")
            val imageUrl: String?
        )
    }
}
