/*
 * Holds the share screen's state: a player controller, a download repository, a video file creator
 * and an analytics-backed event tracker, plus LiveData for share, save and player view state.
 * togglePlayback reads the controller's playerStateFlow and acts on the player. setVideoUrl
 * downloads the video by URL and plays the file; onSaveClicked copies it into the Movies
 * collection and onShareClicked hands its path out for sharing.
 * combinedPlayerState exposes the controller's filteredPositions flow as LiveData. onCleared
 * releases the player, then the file box client's work, storage, subjects and cache, and only then
 * the base class.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.app.Application
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import download.FileBoxResult
import app.analytics.AnalyticsTracker
import app.filebox.ClearFolderCompletable
import app.share.SaveUiState
import app.share.ShareState
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import io.reactivex.internal.observers.EmptyCompletableObserver
import io.reactivex.internal.operators.completable.CompletableCreate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaScanListener
import media.VideoFileCreator
import resources.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class VideoShareViewModel @Inject constructor(private val appContext: Application) : BaseViewModel() {

    lateinit var context: Context

    private val playerHolder = VideoSharePlayerController(appContext)
    /** The player's controller, as the screen reaches it. */
    val playerController get() = playerHolder
    private val videoDownloadRepository = VideoDownloadRepository(appContext)
    private val shareRepository = VideoFileCreator(appContext)
    @JvmField
    val saveRepository: ShareEventTracker

    init {
        // The analytics tracker is a lazily created shared instance.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
        // The tracker is built only after the shared instance has been set just above.
        saveRepository = ShareEventTracker(AnalyticsTracker.instance!!)
    }

    internal val shareStateLiveData = MutableLiveData<ShareState>(ShareState.Idle)
    /**
     * Each alias is the same MutableLiveData object, so writes through either name reach the same
     * observers.
     */
    internal val shareState: MutableLiveData<ShareState> = shareStateLiveData

    internal val saveStateLiveData = MutableLiveData<SaveUiState>(SaveUiState.Idle)
    internal val saveState: MutableLiveData<SaveUiState> = saveStateLiveData

    /**
     * Starts with no download result, ReadyState playback and the tap-anywhere view shown. The !!
     * in togglePlayback relies on this value never being null.
     */
    internal val playerStateLiveData =
        MutableLiveData(
            VideoShareFragmentPlayerViewState(
                videoDownloadState = null,
                playerPlaybackState = VideoShareState.ReadyState.INSTANCE,
                showTapAnywhereView = true,
            ),
        )

    internal val playerState = playerStateLiveData

    /**
     * The flow is collected in viewModelScope's context, so collection ends once the view model is
     * cleared.
     */
    val combinedPlayerState = playerHolder.filteredPositions.asLiveData(
        viewModelScope.coroutineContext,
    )

    var videoUrl: String? = null
        private set

    fun togglePlayback() {
        // CanceledState counts as playing because VideoPlayerListener sets it whenever
        // playWhenReady becomes true. Playing hides the tap-anywhere view and pauses. SavedState
        // hides it and plays. Any other state, such as FailedState or ProcessingState,
        // changes nothing.
        val isPlaying = playerHolder.playerStateFlow.value is VideoShareState.CanceledState

        if (isPlaying) {
            playerStateLiveData.value =
                playerStateLiveData.value!!.copy(showTapAnywhereView = false)
            playerHolder.player.pause()
        } else {
            if (playerHolder.playerStateFlow.value is VideoShareState.SavedState) {
                playerStateLiveData.value =
                    playerStateLiveData.value!!.copy(showTapAnywhereView = false)
                playerHolder.player.play()
            }
        }
    }

    fun setVideoUrl(url: String) {
        videoUrl = url
        viewModelScope.launch {
            // combine emits whenever either flow emits, pairing it with the other's latest value,
            // so a player state change also re-emits the last download result.
            combine(
                flow = videoDownloadRepository.downloadVideo(url),
                flow2 = playerHolder.playerState
            ) { fileBoxResult, playerPlaybackState ->
                if (fileBoxResult is FileBoxResult.Success) {
                    val filePath = fileBoxResult.record.originalFilePath
                    // The null check runs the player setup once, so later Success emissions or
                    // player updates neither reset nor restart playback.
                    if (playerHolder.sharePath == null) {
                        playerHolder.sharePath = filePath
                        playerHolder.player.setMediaItem(
                            MediaItem.Builder()
                                .setUri(filePath)
                                .build()
                        )
                        playerHolder.player.prepare()
                        playerHolder.player.play()
                    }
                }
                // Copies the current state with the two new values, keeping any other fields it
                // holds.
                playerStateLiveData.value!!.copy(
                    videoDownloadState = fileBoxResult,
                    playerPlaybackState = playerPlaybackState
                )
            }.collectLatest {
                // viewModelScope runs on the main dispatcher, so value can be assigned directly
                // here.
                playerStateLiveData.value = it
            }
        }
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            // Saving is shown at once, and the 600 ms delay keeps it visible before the download
            // is requested.
            saveStateLiveData.value = SaveUiState.Saving
            delay(600)
            // flowOn moves only the upstream download to IO; the collect block below runs on the
            // collecting main dispatcher, and the file copy switches to IO.
            videoDownloadRepository.downloadVideo(videoUrl!!)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it is FileBoxResult.Success) {
                        val sourceFile = File(it.record.originalFilePath)
                        val context: Context = appContext
                        // Null when createFile throws IOException, which sends the copy to a
                        // cache-directory file further down.
                        var destinationFile: File? = try {
                            shareRepository.createVideoFile()
                        } catch (e: IOException) {
                            Log.e("File create error ", e.toString())
                            null
                        }
                        if (destinationFile != null) {
                            val values = ContentValues()
                            values.put("title", shareRepository.fileName)
                            values.put("_display_name", shareRepository.fileName)
                            values.put("mime_type", "video/mp4")
                            // Places the entry under Movies followed by the app identifier string,
                            // the same folder the API 29 branch uses.
                            values.put(
                                "relative_path",
                                Environment.DIRECTORY_MOVIES + File.separator +
                                    context.getString(R.string.cosplaylib_app_identifier)
                            )
                            // Only on API 30 and up is a MediaStore video entry inserted here; the
                            // Uri it returns is not kept.
                            if (Build.VERSION.SDK_INT >= 30) {
                                context.contentResolver
                                    .insert(MediaStore.Video.Media.getContentUri("external"), values)
                            }
                        }
                        // The fallback name is built as the identifier, then "Video_", then the
                        // current millis, then "_.mp4".
                        if (destinationFile == null) {
                            destinationFile = File(
                                context.externalCacheDir,
                                context.getString(R.string.cosplaylib_app_identifier) + "Video_" +
                                    System.currentTimeMillis() + "_.mp4"
                            )
                        }

                        // Copies the source in 1024-byte chunks until read returns -1 at end of
                        // stream; an IOException resets the state to Idle and ends the save.
                        val copied = withContext(Dispatchers.IO) {
                            try {
                                FileInputStream(sourceFile).use { input ->
                                    FileOutputStream(destinationFile).use { output ->
                                        val buffer = ByteArray(1024)
                                        while (true) {
                                            val read = input.read(buffer)
                                            if (read <= 0) {
                                                break
                                            }
                                            output.write(buffer, 0, read)
                                        }
                                    }
                                }
                                true
                            } catch (e: IOException) {
                                e.printStackTrace()
                                false
                            }
                        }
                        if (!copied) {
                            saveStateLiveData.value = SaveUiState.Idle
                            return@collectLatest
                        }

                        try {
                            // The scan path depends on API level: 30 and up calls the media
                            // scanner, below 29 broadcasts the scan intent, and API 29 alone takes
                            // the else branch.
                            if (Build.VERSION.SDK_INT >= 30) {
                                MediaScannerConnection.scanFile(
                                    context.applicationContext,
                                    arrayOf(destinationFile.absolutePath),
                                    null,
                                    MediaScanListener()
                                )
                            } else if (Build.VERSION.SDK_INT < 29) {
                                context.applicationContext.sendBroadcast(
                                    Intent(
                                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                        Uri.fromFile(destinationFile)
                                    )
                                )
                            } else {
                                // Android 10: write the copy through a pending MediaStore entry
                                val values = ContentValues()
                                values.put(
                                    "relative_path",
                                    "Movies/" + context.getString(R.string.cosplaylib_app_identifier)
                                )
                                values.put("title", destinationFile.name)
                                values.put("_display_name", destinationFile.name)
                                values.put("mime_type", "video/mp4")
                                // date_added is stored in seconds and datetaken in milliseconds,
                                // so only the first is divided by 1000.
                                values.put("date_added", System.currentTimeMillis() / 1000)
                                values.put("datetaken", System.currentTimeMillis())
                                // is_pending = 1 keeps the new entry hidden from other apps while
                                // its bytes are written, and it is set back to 0 after the copy.
                                values.put("is_pending", 1)
                                val uri = context.applicationContext.contentResolver
                                    .insert(MediaStore.Video.Media.getContentUri("external_primary"), values)
                                try {
                                    withContext(Dispatchers.IO) {
                                        context.applicationContext.contentResolver
                                            .openFileDescriptor(uri!!, "w")!!.use { descriptor ->
                                                FileOutputStream(descriptor.fileDescriptor).use { output ->
                                                    FileInputStream(destinationFile).use { input ->
                                                        // Streams the already copied destination file into the
                                                        // MediaStore entry through its write descriptor in 8192-byte
                                                        // chunks.
                                                        val buffer = ByteArray(8192)
                                                        while (true) {
                                                            val read = input.read(buffer)
                                                            if (read <= 0) {
                                                                break
                                                            }
                                                            output.write(buffer, 0, read)
                                                        }
                                                    }
                                                }
                                            }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    if (uri != null) {
                                        context.applicationContext.contentResolver
                                            .delete(uri, null, null)
                                    }
                                    saveStateLiveData.value = SaveUiState.Idle
                                    return@collectLatest
                                }
                                // Clears the insert values so that the update changes only
                                // is_pending.
                                values.clear()
                                values.put("is_pending", 0)
                                context.applicationContext.contentResolver
                                    .update(uri!!, values, null, null)
                            }
                        } catch (e: FileNotFoundException) {
                            // Catches only FileNotFoundException from the scan branches; the inner
                            // copy already catches its own exceptions.
                            Log.e("Could not share to gallery", e.toString())
                        }

                        // Posted for every Success result once the copy and scan steps return;
                        // a failed copy ends the save earlier with Idle.
                        saveStateLiveData.value = SaveUiState.Saved
                    }
                }
        }
    }

    fun onShareClicked() {
        viewModelScope.launch {
            // Follows the save flow: Processing is shown, there is a 600 ms pause, and then the
            // download is requested again.
            shareStateLiveData.value = ShareState.Processing
            delay(600)
            videoDownloadRepository.downloadVideo(videoUrl!!)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it is FileBoxResult.Success) {
                        // Only Success results matter here; the downloaded file's path goes to the
                        // fragment through ReadyToShare, and other results leave the state at
                        // Processing.
                        shareStateLiveData.value = ShareState.ReadyToShare(it.record.originalFilePath)
                    }
                }
        }
    }

    override fun onCleared() {
        playerHolder.player.release()

        // Tear down the file box client: pending work, storage task, open subjects and cache.
        val fileBoxClient = videoDownloadRepository.fileBoxManager
        if (!fileBoxClient.disposables.isDisposed) {
            fileBoxClient.disposables.dispose()
        }
        // The completable is subscribed with an empty observer on the scheduler passed to
        // subscribeOn, so onCleared does not wait for the folder to be cleared.
        CompletableCreate(ClearFolderCompletable(fileBoxClient.fileStorage))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(EmptyCompletableObserver())
        // Each subject is completed before the map is cleared, so subscribers to pending downloads
        // end instead of waiting forever.
        for ((_, subject) in fileBoxClient.subjectsByUrl) {
            subject.onComplete()
        }
        fileBoxClient.subjectsByUrl.clear()
        fileBoxClient.cancelable.value.cancel()

        super.onCleared()
    }
}
