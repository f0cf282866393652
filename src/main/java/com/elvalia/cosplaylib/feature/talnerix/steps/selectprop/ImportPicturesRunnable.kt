/*
 * Starts a photo import. It opens a progress dialog sized to the number of picked items and stores
 * it in the fragment's analyticsLogger. It gives each item a random int image id and puts id and
 * media pairs into the fragment's view model. The same pictures are then posted, 200 ms later, to
 * ProcessSelectedPicturesTask. The lambda passed to show clears analyticsLogger and the
 * face-analysis resources.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import progress.dialog.ProgressDialog
import progress.dialog.ProgressDialogData
import resources.R
import java.util.UUID

/**
 * Shows the import progress dialog, gives every picked media item an image id
 * and hands the resulting pictures to the fragment's processing step.
 */
class ImportPicturesRunnable(
    val fragment: SelectEditPersonFragment,
    val processId: String,
    val mediaUris: ArrayList<MediaUriData>
) : Runnable {
    override fun run() {
        val context = fragment.requireContext()

        ProgressDialog(context).also {
            fragment.analyticsLogger = it
            // The header is only the item count as text, so three items give "3".
            val titleText =
                String.format(
                    "%s",
                    mediaUris.size
                )
            val progressText = fragment.getString(R.string.cosplaylib_importing_photos)
            val maxProgress = mediaUris.size
            val cancelText = fragment.getString(R.string.cosplaylib_cancel)
            it.show(
                ProgressDialogData(
                    header = titleText,
                    exp = progressText,
                    size = maxProgress,
                    positiveButton = cancelText
                )
            ) {
                fragment.analyticsLogger = null
                fragment.faceAnalysisViewModel.clearResources()
            }
        }

        // Each imageId is the hash code of a fresh random UUID.
        val selectedPictures = mediaUris.map {
            SelectedPicture(
                it.uri,
                imageId = UUID.randomUUID().hashCode()
            )
        }

        val listMediaUri = ArrayList(selectedPictures)
        val mappedItems = ArrayList<MediaUriDataViewData>(listMediaUri.size).apply {
            // Index i pairs each picture with mediaUris[i], which holds because map keeps the
            // order and size of mediaUris.
            for ((i, item) in listMediaUri.withIndex()) {
                add(
                    MediaUriDataViewData(
                        imageId = item.imageId,
                        mediaUriData = mediaUris[i]
                    )
                )
            }
        }

        fragment.viewModel.mediaUris = ArrayList(mappedItems)

        // With a null binding or rootLayout the task is never posted, though the view model list
        // is already set.
        fragment.binding?.rootLayout?.postDelayed(
            ProcessSelectedPicturesTask(
                fragment = fragment,
                processId = processId,
                selectedPictures = listMediaUri,
            ),
            200
        )
    }
}
