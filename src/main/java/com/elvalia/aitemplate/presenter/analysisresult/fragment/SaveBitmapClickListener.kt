/*
 * Click handler for saving: it takes the current bitmap from the result view snapshot and hands it
 * to the fragment's view model, which saves it without sharing.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import com.elvalia.aitemplate.presenter.analysisresult.view.ViewSnapshot

class SaveBitmapClickListener(
    private val fragment: AiTemplateLibAnalysisResultFragment,
    private val resultView: ViewSnapshot
) : View.OnClickListener {
    override fun onClick(view: View) {
        val analysisResultViewModel = fragment.analysisResultViewModel
        val bitmap = resultView.bitmap
        analysisResultViewModel.saveBitmap(bitmap)
    }
}
