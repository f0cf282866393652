/*
 * Describes the JSON body of a face-swap request, with every key named by Gson's @SerializedName.
 */
package app.galberio.upload

import com.google.gson.annotations.SerializedName

/**
 * All properties are private with no accessors, so an instance is only built and then serialized;
 * the invoice token, user id and face-swap image may be null.
 */
class GalbeRioRequest(
    @SerializedName("file_key") private val fileKey: String,
    @SerializedName("app_id") private val appId: String,
    @SerializedName("app_platform") private val appPlatform: String,
    @SerializedName("operation_type") private val operationType: String,
    @SerializedName("invoice_token") private val invoiceToken: String?,
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("face_swap_image") private val galbeRioImage: Body?,
) {
    /**
     * Pairs an optional collection id with an optional list of people.
     */
    data class Body(
        @SerializedName("collection_id") private val collectionId: String?,
        @SerializedName("people") private val people: List<Person>?
    ) {
        /**
         * Per-person attributes; the fields are var but private, so nothing outside this class
         * changes them after construction.
         */
        data class Person(
            @SerializedName("id") private var id: String?,
            @SerializedName("gender") private var gender: String?,
            @SerializedName("skin_color") private var skinColor: String?,
            @SerializedName("input_image_count") private var inputImageCount: Int?,
        )
    }
}
