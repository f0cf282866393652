/*
 * Carries an optional image file id and correlation id through kotlinx.serialization, with
 * hand-written value equality, hashing and toString over both fields.
 */
package melrivan

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MelriVanListProcessingData(
    val imageFileId: String? = null,
    @SerialName("correlationID") val correlationId: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MelriVanListProcessingData -> false
            imageFileId != other.imageFileId -> false
            correlationId != other.correlationId -> false
            else -> true
        }
    }

    /**
     * A null field adds 0, so a null imageFileId with correlationId "a" gives 31*0+97 = 97.
     */
    override fun hashCode(): Int {
        var result = imageFileId?.hashCode() ?: 0
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MelriVanListProcessingData(imageFileId=$imageFileId, correlationID=$correlationId)"
}
