/*
 * Holds a list of content items, each with prompt and collection IDs, a dimensions string, image
 * URLs and image entries that pair dimensions with a URL; every field is nullable, so readers must
 * handle null at each level.
 */
package app.content

import com.google.gson.annotations.SerializedName

class ContentResponse(
    @SerializedName("result_list")
    val resultList: List<ContentItem>? = null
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

        data class ContentImageItem(
            @SerializedName("dimensions")
            val dimensions: String?,
            @SerializedName("image_url")
            val imageUrl: String?
        )
    }
}
