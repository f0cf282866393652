/*
 * The cartoon variant a cartoon_lib deep link asks for, with its category, template and variant
 * ids.
 */
package com.elvalia.deeplinklib.model.cartoon

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A cartoon variant with the ids it carries. Every subclass holds the same three nullable ids, so
 * code that needs only the ids can read them from the base type without checking which variant it
 * has.
 */
sealed class DeepLinkCartoonType : Parcelable {
    abstract val categoryId: String?
    abstract val templateId: String?
    abstract val variantId: String?

    @Parcelize
    data class Default(override val categoryId: String?, override val templateId: String?, override val variantId: String?) : DeepLinkCartoonType()

    /**
     * Parcelize writes and reads the three ids for each variant.
     */
    @Parcelize
    data class Caricature(override val categoryId: String?, override val templateId: String?, override val variantId: String?) : DeepLinkCartoonType()

    @Parcelize
    data class ProfilePicture(override val categoryId: String?, override val templateId: String?, override val variantId: String?) : DeepLinkCartoonType()

    @Parcelize
    data class Animal(override val categoryId: String?, override val templateId: String?, override val variantId: String?) : DeepLinkCartoonType()
}
