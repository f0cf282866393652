/*
 * Models a list of content results, each with prompt and collection ids, a dimensions string, and
 * images given both as bare URLs and as items pairing a URL with its own dimensions.
 */
package app.search.result

import wa.b_2

class ResultListResponse {

    @b_2("result_list")
    var resultList: List<ContentItem>? = null
        /**
         * Outside code can read but not assign the list, so it stays null unless set from within
         * the class.
         */
        private set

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
