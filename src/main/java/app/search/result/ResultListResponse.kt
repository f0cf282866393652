/*
 * Models a list of content results, each with prompt and collection ids, a dimensions string, and
 * images given both as bare URLs and as items pairing a URL with its own dimensions.
 */
package app.search.result

import com.google.gson.annotations.SerializedName

class ResultListResponse {

    @SerializedName("result_list")
    var resultList: List<ContentItem>? = null
        /**
         * Outside code can read but not assign the list, so it stays null unless set from within
         * the class.
         */
        private set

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
