/*
 * What the back end tells once a photo is analysed: where its filter catalogue is, the id it gave
 * the image, and the faces it found (boxes as fractions of the image).
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters.model

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

data class FiltersReadyContext(
    @SerializedName("filters_url") val filtersUrl: String?,
    @SerializedName("image_id") val imageId: String,
    @SerializedName("face_details") val faceDetails: List<FaceDetail>
)

@Serializable
data class FaceDetail(
    @SerializedName("face_id") val faceId: String?,
    @SerializedName("bounding_box") val boundingBox: BoundingBox,
    @SerializedName("gender") val gender: Gender?
)

@Serializable
data class BoundingBox(
    @SerializedName("left") val left: Float,
    @SerializedName("top") val top: Float,
    @SerializedName("width") val width: Float,
    @SerializedName("height") val height: Float
)
