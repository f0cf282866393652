/*
 * Click handler for sharing: it takes the snapshot bitmap and asks the fragment's view model to
 * share it. The view model saves the bitmap first unless its state is already Saved.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareExternalApp
import com.elvalia.aitemplate.presenter.analysisresult.view.ViewSnapshot

class ShareClickListener(
    private val fragment: AiTemplateLibAnalysisResultFragment,
    private val resultView: ViewSnapshot
) : View.OnClickListener {
    override fun onClick(view: View) {
        val analysisResultViewModel = fragment.analysisResultViewModel
        val bitmap = resultView.bitmap
        // This listener always uses the Other share target, whose package name reaches the share
        // helper.
        val shareApp = AiTemplateLibShareExternalApp.Other.INSTANCE

        analysisResultViewModel.onShare(bitmap, shareApp)
    }
}
