/*
 * Handles the end of face analysis once a selected folder id is emitted, and ignores a null id. If
 * analysis succeeded across the selection and enough images have a face, it logs a success, shows
 * the import-complete message and schedules navigation with only the face images. If there are not
 * enough, it just closes the dialog and frees analysis resources. Otherwise it logs a failure,
 * closes the dialog and shows an alert offering to pick more selfies, passing the face images'
 * media data to the positive action.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import kotlinx.coroutines.flow.FlowCollector
import res.StringRes

class SelectedImagesCollector(private val fragment: StepTwoFragment) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        value?.let { selectedFolderId ->
            if (fragment.faceAnalysisViewModel.isSuccessOverSelected()) {

                val onlySelectedImages =
                    fragment.faceAnalysisViewModel.imageList
                // Size of the whole analysed list, reported as the selected count. If the list is
                // null, toString reports the text "null".
                val onlySelectedImagesSize =
                    onlySelectedImages?.size

                if (fragment.faceAnalysisViewModel.isEnoughImageExist()) {
                    // Keeps only images whose faceExist is true, so a null flag counts as no face.
                    val successfulImages =
                        fragment.faceAnalysisViewModel.imageList
                            ?.filter { it.faceExist == true }
                            ?.let { ArrayList(it) }

                    fragment.viewModel.faceAnalysisTracker.trackFaceAnalysisEnd(
                        result = "success",
                        finalImageCount = successfulImages?.size.toString(),
                        selectedImageCount = onlySelectedImagesSize.toString()
                    )

                    fragment.offlineDialog?.showExpression(fragment.getString(StringRes.cosplaylib_import_complete))
                    // Navigation waits 200 ms so the completion message shows first. If the root
                    // view has no handler, the task is never posted.
                    fragment.binding?.root?.handler?.postDelayed(
                        StepTwoNavigationTask(fragment, successfulImages),
                        200
                    )
                } else {
                    fragment.offlineDialog?.dismiss()
                    fragment.offlineDialog = null
                    fragment.faceAnalysisViewModel.clearResources()
                }
            } else {
                // Pairs each analysed item with the selected picture at the same index, so both
                // lists must share order and selectedPictures must be at least as long.
                val successfulImages =
                    fragment.faceAnalysisViewModel.imageList
                        ?.mapIndexedNotNull { index, item ->
                            if (item.faceExist == true) fragment.viewModel.mediaUris[index].mediaUriData else null
                        }


                val notSuccessfulFaceCount = fragment.faceAnalysisViewModel.unSuccessfulCount
                val originalCount = fragment.faceAnalysisViewModel.originalCount


                // With 8 originals of which 4 have no face, this reports 4 final images out of 8
                // selected.
                fragment.viewModel.faceAnalysisTracker.trackFaceAnalysisEnd(
                    result = "fail",
                    finalImageCount = (originalCount - notSuccessfulFaceCount).toString(),
                    selectedImageCount = originalCount.toString()
                )

                fragment.offlineDialog?.dismiss()
                fragment.offlineDialog = null
                fragment.faceAnalysisViewModel.clearResources()

                // Faceless images minus those added beyond the initial count: with 8 originals,
                // initialCount 5 and 4 faceless, this gives 4 - (8 - 5) = 1.
                val alreadyUserFaceCount =
                    notSuccessfulFaceCount - (originalCount - fragment.viewModel.initialCount)

                val alertDialog = CustomAlertDialog(fragment.requireContext()).apply {
                    show(
                        data = CustomAlertDialogData(
                            title = fragment.getString(StringRes.cosplaylib_not_enough_photo),
                            subTitle = fragment.getString(
                                StringRes.cosplaylib_not_enough_photo_exp,
                                notSuccessfulFaceCount.toString(),
                                originalCount.toString(),
                                alreadyUserFaceCount.toString()
                            ),
                            positiveButton = fragment.getString(StringRes.cosplaylib_select_more_selfies),
                            negativeButton = fragment.getString(StringRes.cosplaylib_cancel),
                            icon = null
                        ),
                        onPositiveClick = StepTwoPositiveClick(fragment, successfulImages),
                        onNegativeClick = {
                            dismiss()
                        }
                    )
                }
                fragment.alertDialog = alertDialog
            }

        }
    }

}
