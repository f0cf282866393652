/*
 * Groups a request's invoice token, collection ID, output count (held as a String) and optional
 * people, each with their attributes and input image files.
 */
package flux

import java.io.File

data class GenerateFluxRequest(
    val invoiceToken: String?,
    val collectionId: String,
    val outputImageCount: String,
    val people: List<Person>?
) {
    data class Person(
        val id: String?,
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>,
    )
}
