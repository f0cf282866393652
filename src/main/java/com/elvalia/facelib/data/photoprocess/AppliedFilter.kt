/*
 * Holds one applied filter's identifiers and image URL as a kotlinx-serialization record.
 */
package com.elvalia.facelib.data.photoprocess

import kotlinx.serialization.Serializable

@Serializable
data class AppliedFilter(
    val filterId: String,
    val variantId: String,
    val imageId: String,
    val imageUrl: String,
    val categoryId: String
)
