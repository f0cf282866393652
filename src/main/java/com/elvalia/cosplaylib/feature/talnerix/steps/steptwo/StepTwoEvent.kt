/*
 * What step two's view model asks its screen to do: open the gallery, or hand the picked selfies
 * to the paywall (trial or standard) before the upload.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.paywall.data.PaywallData

sealed class StepTwoEvent {
    object LaunchGallery : StepTwoEvent()

    data class LaunchPaywall(
        val paywallData: PaywallData,
        val faceList: ArrayList<GalbeRioSelectionLocal>?,
        val uriList: ArrayList<SelectedPicture>?,
        val galbeRioCollection: GalbeRioCollection?,
        val imageInputType: String?,
    ) : StepTwoEvent()

    data class LaunchUpload(
        val paywallData: PaywallData,
        val faceList: ArrayList<GalbeRioSelectionLocal>?,
        val uriList: ArrayList<SelectedPicture>?,
        val galbeRioCollection: GalbeRioCollection?,
        val imageInputType: String?,
    ) : StepTwoEvent()
}
