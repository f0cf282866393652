/*
 * Models an AI mix generation request. File key, app id, platform and operation type are required,
 * while invoice token, user id and the body of prompt selections and people are optional.
 */
package wellaria.upload

import wa.b_2

class GenerateWellaRiaRequest(
    @b_2("file_key")
    val fileKey: String,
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
    @b_2("ai_mix")
    val wellaRia: Body?,
) {

    data class Body(
        @b_2("selection")
        val selection: List<Selection>?,

        @b_2("people")
        val people: List<Person>?,

        ) {

        data class Selection(
            @b_2("prompt_id")
            val promptId: String?,

            @b_2("output_image_count")
            val outputImageCount: Int?,
        )

        /**
         * Among all the fields, only id is a var, so it can be changed after a Person is built.
         */
        data class Person(
            @b_2("id")
            var id: String?,

            @b_2("gender")
            val gender: String?,

            @b_2("skin_color")
            val skinColor: String?,

            @b_2("input_image_count")
            val inputImageCount: Int?,
        )

    }

}
