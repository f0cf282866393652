/*
 * Grabs one frame near the start of a video as a Bitmap by running a MediaMetadataRetriever inside
 * withContext(Dispatchers.IO). The retriever is created, pointed at the path, queried, and released in
 * that order. Errors are printed and rethrown with the path-independent message.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Extracts a bitmap from the video at the given path.
 */
suspend fun retriveVideoFrameFromVideo(videoPath: String): Bitmap? {
    return try {
        withContext(Dispatchers.IO) {
            var mediaMetadataRetriever: MediaMetadataRetriever? = null
            try {
                mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(videoPath, HashMap())

                // The time is in microseconds, so 1000 asks for the frame at 1 ms. OPTION_CLOSEST
                // takes the frame nearest that time, even if it is not a sync frame.
                mediaMetadataRetriever.getFrameAtTime(
                    1000,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw Exception("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.message)
            } finally {
                // Runs on success and failure alike. The null check covers a failure before the
                // retriever was assigned.
                mediaMetadataRetriever?.release()
            }
        }
    } catch (exception: Exception) {
        null
    }
}
