/*
 * Handles the process id emitted after face analysis by rebuilding the selected-image list from
 * only the photos in which a face was found, then either finishing the step or asking the user for
 * more selfies. Images are matched to the view model's selected images by index, so the analysis
 * list and that list must share the same order. The success branch tracks a success, shows a
 * completion message and posts a delayed follow-up. The fail branch tracks a failure, dismisses
 * the progress view, clears the analysis state and shows a dialog.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import com.elvalia.cosplaylib.R
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.coroutines.flow.FlowCollector

class ProcessResultCollector(private val fragment: SelectEditPersonFragment) :
    FlowCollector<String?> {
    override suspend fun emit(processId: String?) {
        // A null process id is ignored.
        processId?.let { id ->
            if (fragment.faceAnalysisViewModel.isSuccessOverSelected()) {
                val size = fragment.faceAnalysisViewModel.imageList?.size
                if (fragment.faceAnalysisViewModel.isEnoughImageExist()) {
                    val imageList = fragment.faceAnalysisViewModel.imageList
                    val successList =
                        imageList?.mapIndexedNotNull { index, image ->
                            if (image.faceExist == true)
                                fragment.viewModel.selectedImages[index] else null
                        }
                    fragment.viewModel.updateImages(
                        newItems = fragment.adapter.buildItems(
                            mainId = id,
                            items = ArrayList(successList ?: emptyList())
                        )
                    )
                    // achievedAmount counts the images with a face, and totalAmount is the size of
                    // the analysed list taken before filtering.
                    fragment.viewModel.faceAnalysisTracker.trackFaceAnalysisEnd(
                        result = "success",
                        finalImageCount = imageList?.filter { it.faceExist == true }?.size?.toString() ?: "0",
                        selectedImageCount = size.toString()
                    )
                    fragment.analyticsLogger?.showExpression(
                        exp = fragment.getString(
                            R.string.cosplaylib_import_complete
                        )
                    )
                    // The follow-up runs 200 ms later on the root layout's handler; if the binding
                    // or its handler is gone, it is never scheduled.
                    fragment.binding?.rootLayout?.handler?.postDelayed(
                        LoadingDismissRunnable(fragment),
                        200
                    )
                } else {
                    // When too few usable images remain, the progress view is dismissed and
                    // released and the analysis resources are cleared, with no image update,
                    // tracking or dialog.
                    fragment.analyticsLogger?.dismiss()
                    fragment.analyticsLogger = null
                    fragment.faceAnalysisViewModel.clearResources()
                }
            } else {
                val mediaList = fragment.faceAnalysisViewModel.imageList?.mapIndexedNotNull { index, image ->
                    if (image.faceExist == true) fragment.viewModel.selectedImages[index] else null
                }
                fragment.viewModel.updateImages(
                    newItems = fragment.adapter.buildItems(
                        mainId = id,
                        items = ArrayList(mediaList ?: emptyList())
                    )
                )

                val invalidFaceCount = fragment.faceAnalysisViewModel.unSuccessfulCount
                val totalImagesCount = fragment.faceAnalysisViewModel.originalCount

                fragment.viewModel.faceAnalysisTracker.trackFaceAnalysisEnd(
                    result = "fail",
                    finalImageCount = (totalImagesCount - invalidFaceCount).toString(),
                    selectedImageCount = totalImagesCount.toString()
                )
                fragment.analyticsLogger?.dismiss()
                fragment.analyticsLogger = null
                fragment.faceAnalysisViewModel.clearResources()

                // Gives how many more faces the user must supply: the invalid faces beyond the
                // slack allowed above the required count. With 10 photos, 3 of them without a face
                // and 8 required, this is 3 - (10 - 8) = 1.
                val requiredInvalidFaceCount =
                    invalidFaceCount - (totalImagesCount - fragment.viewModel.requiredCount)
                val context = fragment.requireContext()
                val dialog = CustomAlertDialog(context)
                val dialogData = CustomAlertDialogData(
                    title = fragment.getString(R.string.cosplaylib_not_enough_photo),
                    subTitle = fragment.getString(
                        R.string.cosplaylib_not_enough_photo_exp,
                        invalidFaceCount.toString(),
                        totalImagesCount.toString(),
                        requiredInvalidFaceCount.toString()
                    ),
                    positiveButton = fragment.getString(R.string.cosplaylib_select_more_selfies),
                    negativeButton = fragment.getString(R.string.cosplaylib_cancel),
                    null
                )

                // Only the media URIs of the face-bearing images are passed on to the confirm
                // action.
                val modifiedList: ArrayList<MediaUriData>? = mediaList?.mapNotNullTo(ArrayList()) { it.mediaUriData }
                val confirmAction = LaunchGalleryPickerCallback(fragment, id, modifiedList)

                val clickListener = SelectPropDialogCancel(dialog)
                dialog.show(
                    data = dialogData,
                    onPositiveClick = confirmAction,
                    onNegativeClick = clickListener
                )

                // Keeps the alert in the fragment's loadingDialog field and replaces whatever
                // reference that field held.
                fragment.loadingDialog = dialog
            }
        }
    }
}
