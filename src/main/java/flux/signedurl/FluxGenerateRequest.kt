/*
 * Holds a request naming a file key, app, platform and operation type, with optional invoice
 * token, user and nested body; every field is tagged with its snake_case key through b_2.
 */
package flux.signedurl

import wa.b_2

class FluxGenerateRequest(
    @b_2("file_key")
    val fileKey : String,
    @b_2("app_id")
    val appId: String,
    @b_2("app_platform")
    val appPlatform: String,
    @b_2("operation_type")
    val operationType: String,
    @b_2("invoice_token")
    val invoiceToken: String?,
    @b_2("user_id")
    val userId: String?,
    @b_2("flux_lora")
    val fluxLora: Body?
) {
    data class Body(
        @b_2("collection_id")
        val collectionId: String?,
        @b_2("output_image_count")
        val outputImageCount: String?,
        @b_2("people")
        val people: List<Person>?
    ) {
        /**
         * Unlike the other classes, fields here are var, so each person can be changed after
         * creation.
         */
        data class Person(
            @b_2("id")
            var id: String?,
            @b_2("gender")
            var gender: String?,
            @b_2("skin_color")
            var skinColor: String?,
            @b_2("input_image_count")
            var inputImageCount: Int?
        )
    }

}
