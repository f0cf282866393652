/*
 * One category of the filter catalogue the back end lists for an analysed photo: its filters, each
 * with its variants, and an icon per gender for both.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName

data class V3CategoryData(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("name") val name: String,
    @SerializedName("title") val title: String?,
    @SerializedName("male_icon") val maleIcon: String?,
    @SerializedName("female_icon") val femaleIcon: String?,
    @SerializedName("filters") val filters: List<V3FilterData>
)

data class V3FilterData(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: FilterType,
    @SerializedName("gender") val gender: List<Gender>,
    @SerializedName("male_icon") val maleIcon: String?,
    @SerializedName("female_icon") val femaleIcon: String?,
    @SerializedName("variants") val variants: List<V3VariantData>
)

data class V3VariantData(
    @SerializedName("id") val id: String,
    @SerializedName("icon") val icon: String?
)
