/*
 * Drives a video share screen: it downloads a video by URL, plays the downloaded file, and either
 * copies it into the device's Movies collection or hands its path out for sharing. setVideoUrl
 * combines the download flow with the player's state flow into playerStateLiveData, and starts
 * playback from the first Started result that gives a file path. The save and share actions each
 * request the download again for the same URL. They react only to Started results and report
 * progress through saveStateLiveData and shareStateLiveData.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import download.FileBoxResult
import app.share.SaveUiState
import app.share.ShareState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import media.MediaScanListener
import media.ShareRepository
import resources.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * playerHolder.sharePath is more than a stored path: while it is null, setVideoUrl still needs to
 * load the media item.
 */
class VideoShareFragmentViewModel(
    private val playerHolder: PlayerHolder,
    private val videoDownloadRepository: VideoDownloadRepository,
    private val shareRepository: ShareRepository
) : ViewModel() {

    /**
     * Set only by setVideoUrl, so onSaveClicked and onShareClicked must run after it or reading
     * this throws UninitializedPropertyAccessException.
     */
    private lateinit var videoUrl: String

    /**
     * Starts from a default state so that the value!! copy in setVideoUrl always has a value to
     * copy.
     */
    val playerStateLiveData = MutableLiveData(VideoSharePlayerState())
    val saveStateLiveData =
        MutableLiveData<SaveUiState>(SaveUiState.Idle)
    val shareStateLiveData =
        MutableLiveData<ShareState>(ShareState.Idle)

    fun setVideoUrl(url: String) {
        videoUrl = url
        viewModelScope.launch {
            // combine emits whenever either flow emits, pairing it with the other's latest value,
            // so a player state change also re-emits the last download result.
            combine(
                flow = videoDownloadRepository.downloadVideo(url),
                flow2 = playerHolder.playerState
            ) { fileBoxResult, playerPlaybackState ->
                if (fileBoxResult is FileBoxResult.Started) {
                    val filePath = fileBoxResult.item.path
                    // The null check runs the player setup once, so later Started emissions or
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
            // flowOn moves only the upstream download to IO; the collect block below, including
            // the file copy, runs on the collecting main dispatcher.
            videoDownloadRepository.downloadVideo(videoUrl)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it is FileBoxResult.Started) {
                        val sourceFile = File(it.item.path)
                        val context = shareRepository.context
                        // Null when createFile throws IOException, which sends the copy to a
                        // cache-directory file further down.
                        var destinationFile: File? = try {
                            shareRepository.createFile()
                        } catch (e: IOException) {
                            Log.e("File create error ", e.toString())
                            null
                        }
                        if (destinationFile != null) {
                            val values = ContentValues()
                            values.put("title", shareRepository.videoName)
                            values.put("_display_name", shareRepository.videoName)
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
                        // stream; an IOException is only printed and the save goes on.
                        try {
                            val input = FileInputStream(sourceFile)
                            val output = FileOutputStream(destinationFile)
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read <= 0) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                            output.close()
                            input.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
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
                                    val descriptor = context.applicationContext.contentResolver
                                        .openFileDescriptor(uri!!, "w")!!
                                    val output = FileOutputStream(descriptor.fileDescriptor)
                                    val input = FileInputStream(destinationFile)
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
                                    output.close()
                                    input.close()
                                    descriptor.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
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

                        // Posted for every Started result once the copy and scan steps return,
                        // whether or not either one logged an error.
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
            videoDownloadRepository.downloadVideo(videoUrl)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it is FileBoxResult.Started) {
                        // Only Started results matter here; the downloaded file's path goes to the
                        // fragment through ReadyToShare, and other results leave the state at
                        // Processing.
                        shareStateLiveData.value = ShareState.ReadyToShare(it.item.path)
                    }
                }
        }
    }
}
