/*
 * What a person row reports to the edit step's list callback besides the row itself: a skin tone
 * picked for that person, or its gallery asked for (gallerylib's GalleryClickListener2, its other
 * kind).
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter

sealed class SelectEditAdapterEvent {
    data class SkinSelected(val data: SelectEditPersonData) : SelectEditAdapterEvent()
    data class ItemExpanded(val data: SelectEditPersonData) : SelectEditAdapterEvent()
    data class OpenGallery(val data: SelectEditPersonData) : SelectEditAdapterEvent()
}
