/*
 * Models a response holding a list of content items, each with prompt and collection ids, a
 * dimensions string, plain image URLs and image entries that pair a dimensions string with one
 * URL. Every field is nullable and starts as null, and each field carries a snake_case wire name.
 * ContentItem compares its lists element by element, so its equality and hash depend on
 * ContentImageItem's own equals and hashCode.
 */
package prompt.result

import com.google.gson.annotations.SerializedName

class ContentResponse {
    @SerializedName("result_list")
    val resultList: List<ContentItem>? = null


     class ContentItem {
        @SerializedName("prompt_id")
        val promptId: String? = null

        @SerializedName("collection_id")
        val collectionId: String? = null

        @SerializedName("dimensions")
        val dimensions: String? = null

        @SerializedName("image_urls")
        val imageUrls: List<String>? = null

        @SerializedName("images")
        val images: List<ContentImageItem>? = null

        /**
         * Lists are equal only with the same elements in the same order, so reordered images make
         * two items unequal.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is ContentItem -> false
                promptId != other.promptId -> false
                collectionId != other.collectionId -> false
                dimensions != other.dimensions -> false
                imageUrls != other.imageUrls -> false
                images != other.images -> false
                else -> true
            }
        }

        /**
         * Fields fold in declaration order with factor 31, and a null field adds 0, which keeps
         * the hash consistent with equals.
         */
        override fun hashCode(): Int {
            var result = promptId?.hashCode() ?: 0
            result = 31 * result + (collectionId?.hashCode() ?: 0)
            result = 31 * result + (dimensions?.hashCode() ?: 0)
            result = 31 * result + (imageUrls?.hashCode() ?: 0)
            result = 31 * result + (images?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "ContentItem(promptId=$promptId, collectionId=$collectionId, dimensions=$dimensions, " +
                    "imageUrls=$imageUrls, images=$images)"

         class ContentImageItem {
             @SerializedName("dimensions")
             val dimensions: String? = null

             @SerializedName("image_url")
             val imageUrl: String? = null

             /**
              * Two entries with both fields null are equal, and hashCode then gives 0.
              */
             override fun equals(other: Any?): Boolean {
                 return when {
                     this === other -> true
                     other !is ContentImageItem -> false
                     dimensions != other.dimensions -> false
                     imageUrl != other.imageUrl -> false
                     else -> true
                 }
             }

             override fun hashCode(): Int {
                 var result = dimensions?.hashCode() ?: 0
                 result = 31 * result + (imageUrl?.hashCode() ?: 0)
                 return result
             }

             override fun toString(): String = "ContentImageItem(dimensions=$dimensions, imageUrl=$imageUrl)"
         }
    }
}
