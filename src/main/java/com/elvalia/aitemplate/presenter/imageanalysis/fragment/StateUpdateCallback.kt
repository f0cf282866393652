/*
 * Holds two unrelated one-argument callbacks, chosen by mode, with target and argument cast to
 * different types in each branch. Mode 0 publishes a CategoryIs success built from the first
 * label. Other modes pass the payload and item to the dao's
 * __insertionAdapterOfFaceDetectionDaoItem.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import app.database.ImageAnalysisOutcome
import callbacks.OneArgCallback
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.CategoryIsContextData
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoImpl
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

// Mode 0 publishes a category result; any other mode inserts a face detection item.
internal class StateUpdateCallback(val mode: Int, val target: Any, val argument: Any) : OneArgCallback<Any, Any> {

    override fun invoke(payload: Any): Any {
        when (mode) {
            0 -> {
                // Here target must be the view model and argument a non-empty List<String>. The
                // list cast is unchecked, so a wrong element type fails only when element 0 is
                // used as a String.
                val it = payload as ImageAnalysisDomainWrapper.Success<*>
                (target as AiTemplateLibImageAnalysisViewModel).fragmentState.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.CategoryIs(
                            (argument as List<String>)[0],
                            it.data as CategoryIsContextData
                        )
                    )
                return Unit
            }
            else -> {
                // In this branch payload is an ImageAnalysisOutcome, not a wrapper, and target is
                // the dao. A mismatch in any of the three casts throws ClassCastException.
                val outcome = ImageAnalysisOutcome.of(payload)
                val dao = (target as FaceDetectionDaoImpl)
                val item = argument as FaceDetectionDaoItem
                dao.__insertionAdapterOfFaceDetectionDaoItem.insert(outcome, item)
                // Returns Unit whatever insert produces.
                return Unit
            }
        }
    }
}
