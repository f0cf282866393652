/*
 * An AI mix video job as the avatar library asks for it: paid with an invoice, for the chosen
 * videos (prompt ids) and the people in the selfies, with their files.
 */
package zalrerio

import java.io.File

data class GenerateZalreRioRequest(
    val invoiceToken: String?,
    val videoIds: List<String>,
    val people: List<Person>?
) {
    data class Person(
        val id: String?,
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>
    )
}
