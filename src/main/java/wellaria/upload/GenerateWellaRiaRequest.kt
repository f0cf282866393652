/*
 * Models an AI mix generation request. File key, app id, platform and operation type are required,
 * while invoice token, user id and the body of prompt selections and people are optional.
 */
package wellaria.upload

import com.google.gson.annotations.SerializedName

class GenerateWellaRiaRequest(
    @SerializedName("file_key")
    val fileKey: String,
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
    @SerializedName("ai_mix")
    val wellaRia: Body?,
) {

    data class Body(
        @SerializedName("selection")
        val selection: List<Selection>?,

        @SerializedName("people")
        val people: List<Person>?,

        ) {

        data class Selection(
            @SerializedName("prompt_id")
            val promptId: String?,

            @SerializedName("output_image_count")
            val outputImageCount: Int?,
        )

        /**
         * Among all the fields, only id is a var, so it can be changed after a Person is built.
         */
        data class Person(
            @SerializedName("id")
            var id: String?,

            @SerializedName("gender")
            val gender: String?,

            @SerializedName("skin_color")
            val skinColor: String?,

            @SerializedName("input_image_count")
            val inputImageCount: Int?,
        )

    }

}
