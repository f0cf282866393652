/*
 * Dismisses the dialog and then submits the face-swap configuration. The empty invoice fallback
 * and argument sources are the same as in SubmitAndNotifyFunction.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.ui.CustomAlertDialog

class SubmitAfterTaskFunction(val fragment: UploadFragment, val task: CustomAlertDialog) :
    () -> Unit {
    override fun invoke() {
        // Dismissal comes first, so the dialog is already gone even if the submit call throws.
        task.dismiss()
        fragment.viewModel.postGalbeRioConf(
            fragment.requireContext(),
            invoice = (fragment.viewModel.uploadArgFlow.value)?.invoiceToken
                ?: "",
            imageCount = fragment.getImageCount(),
            galbeRioSelections = (fragment.viewModel.uploadArgFlow.value)?.galbeRioSelections
        )
    }
}
