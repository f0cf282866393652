/*
 * One hair colour of the catalogue: the back end's filter id, its name and names by language, its
 * icon and whether it is "free" or "pro".
 */
package haircolors

import com.google.gson.annotations.SerializedName

data class HairColorOption(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("translations") val translations: Map<String, String>?,
    @SerializedName("icon") val icon: String,
    @SerializedName("type") val type: String
)
