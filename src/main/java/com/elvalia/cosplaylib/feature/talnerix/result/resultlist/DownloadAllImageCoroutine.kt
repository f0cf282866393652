/*
 * Saves every result image of the view model to the device in one background job and reports
 * progress through downloadStateFlow. The shared downloadedCount lets a later call resume where an
 * earlier one stopped, and it is reset once all images are saved.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.core.connection.NetworkManager
import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloader
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloaderWrapper
import kotlinx.coroutines.launch
import res.StringRes

internal suspend fun ResultListViewModel.startDownloadAllImage(activity: Activity) {
    // With no connection the state becomes InternetError and no job is started.
    if (!NetworkManager.hasInternetConnection()) {
        downloadStateFlow.value = SaveProcess.InternetError
        return
    }

    // The launched job is stored in downloadJob, and this suspend function returns as soon as it
    // is launched rather than when the downloads finish.
    downloadJob = viewModelScope.launch {
        val imageDownloader = ImageDownloader(
            context = activity,
            fileProviderAuthority = activity.getString(StringRes.cosplaylib_app_identifier),
            isInitialized = isInitialized
        )
        // Resumes from the first image that has not been saved yet
        for (i in downloadedCount until resultDetails.size) {
            // The loop range is fixed when the loop starts, so getOrNull skips indexes that are
            // gone if resultDetails has shrunk since then; entries without a url are skipped and
            // not counted.
            val resultDetail = resultDetails.getOrNull(i) ?: continue
            resultDetail.url?.let { url ->
                when (val it = imageDownloader.downloadAndSaveImage(url)) {
                    is ImageDownloaderWrapper.Error -> {
                        // Failed is emitted only while isDownloading is false, but the job always
                        // stops here, and downloadedCount keeps the resume point.
                        if (!isDownloading) {
                            downloadStateFlow.value = SaveProcess.Failed
                        }
                        return@launch
                    }

                    ImageDownloaderWrapper.Success -> {
                        downloadedCount += 1
                        // With 4 results, saving index 1 gives (2 / 4) * 100 = 50.
                        val progress = ((i + 1.0f) / resultDetails.size * 100).toInt()
                        downloadStateFlow.value = SaveProcess.ProcessDownload(progress, i)
                    }
                }
            }
        }
        // The final progress update carries 100 percent and the list size, and
        // Success follows it.
        downloadStateFlow.value =
            SaveProcess.ProcessDownload(100, resultDetails.size)
        downloadedCount = 0
        downloadStateFlow.value = SaveProcess.Success
    }
}
