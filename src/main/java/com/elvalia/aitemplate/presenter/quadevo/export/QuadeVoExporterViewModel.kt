/*
 * Holds export-screen state for the color analysis plus flow: a save state that starts idle, plus
 * output, preview and cache locations that are each resolved from the application context on first
 * read.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import android.content.Context

import androidx.lifecycle.ViewModel

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class QuadeVoExporterViewModel(
    private val appContext: Context,
    request: AiTemplateLibQuadeVoExporterDialogRequest
) : ViewModel() {

    private var outputFile: File? = null

    private val sourceParams = mapOf("src" to "color_analysis_plus")

    /**
     * Because this is a lazy, paywallOutputFile receives outputFile as it stands on first access,
     * and later changes to outputFile do not reach it.
     */
    private val outputFileLazy = lazy {
        ExportDependencies.getInstance(appContext).sessionFolder().paywallOutputFile(outputFile)
    }

    private val previewFileLazy = lazy {
        ExporterUtil.createPreviewFile(appContext)
    }

    private val cacheDirLazy = lazy {
        ExporterSecondaryUtil.getCacheDir(appContext)
    }

    val mutableState =
        MutableStateFlow(
            ExporterViewState(
                saveState = ExporterViewState.SaveState.SaveStateIdle
            )
        )
    /**
     * This is the same instance as mutableState, exposed with a read-only type.
     */
    val state: StateFlow<ExporterViewState> = mutableState

}
