/*
 * Models a response carrying a correlation id and content with a completed URL and, per person, a
 * list of upload URL strings; every field is nullable.
 */
package flux.signedurl

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class GenerateFluxSignedURLResponse(
    @SerializedName("correlation_id")
    val correlationId: String?,
    @SerializedName("content")
    val content: UploadUrlResponseContent?
) {

    @Serializable
    data class UploadUrlResponseContent(
        @SerializedName("completed_url")
        val completedUrl: String?,
        @SerializedName("people")
        val people: List<Person>?
    )

    @Serializable
    data class Person(
        @SerializedName("id")
        val id: String?,
        @SerializedName("upload_urls")
        val uploadUrls: List<String>?
    )
}
