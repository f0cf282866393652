/*
 * Holds a request naming a file key, app, platform and operation type, with optional invoice
 * token, user and nested body; every field is tagged with its snake_case key through b_2.
 */
package flux.signedurl

import com.google.gson.annotations.SerializedName

class FluxGenerateRequest(
    @SerializedName("file_key")
    val fileKey : String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("app_platform")
    val appPlatform: String,
    @SerializedName("operation_type")
    val operationType: String,
    @SerializedName("invoice_token")
    val invoiceToken: String?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("flux_lora")
    val fluxLora: Body?
) {
    data class Body(
        @SerializedName("collection_id")
        val collectionId: String?,
        @SerializedName("output_image_count")
        val outputImageCount: String?,
        @SerializedName("people")
        val people: List<Person>?
    ) {
        /**
         * Unlike the other classes, fields here are var, so each person can be changed after
         * creation.
         */
        data class Person(
            @SerializedName("id")
            var id: String?,
            @SerializedName("gender")
            var gender: String?,
            @SerializedName("skin_color")
            var skinColor: String?,
            @SerializedName("input_image_count")
            var inputImageCount: Int?
        )
    }

}
