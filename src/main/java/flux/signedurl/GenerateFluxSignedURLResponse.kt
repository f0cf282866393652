/*
 * Models a response carrying a correlation id and content with a completed URL and, per person, a
 * list of upload URL strings; every field is nullable.
 */
package flux.signedurl

import kotlinx.serialization.Serializable
import wa.b_2

@Serializable
data class GenerateFluxSignedURLResponse(
    @b_2("correlation_id")
    val correlationId: String?,
    @b_2("content")
    val content: UploadUrlResponseContent?
) {

    @Serializable
    data class UploadUrlResponseContent(
        @b_2("completed_url")
        val completedUrl: String?,
        @b_2("people")
        val people: List<Person>?
    )

    @Serializable
    data class Person(
        @b_2("id")
        val id: String?,
        @b_2("upload_urls")
        val uploadUrls: List<String>?
    )
}
