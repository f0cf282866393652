/*
 * Builds a WhatsApp sticker pack from the given image URLs on the IO dispatcher. It uses the same
 * downloadStateFlow and downloadedCount as the batch image download to report progress,
 * completion and failure.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.app.Activity
import com.elvalia.cosplaylib.sticker.WhatAppSharer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import res.StringRes

internal suspend fun ResultListViewModel.shareWhatsAppStickerPack(
    activity: Activity,
    images: List<String>
) {
    // Missing values fall back to "avatar" and "1", so a null asset with collection 7 gives
    // avatar7.
    val packIdentifier = "${paywallAsset ?: "avatar"}${selectedCollectionId ?: "1"}"
    val name =
        "${activity.getString(StringRes.cosplaylib_app_identifier)} ${activity.getString(StringRes.cosplaylib_sticker)} ${selectedCollectionId ?: "1"}"
    val sharer = WhatAppSharer(activity)
    try {
        withContext(Dispatchers.IO) {
            // The callback turns a count into a percent, so 3 of 6 images gives 50.
            sharer.generateStickerFiles(
                context = activity,
                imageUrl = images,
                identifier = packIdentifier,
                publisher = name,
                progressCallback = { progress ->
                    val progressValue = (progress.toFloat() / images.size * 100f).toInt()
                    downloadStateFlow.value = SaveProcess.ProcessDownload(progressValue, progress)
                }
            )
            // Completion is reported only if generateStickerFiles returns without throwing.
            downloadStateFlow.value =
                SaveProcess.ProcessDownload(100, images.size)
            downloadedCount = 0
            downloadStateFlow.value = SaveProcess.Success
        }
    } catch (ex: Exception) {
        // A sticker export failure is reported as Failed, as a failed image download is
        downloadStateFlow.value = SaveProcess.Failed
    }
}
