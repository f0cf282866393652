/*
 * Runnable that hands the fragment's context, the path and the grouped pictures to its face
 * analysis view model.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import com.elvalia.cosplaylib.common.data.SelectedPicture

internal class ProcessSelectedPicturesTask(
    private val fragment: SelectEditPersonFragment,
    private val processId: String,
    private val selectedPictures: ArrayList<SelectedPicture>
) : Runnable {

    override fun run() {
        // requireContext throws if the fragment is detached when this runs.
        fragment.faceAnalysisViewModel.processSelectedPictures(fragment.requireContext(), processId, selectedPictures)
    }

}
