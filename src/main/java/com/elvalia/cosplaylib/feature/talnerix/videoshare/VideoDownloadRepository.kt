/*
 * Wraps a FileBoxClient that downloads a video by URL and exposes the download as a coroutine Flow
 * of FileBoxResult values. VideoShareViewModel reaches into the client directly to tear it down.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.app.Application
import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import download.FileBoxClient
import download.FileBoxConfig
import download.FileBoxRequest
import download.FileBoxResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.Dispatchers

class VideoDownloadRepository(context: Application) {
    lateinit var appContext: Context

    /**
     * Built once per repository from the application context, with a limit of 600,000 ms and the
     * EXTERNAL directory type.
     */
    val fileBoxManager =
        FileBoxClient(
            context.applicationContext,
            FileBoxConfig(
                TimeUnit.MINUTES.toMillis(10),
                DirectoryType.EXTERNAL,
            ),
        )

    /**
     * Converts the reactive publisher from download into a Flow, and moves upstream work onto the
     * context given to flowOn.
     */
    fun downloadVideo(videoUrl: String): Flow<FileBoxResult> {
        return fileBoxManager.download(
            FileBoxRequest(videoUrl),
        ).asFlow().flowOn(Dispatchers.IO)
    }
}
