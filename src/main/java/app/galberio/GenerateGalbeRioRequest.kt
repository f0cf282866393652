/*
 * Request to generate a face swap for one collection, carrying an optional invoice token and, per
 * person, optional traits plus the input files.
 */
package app.galberio

import java.io.File

data class GenerateGalbeRioRequest(
    val invoiceToken: String?,
    val collectionId: String,
    val people: List<Person>?
){
    data class Person(
        val id: String?,
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>
    )
}
