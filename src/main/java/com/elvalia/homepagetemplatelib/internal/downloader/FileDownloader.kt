/*
 * Turns a shared file download client's reactive results into a Kotlin Flow of DownloadState
 * values. Construction makes sure the process-wide client exists, so every instance reuses one
 * client. Callers either collect the stream to follow progress or suspend in downloadFileSync
 * until the download ends.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import download.FileBoxConfig
import download.FileBoxRequest
import download.FileBoxResult
import download.FileBoxClient
import fileboxprovider.FileBoxClientProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

internal class FileDownloader(private val appContext: Context) {

    private val fileBox: FileBoxClient

    init {
        // The application context outlives any Activity, so the shared client keeps no screen
        // alive.
        val context = appContext.applicationContext
        // Shared client, created once with external storage and a two-day expiration
        if (FileBoxClientProvider.instance == null) {
            val config = FileBoxConfig(TimeUnit.DAYS.toMillis(2), DirectoryType.EXTERNAL)
            FileBoxClientProvider.instance = FileBoxClient(context.applicationContext, config)
        }
        // Not null here, because the block above fills the provider when it is empty.
        fileBox = FileBoxClientProvider.instance!!
    }

    /**
     * Maps each client result one-to-one onto a DownloadState keyed by the record's URL; a new
     * result type needs its own branch in the when.
     */
    fun downloadFile(url: String): Flow<DownloadState> {
        val fileBoxRequest = FileBoxRequest(url = url)
        return fileBox
            .download(fileBoxRequest = fileBoxRequest)
            .asFlow()
            .map { fileBoxResult ->
                when (fileBoxResult) {
                    is FileBoxResult.Success -> {
                        DownloadState.Completed(
                            url = fileBoxResult.record.url,
                            downloadedFilePath = fileBoxResult.record.originalFilePath
                        )
                    }
                    is FileBoxResult.Progress -> {
                        DownloadState.Downloading(
                            url = fileBoxResult.record.url,
                            progress = fileBoxResult.progress
                        )
                    }
                    is FileBoxResult.Failure -> {
                        DownloadState.Error(
                            url = fileBoxResult.record.url,
                            error = fileBoxResult.cause
                        )
                    }
                    is FileBoxResult.Started -> {
                        DownloadState.Started(url = fileBoxResult.record.url)
                    }
                }
            }
    }

    /**
     * Skips Started and Downloading, returns the first Completed or Error and cancels the
     * collection; if the stream ends without either, first throws NoSuchElementException.
     */
    fun download(url: String): Flow<DownloadState> = downloadFile(url)

    suspend fun downloadFileSync(url: String): DownloadState {
        return downloadFile(url).first { downloadState ->
            downloadState is DownloadState.Completed || downloadState is DownloadState.Error
        }
    }
}
