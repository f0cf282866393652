/*
 * Turns a MediaState into a Coil image request and loads it in one of two ways: loadImageResult
 * suspends and returns the result, while loadImage queues it with the ImageView as target. Both
 * build through createRequestBuilder, which picks the image source from the state's kind.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.MediaState

fun createRequestBuilder(mediaState: MediaState, context: Context): ImageRequest.Builder {
    return when (mediaState) {
        is MediaState.Local -> {
            ImageRequest.Builder(context)
                .data(mediaState.path)
                .transformations()
                .allowHardware(false)
        }
        is MediaState.Url -> {
            ImageRequest.Builder(context)
                .data(mediaState.url)
                .transformations()
                .allowHardware(false)
        }
        is MediaState.Placeholder -> {
            ImageRequest.Builder(context)
                .data(mediaState.res)
                .allowHardware(false)
        }
        is MediaState.ImageMediaState -> {
            when (mediaState.downloadState) {
                is DownloadState.Completed -> {
                    ImageRequest.Builder(context)
                        .data(mediaState.downloadState.downloadedFilePath)
                        .transformations()
                        .allowHardware(false)
                }
                else -> {
                    // Any download state other than Completed gives a builder with no data set, so
                    // no image source is loaded.
                    ImageRequest.Builder(context)
                }
            }
        }
    }
}

suspend fun loadImageResult(context: Context, mediaState: MediaState): ImageResult {
    // The caller suspends until execute finishes on the IO dispatcher.
    return withContext(Dispatchers.IO) {
        Coil.imageLoader(context).execute(
            createRequestBuilder(
                mediaState,
                context
            ).build()
        )
    }
}

fun MediaState.loadImage(imageView: ImageView) {
    val requestBuilder = createRequestBuilder(this, imageView.context)
        .target(imageView)

    // enqueue returns at once, and Coil sets the image on the view when loading finishes.
    Coil.imageLoader(imageView.context).enqueue(requestBuilder.build())
}

@JvmName("loadImageResultOfContext")
suspend fun Context.loadImageResult(mediaState: MediaState): ImageResult = loadImageResult(this, mediaState)
