/*
 * One group of the hair-colour editor's catalogue (from remote config haircolorlib_filters or its
 * bundled asset): its id, name and names by language, and its colours for women and for men.
 */
package category

import com.google.gson.annotations.SerializedName
import haircolors.HairColorOption

data class CategoryData(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("translations") val translations: Map<String, String>?,
    @SerializedName("female") val femaleColors: List<HairColorOption>,
    @SerializedName("male") val maleColors: List<HairColorOption>
)
