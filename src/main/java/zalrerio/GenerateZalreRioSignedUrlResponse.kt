/*
 * Holds a reply made of a correlation id and optional content with a completion URL and grouped
 * upload URLs. Each type is marked for kotlinx.serialization with an explicit serial name. Each
 * type also overrides equals, hashCode and toString, so replies compare and print by value, and
 * two null fields count as equal.
 */
package zalrerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The SerialName string fixes the serialized type name, so renaming or moving the Kotlin class
 * leaves it unchanged; toString prints the name with URL in capitals.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse")
class GenerateZalreRioSignedUrlResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("content") val content: UploadUrlResponseContent?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenerateZalreRioSignedUrlResponse) return false

        if (correlationId != other.correlationId) return false
        if (content != other.content) return false

        return true
    }

    /**
     * A null correlationId contributes 0, so a content hash of 5 yields 31*0+5 = 5.
     */
    override fun hashCode(): Int {
        var result = correlationId?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GenerateZalreRioSignedURLResponse(correlationId=$correlationId, content=$content)"
    }

    /**
     * uploadUrls is nested: the outer list holds groups and each inner list holds UploadUrl
     * entries, and equality compares both levels element by element in order.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse.UploadUrlResponseContent")
    class UploadUrlResponseContent(
        @SerializedName("completed_url") val completedUrl: String?,
        @SerializedName("upload_urls") val uploadUrls: List<List<UploadUrl>>?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UploadUrlResponseContent) return false

            if (completedUrl != other.completedUrl) return false
            if (uploadUrls != other.uploadUrls) return false

            return true
        }

        override fun hashCode(): Int {
            var result = completedUrl?.hashCode() ?: 0
            result = 31 * result + (uploadUrls?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UploadUrlResponseContent(completedUrl=$completedUrl, uploadUrls=$uploadUrls)"
        }
    }

    /**
     * imageNumber is private, so callers can read only uploadUrl. Both fields still feed equals
     * and hashCode, so two entries with the same URL but different numbers are unequal.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse.UploadUrl")
    class UploadUrl(
        @SerializedName("image_number") private val imageNumber: Int?,
        @SerializedName("upload_url") val uploadUrl: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UploadUrl) return false

            if (imageNumber != other.imageNumber) return false
            if (uploadUrl != other.uploadUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageNumber?.hashCode() ?: 0
            result = 31 * result + (uploadUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UploadUrl(imageNumber=$imageNumber, uploadUrl=$uploadUrl)"
        }
    }
}
