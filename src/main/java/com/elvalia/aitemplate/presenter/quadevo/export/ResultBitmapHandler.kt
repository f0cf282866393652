/*
 * Handles the snapshot bitmap. While the view model has no saved file, it asks the view model to
 * save the bitmap; once a file is recorded, it shares that file with the share text instead.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import android.graphics.Bitmap

import app.resources.StringRes

class ResultBitmapHandler(private val dialog: AiTemplateLibQuadeVoExporterDialog) :
    (Bitmap) -> Unit {
    override fun invoke(resultBitmap: Bitmap) {
        dialog.viewModel.run {
            if (outputFile == null) {
                saveImage(resultBitmap = resultBitmap)
            } else {
                cacheDirLazy.value.shareImage(
                    outputFile!!,
                    StringRes.aitemplatelib_share_text,
                    null
                )
            }
        }
    }
}
