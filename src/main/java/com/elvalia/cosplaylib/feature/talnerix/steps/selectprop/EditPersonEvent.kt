/*
 * The edit step's view-model events: every person is complete, so the step goes on to the paywall
 * with the people's photos (one list a person), the collection and the path; and the gallery to
 * open for one person, under that person's request key with the photos it already has.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.gallerylib.ui.common.data.MediaUriData

sealed class EditPersonEvent {
    data class NavigateToPaywallFromUploadEvent(
        val paywallData: PaywallData,
        val selections: List<List<SelectedPicture>>?,
        val collection: GalbeRioCollection?,
        val path: String?
    ) : EditPersonEvent()
}

data class NavigateToGalleryEvent(
    val requestKey: String,
    val selectedUris: ArrayList<MediaUriData>?
)
