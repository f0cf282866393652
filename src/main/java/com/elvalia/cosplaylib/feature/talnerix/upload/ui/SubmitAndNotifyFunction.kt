/*
 * Submits the face-swap configuration with the current upload arguments, then dismisses the
 * dialog.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.ui.CustomAlertDialog

class SubmitAndNotifyFunction(val fragment: UploadFragment, val task: CustomAlertDialog) :
    () -> Unit {
    override fun invoke() {
        fragment.viewModel.postGalbeRioConf(
            fragment.requireContext(),
            invoice = (fragment.viewModel.uploadArgFlow.value)?.invoiceToken
                ?: "",
            imageCount = fragment.getImageCount(),
            galbeRioSelections = (fragment.viewModel.uploadArgFlow.value)?.galbeRioSelections
        )
        // This runs only after postGalbeRioConf returns normally; if it throws, the dialog stays
        // open.
        task.dismiss()
    }
}
