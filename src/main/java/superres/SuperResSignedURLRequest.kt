/*
 * Request body naming a file key, app id, platform and operation type, with an optional invoice
 * token, each tagged with a snake_case wire name; equality, hashing and toString are hand-written
 * over all five fields.
 */
package superres

import com.google.gson.annotations.SerializedName

class SuperResSignedURLRequest(
    @SerializedName("file_key") val fileKey: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_platform") val appPlatform: String,
    @SerializedName("operation_type") val operationType: String,
    @SerializedName("invoice_token") val invoiceToken: String?,
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SuperResSignedURLRequest -> false
            fileKey != other.fileKey -> false
            appId != other.appId -> false
            appPlatform != other.appPlatform -> false
            operationType != other.operationType -> false
            invoiceToken != other.invoiceToken -> false
            else -> true
        }
    }

    /**
     * Only invoiceToken can be null and it adds 0; the four required strings are hashed directly
     * and folded with factor 31 in declaration order, the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = fileKey.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + appPlatform.hashCode()
        result = 31 * result + operationType.hashCode()
        result = 31 * result + (invoiceToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SuperResSignedURLRequest(fileKey=$fileKey, appId=$appId, appPlatform=$appPlatform, " +
                "operationType=$operationType, invoiceToken=$invoiceToken)"
}
