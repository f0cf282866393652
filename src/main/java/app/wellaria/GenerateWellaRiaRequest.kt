package app.wellaria

import java.io.File

/**
 * Request pairing an optional invoice token with prompt selections and their output counts, plus
 * optional people, each carrying their input image files.
 */
data class GenerateWellaRiaRequest(
    val invoiceToken: String?,
    val selections: List<Selection>,
    val people: List<Person>?
) {
    data class Selection(
        val promptId: String,
        val outputImageCount: Int
    )

    data class Person(
        val id: String?,
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>
    )
}
