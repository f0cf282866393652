/*
 * What the back end tells once a filter is applied: the id and the address of the new image, and
 * any warnings.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.model

import com.google.gson.annotations.SerializedName

data class ApplyFilterContext(
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("warnings") val warnings: List<String>?
)
