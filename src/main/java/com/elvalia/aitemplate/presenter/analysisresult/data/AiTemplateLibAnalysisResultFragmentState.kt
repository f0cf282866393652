/*
 * Models the result screen's save flow as sealed states. The base accessors return null, so
 * callers can ask any state for a bitmap or path, and only ReadyToSaveSuperApp and Saved answer.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import android.graphics.Bitmap

sealed class AiTemplateLibAnalysisResultFragmentState {
    open fun filePath(): String? = null

    open fun provideBitmap(): Bitmap? = null

    object Idle : AiTemplateLibAnalysisResultFragmentState()

    /**
     * The path may still be null here, unlike in Saved.
     */
    data class ReadyToSaveSuperApp(
        val bitmap: Bitmap,
        val path: String?
    ) : AiTemplateLibAnalysisResultFragmentState() {
        override fun filePath(): String? = path

        override fun provideBitmap() = bitmap
    }

    data class Saved(
        val bitmap: Bitmap,
        val path: String,
        val isShare: Boolean
    ) : AiTemplateLibAnalysisResultFragmentState() {
        override fun filePath(): String = path

        override fun provideBitmap() = bitmap
    }

    /**
     * Like Idle, Failed yields a null path and bitmap; only the error is kept.
     */
    data class Failed(val error: Throwable) : AiTemplateLibAnalysisResultFragmentState()
}
