/*
 * Saves an analysis-result bitmap and can share it afterwards. Both public entry points launch on
 * viewModelScope and run the private saveBitmap. That routine writes a JPEG, reports progress
 * through state, has the media scanner index the file and logs analytics. State moves through
 * ReadyToSaveSuperApp without a path, then with one, then Saved, or to Failed if the saver returns
 * null. A bitmap already in Saved is shared from its stored path, so no second file is written.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.aitemplate.R
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibAnalysisResultFragmentState
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareExternalApp
import com.elvalia.aitemplate.presenter.util.ImageShareHelper
import com.elvalia.aitemplate.presenter.util.MediaScanner
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import java.io.File

class AiTemplateLibAnalysisResultViewModel(
    @JvmField internal val appContext: Context
) : ViewModel() {

    /**
     * Sent as event data with appShare and appSave; app_convert gets an empty map instead.
     */
    val analyticsParams = mapOf("src" to "color_analysis")
    private val bitmapSaver by lazy {
        BitmapSaverOrStoreFactory(this, 0)() as ExternalBitmapSaver
    }
    private val galleryScanner by lazy {
        MediaScanner(appContext)
    }


    /**
     * Starts Idle; only the private saveBitmap writes it, and onShare reads it to decide whether a
     * save is needed first.
     */
    private val mutableState =
        MutableStateFlow<AiTemplateLibAnalysisResultFragmentState>(
            AiTemplateLibAnalysisResultFragmentState.Idle
        )

    val state: StateFlow<AiTemplateLibAnalysisResultFragmentState> = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents.asSharedFlow()

    private val shareLauncher by lazy {
        SoldeLiaFactory(this, 0)() as ImageShareHelper
    }

    /**
     * Passes a null share app, so the run ends with appSave and no share. Any exception is
     * swallowed and state keeps whatever value it last reached.
     */
    fun saveBitmap(rawBitmap: Bitmap) {
        viewModelScope.launch {
            try {
                saveBitmap(null, rawBitmap)
            } catch (e: Exception) {
                // Failures while saving are ignored.
            }
        }
    }

    fun onShare(rawBitmap: Bitmap, superAppShareExternalApp: AiTemplateLibShareExternalApp) {
        viewModelScope.launch {
            try {
                val currentState = state.value

                // An already saved image is shared directly, otherwise it is saved first.
                if (currentState is AiTemplateLibAnalysisResultFragmentState.Saved) {
                    // A Saved state with no path throws here; the catch below moves state to
                    // Failed and nothing is shared.
                    val filePath = currentState.filePath()
                        ?: throw IllegalStateException("Required value was null.")
                    val file = File(filePath)
                    shareLauncher.shareImage(
                        file,
                        R.string.aitemplatelib_share_text,
                        superAppShareExternalApp.packageName
                    )
                } else {
                    saveBitmap(superAppShareExternalApp, rawBitmap)
                }
            } catch (e: Exception) {
                // Failures while sharing are reported through state.
                mutableState.value = AiTemplateLibAnalysisResultFragmentState.Failed(e)
            }
        }
    }

    /**
     * A non-null shareExternalApp means share after saving, and null means save only. StateFlow
     * conflates values, so collectors may never see the intermediate states.
     */
    private suspend fun saveBitmap(shareExternalApp:  AiTemplateLibShareExternalApp?, bitmap: Bitmap) {
        mutableState.value =
            AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp(
                bitmap,
                null
            )

        val file = bitmapSaver.saveBitmap(
            bitmap,
            FileExtension.JPEG
        )

        // A null file ends the run in Failed, with no scan, analytics or share.
        if (file == null) {
            mutableState.value = AiTemplateLibAnalysisResultFragmentState.Failed(
                Throwable("ShareViewModel : bitmap not saved to file")
            )
            return
        }

        val filePath = file.absolutePath

        mutableState.value = AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp(
            bitmap,
            file.absolutePath
        )

        galleryScanner.scanFile(filePath)

        // The third argument is true only when this save was started by a share.
        mutableState.value = AiTemplateLibAnalysisResultFragmentState.Saved(
            bitmap,
            filePath,
            shareExternalApp != null
        )

        // Logged for every successful save, before the share-specific or save-specific event.
        EventBox.sendEvent(
            event = Event(
                eventName = "app_convert",
                eventData = emptyMap()
            )
        )

        if (shareExternalApp != null) {
            EventBox.sendEvent(
                event = Event(
                    eventName = "appShare",
                    eventData = analyticsParams
                )
            )

            val file = File(checkNotNull(filePath))
            shareLauncher.shareImage(
                file,
                R.string.aitemplatelib_share_text,
                shareExternalApp.packageName
            )
        } else {
            EventBox.sendEvent(
                event = Event(
                    eventName = "appSave",
                    eventData = analyticsParams
                )
            )
        }
    }
}
