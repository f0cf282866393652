/*
 * Models the edit currently applied to a photo as a closed, serializable hierarchy with three
 * cases: an image filter, a hair palette colour, or nothing. Each case exposes a shared id. For
 * Filter and Color the id is the filterId, and for Empty it is null. Callers can therefore compare
 * selections by id or by full value equality.
 */
package com.elvalia.haircolorlib.data.photoprocess

import kotlinx.serialization.Serializable

@Serializable
sealed class AppliedItem {

    /**
     * Null only for Empty, otherwise the filterId, so two Color items with different colorId
     * values share one id.
     */
    abstract val id: String?

    @Serializable
    class Filter(val filterId: String, val imageId: String, val imageUrl: String) : AppliedItem() {
        override val id: String? = filterId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Filter) return false
            if (filterId != other.filterId) return false
            if (imageId != other.imageId) return false
            if (imageUrl != other.imageUrl) return false
            return true
        }

        override fun hashCode(): Int {
            var result = filterId.hashCode()
            result = 31 * result + imageId.hashCode()
            result = 31 * result + imageUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "Filter(filterId=$filterId, imageId=$imageId, imageUrl=$imageUrl)"
        }
    }

    /**
     * Equality and hash cover both filterId and colorId, so picking a different colour in the same
     * palette counts as a new item.
     */
    @Serializable
    class Color(
        val filterId: String = "hair_palette",
        val colorId: String
    ) : AppliedItem() {
        override val id: String? = filterId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Color) return false
            if (filterId != other.filterId) return false
            if (colorId != other.colorId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = filterId.hashCode()
            result = 31 * result + colorId.hashCode()
            return result
        }

        override fun toString(): String {
            return "Color(filterId=$filterId, colorId=$colorId)"
        }
    }

    @Serializable
    object Empty : AppliedItem() {
        override val id: String? = null
    }
}
