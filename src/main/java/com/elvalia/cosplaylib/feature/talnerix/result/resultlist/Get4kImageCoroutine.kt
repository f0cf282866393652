/*
 * Upscales one generated image with the super-resolution controller and saves the upscaled result
 * to the device. The outcome is reported on progressFlow as 1 when the image is saved and -1 on
 * any failure. The subscription's invoice token, the correlation folder and an image name taken
 * from the URL path together form the image source.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.app.Activity
import app.imagesource.ImageSource
import app.superres.result.SuperResResult
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloader
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloaderWrapper
import com.elvalia.payboxlib.PayBoxInstance
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.flow.first
import res.StringRes

internal suspend fun ResultListViewModel.fetch4kImage(
    correlation: String,
    url: String,
    activity: Activity
) {
    // Suspends until the subscriptions flow emits its first value.
    val invoiceToken = PayBoxInstance.getSubscriptionsFlow().first().invoiceToken
    // Image name is the URL path without its leading slash
    val originalImageName = try {
        URL(url).path.substring(1)
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        ""
    }
    val imageSource = ImageSource.FromGeneratedImage(
        invoiceToken = invoiceToken,
        correlationID = correlation,
        imagePath = originalImageName,
    )
    when (val result = superResController.applySuperRes(imageSource)) {
        is SuperResResult.Failed -> {
            progressFlow.value = -1
        }

        is SuperResResult.Success -> {
            val imageDownloader = ImageDownloader(
                context = activity,
                fileProviderAuthority = activity.getString(StringRes.cosplaylib_app_identifier)
            )
            // The upscaled image is fetched from the controller's resultUrl, not from the original
            // url.
            when (imageDownloader.downloadAndSaveImage(result.resultUrl)) {
                ImageDownloaderWrapper.Success -> {
                    progressFlow.value = 1
                }

                is ImageDownloaderWrapper.Error -> {
                    progressFlow.value = -1
                }
            }
        }
    }
}
