/*
 * Holds a list of content items, each with prompt and collection ids, dimensions, plain image URLs
 * and per-image dimension and URL pairs; every field and every list element may be null, so
 * readers must check each one.
 */
package app.content.result

import com.google.gson.annotations.SerializedName

class ContentResponse(
    @SerializedName("result_list")
    val resultList: List<ContentItem?>?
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
        val images: List<ContentImageItem?>?
    ) {
        data class ContentImageItem(
            @SerializedName("dimensions")
            val dimensions: String?,
            @SerializedName("image_url")
            val imageUrl: String?
        )
    }
}
