/*
 * Saves an exported bitmap as a JPEG to external storage, publishes each step as dialog view
 * state, and reports a successful save to analytics. saveImage runs on viewModelScope and moves
 * the state from Idle through Saving to either Saved or Failed. It also records the saved file in
 * outputFile, which callers read to choose between saving and sharing. The share helper, media
 * scanner and bitmap saver are each built from the constructor context on first use.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

import app.resources.StringRes

class AiTemplateLibQuadeVoExporterViewModel(
    @JvmField internal val context: Context,
    private val request: AiTemplateLibQuadeVoExporterDialogRequest
) : ViewModel() {

    // Data sent along with the save event
    val eventData: Map<String, Any> = request.data.sourceParams

    val cacheDirLazy = lazy(ExporterSecondaryUtilFactory(this))

    private val previewFileLazy = lazy(ExporterUtilFactory(this))

    private val outputFileLazy = lazy {
        DependencyFactory(this, 0)() as ExternalBitmapSaver
    }

    /**
     * Set on every save attempt to whatever the saver returned, so it is still null after a failed
     * save and the next call tries to save again.
     */
    var outputFile: File? = null
        private set

    private val mutableState = MutableStateFlow(
        AiTemplateLibQuadeVoExporterDialogViewState(
            AiTemplateLibQuadeVoExporterDialogViewState.SaveState.Idle
        )
    )

    /** The save state that the dialog collects. */
    val state: StateFlow<AiTemplateLibQuadeVoExporterDialogViewState> = mutableState

    fun saveImage(resultBitmap: Bitmap) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(saveState = AiTemplateLibQuadeVoExporterDialogViewState.SaveState.Saving)
            }

            val file = outputFileLazy.value.saveBitmap(
                resultBitmap,
                FileExtension.JPEG
            ).apply {
                outputFile = this
            }

            // A failed save stops here, so no media scan or analytics event follows.
            if (file == null) {
                mutableState.update {
                    it.copy(saveState = AiTemplateLibQuadeVoExporterDialogViewState.SaveState.Failed)
                }
                return@launch
            }

            val savedImage = file.absolutePath

            mutableState.update {
                it.copy(
                    saveState = AiTemplateLibQuadeVoExporterDialogViewState.SaveState.Saved(savedFilePath = savedImage),
                )
            }

            // The scan runs only on success and only after the Saved state has been published.
            previewFileLazy.value.scanFile(savedImage)

            // Report the conversion and the saved image
            val convertData = emptyMap<String, Any>()
            // The app_convert event carries an empty map; only the appSave event carries the
            // request's source params.
            EventBox.sendEvent(Event("app_convert", LinkedHashMap(convertData), LinkedHashMap<String, Any?>()))
            EventBox.sendEvent(Event("appSave", LinkedHashMap(eventData), LinkedHashMap<String, Any?>()))
        }
    }
}
