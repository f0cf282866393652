package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import editorsession.FaceEditorSession
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.util.BitmapLoader
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ContextHolder
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.FileSharer
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.MediaScanListener
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ScanCancellationHandler
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import subscription.AcquisitionEnvironment
import java.io.File
import kotlin.math.min

/**
 * Holds the share screen's saved image as a state flow and one-off share failures as events; work
 * runs in viewModelScope and stops when the ViewModel is cleared.
 */
class ShareViewModel(appContext: Context, fragmentData: ShareFragmentRequest, bundle: Bundle?) :
    ViewModel() {

    private val bitmapLoader by lazy { BitmapLoader(appContext) }
    private val bitmapSaver by lazy { ExternalBitmapSaver(appContext) }
    private val shareContext by lazy { ContextHolder(appContext) }
    private val watermarkApplier by lazy { WatermarkApplier(appContext) }
    private val fileSharer by lazy { FileSharer(appContext) }

    /**
     * Starts as Loading, and moves through ReadyToSave to Saved, or to Failed when the init block
     * runs saveBitmap.
     */
    private val resultState =
        MutableStateFlow<ShareSaveState>(ShareSaveState.Loading)
    val readOnlyResultState = resultState.asStateFlow()

    /** The state the share screen's buttons act on. */
    val fragmentContext: ShareSaveState get() = readOnlyResultState.value

    /**
     * Has no replay, so events emitted while no collector is subscribed are lost.
     */
    private val events = MutableSharedFlow<ShareErrorMessage>()
    val eventFlow = events.asSharedFlow()

    init {
        viewModelScope.launch {
            val path = bundle?.getString("shareSaveStateKey")
            val bitmap = bitmapLoader.loadFromUrl(path)

            val isAppPro = AcquisitionEnvironment.getInstance(appContext).isAppProAsFlow()
            val initialPremiumStatus = isAppPro.first()

            // When the bundle holds a path whose bitmap still loads and isn't recycled, the screen
            // goes straight to Saved without writing a new file; otherwise the image at
            // fragmentData.imgPath is saved.
            if (path != null && bitmap != null && !bitmap.isRecycled) {
                resultState.value =
                    ShareSaveState.Saved(
                        bitmap,
                        path,
                        initialPremiumStatus!!
                    )
            } else {
                saveBitmap(fragmentData, initialPremiumStatus!!)
            }

            // Re-saves only when the status turns true and differs from the value read at start,
            // so a user who becomes pro later gets a copy without the watermark; collectLatest
            // cancels an unfinished save if another value passes the filter.
            AcquisitionEnvironment.getInstance(appContext).isAppProAsFlow()
                .filter { it != initialPremiumStatus && it == true }
                .collectLatest { premiumStatus -> saveBitmap(fragmentData, premiumStatus!!) }
        }
    }

    private suspend fun saveBitmap(
        fragmentData: ShareFragmentRequest,
        premiumStatus: Boolean
    ) {
        // The return run pattern sets Failed and leaves saveBitmap, so later steps never see a
        // null bitmap.
        val rawBitmap = bitmapLoader.loadFromUrl(fragmentData.imgPath)
            ?: return run {
                resultState.value =
                    ShareSaveState.Failed(
                        error = Throwable("ShareViewModel : rawBitmap is null, path : ${fragmentData.imgPath}")
                    )
            }

        // Marks the start of the minimum wait; if watermarking, saving and scanning take 400 ms,
        // the delay later waits 1100 ms, and if they take over 1500 ms the negative value makes
        // delay return at once.
        val time = System.currentTimeMillis()

        // Published with a null path so observers get the bitmap before any file exists.
        resultState.value =
            ShareSaveState.ReadyToSave(rawBitmap, null)

        // Pro users get the raw bitmap; everyone else gets the result of applyWatermark, and a
        // null result ends the save as Failed.
        val finalBitmap =
            if (premiumStatus) {
                rawBitmap
            } else {
                watermarkApplier.applyWatermark(rawBitmap) ?: return run {
                    resultState.value =
                        ShareSaveState.Failed(
                            error = Throwable("ShareViewModel : watermark apply cause error")
                        )
                }
            }

        val file = bitmapSaver.saveBitmap(finalBitmap, FileExtension.JPEG) ?: return run {
            resultState.value =
                ShareSaveState.Failed(
                    Throwable("ShareViewModel : bitmap not saved to file")
                )
        }

        val path = file.absolutePath

        // From here the state carries the file path, which onShare reads.
        resultState.value =
            ShareSaveState.ReadyToSave(finalBitmap, path)

        // Adds the saved file to the media store and suspends until the scan listener resumes.
        suspendCancellableCoroutine { continuation ->
            MediaScannerConnection.scanFile(
                shareContext.context,
                arrayOf(path),
                null,
                MediaScanListener(continuation, path)
            )
            // Registered inside the suspend block, so it applies only while the scan is pending.
            continuation.invokeOnCancellation(ScanCancellationHandler)
        }

        // Waits for whatever is left of 1.5 seconds since the raw bitmap was loaded.
        delay(min(1500 - (System.currentTimeMillis() - time), 1500))

        // Records premiumStatus so observers can tell whether the saved file has the watermark.
        resultState.value =
            ShareSaveState.Saved(
                finalBitmap,
                path,
                premiumStatus
            )
    }

    /**
     * Logs the click and then shares the current file with the target's package; a failure reaches
     * the UI only through eventFlow.
     */
    fun onShare(externalApp: ShareTarget) {
        viewModelScope.launch {
            EventBox.logEvent(
                "shareClick",
                "platform" to externalApp.eventName,
                "imgSrc" to FaceEditorSession.source,
                "imgId" to FaceEditorSession.id
            )

            val shareFailed =
                try {
                    // When the state holds no path, as in the first ReadyToSave, checkNotNull
                    // throws IllegalStateException and the generic Exception branch reports a
                    // failure.
                    val path = checkNotNull(readOnlyResultState.value.path)
                    fileSharer.shareFile(File(path), R.string.settings_share_text, externalApp.packageName)
                    false
                } catch (e: TimeoutCancellationException) {
                    println(e)
                    true
                } catch (e: CancellationException) {
                    // Other cancellations are rethrown so the coroutine can end normally when the
                    // scope is cancelled.
                    throw e
                } catch (e: Exception) {
                    println(e)
                    true
                }

            // The generic target gets UnknownFailure, and a specific app gets AppNotInstalled with
            // that target.
            if (shareFailed) {
                events.emit(
                    if (externalApp == ShareTarget.OtherShareTarget.INSTANCE) ShareErrorMessage.UnknownFailure()
                    else ShareErrorMessage.AppNotInstalled(externalApp)
                )
            }
        }
    }
}
