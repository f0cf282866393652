/*
 * Submits the face-swap configuration for the upload fragment when run. It sends the invoice token
 * from the current upload arguments, or an empty string when there are none.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

class InvoiceSubmitRunnable(val fragment: UploadFragment) : Runnable {
    override fun run() {
        // uploadArgFlow.value is read when run() executes, not when the runnable is created.
        fragment.viewModel.postGalbeRioConf(
            fragment.requireContext(),
            invoice = (fragment.viewModel.uploadArgFlow.value)?.invoiceToken
                ?: "",
            imageCount = fragment.getImageCount(),
            galbeRioSelections = (fragment.viewModel.uploadArgFlow.value)?.galbeRioSelections
        )
    }
}
