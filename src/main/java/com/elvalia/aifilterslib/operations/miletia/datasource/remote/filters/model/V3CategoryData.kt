/*
 * One category of the filter catalogue the back end lists for an analysed photo: the genders it
 * suits, its title by language, an icon per gender and its filters. A filter has its title by
 * language, whether it is free, the genders it suits, an icon per gender, the ids of its variants
 * (the back end applies a variant by its id) and which variant is picked first.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class V3CategoryData(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("name") val name: String,
    @SerializedName("title") val title: Map<String, String>?,
    @SerializedName("gender") val gender: List<Gender>,
    @SerializedName("male_icon") val maleIcon: String?,
    @SerializedName("female_icon") val femaleIcon: String?,
    @SerializedName("filters") val filters: List<V3FilterData>
)

data class V3FilterData(
    @SerializedName("id") val id: String,
    @SerializedName("translations") val translations: Map<String, String>?,
    @SerializedName("type") val type: FilterType,
    @SerializedName("gender") val gender: List<Gender>,
    @SerializedName("male_icon") val maleIcon: String?,
    @SerializedName("female_icon") val femaleIcon: String?,
    @SerializedName("variants") val variants: List<String>,
    @SerializedName("selected_index") val selectedIndex: Int
)

/** The text for the device's language, else the English one, else any; null without texts. */
fun Map<String, String>?.value(): String? =
    this?.let { it[Locale.getDefault().language] ?: it["en"] ?: it.values.firstOrNull() }
