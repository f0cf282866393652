/*
 * Loads every selected image, saves a downsized copy of each as a file, and hands the resulting
 * file groups to the view model's generation call chosen by the upload path. run first writes the
 * invoice token into the upload arguments, then on the IO dispatcher turns the single image list
 * or the multi list into groups. It decodes each URI with Glide and writes the bitmap through the
 * view model's image saver. A failed decode or an unusable bitmap sets Empty, then
 * ProcessConfError half a second later, and stops before any generation. The group count is
 * published as the retry count before dispatch.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.FutureTarget
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.share.saver.BitmapSaveRequest
import com.elvalia.cosplaylib.share.saver.BitmapSaverFlow
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.logging.ErrorReporter

class PostGalbeRioConfHelperJob(
    private val viewModel: UploadViewModel,
    private val invoiceToken: String,
    private val cosplay: List<GalbeRioSelectionLocal?>?,
    private val size: Int?,
    private val context: Context
) {

    /**
     * Must be called from a coroutine; Glide's blocking get() is why the work runs on
     * Dispatchers.IO.
     */
    suspend fun run() {
        try {
            viewModel.uploadArgFlow.value = viewModel.uploadArgFlow.value?.copy(invoiceToken = invoiceToken)

            withContext(Dispatchers.IO) {
                // A single image list is one group; otherwise every group of the multi list is used.
                val listList = when (val list = viewModel.uploadArgFlow.value?.imageList) {
                    null -> {
                        viewModel.uploadArgFlow.value?.imageListMulti ?: emptyList()
                    }

                    else -> {
                        listOf(list)
                    }
                }

                // Holds one file list per group, in the same order as listList.
                val urisPath = arrayListOf<List<File>>()

                listList.forEach { list ->
                    val directLinks: MutableList<File> = mutableListOf()

                    list.forEach {
                        val original: Bitmap?
                        var target: FutureTarget<Bitmap>? = null

                        try {
                            // get() blocks until decoding ends, and override(500, 500) bounds the
                            // decoded size.
                            target = Glide
                                .with(context)
                                .asBitmap()
                                .load(it.uri)
                                .downsample(DownsampleStrategy.CENTER_INSIDE)
                                .override(500, 500)
                                .submit()
                            original = target.get()
                        } catch (e: Exception) {
                            // The reported error is new and does not carry e as its cause.
                            val error = IllegalArgumentException("Glide Error")
                            // The hint is only logged when no listener is set; the report call
                            // below is skipped in that case.
                            if (ErrorReporter.listener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            ErrorReporter.listener?.report(error)

                            // Passing through Empty first means the error state always follows a
                            // different value.
                            viewModel.uploadProcessFlow.value = UploadProcess.Empty
                            delay(500)
                            viewModel.uploadProcessFlow.value = UploadProcess.ProcessConfError
                            // Leaves the whole IO block, so the remaining images and the generate
                            // call are skipped.
                            return@withContext
                        }

                        // A null or recycled bitmap takes the same error path as a load failure.
                        if (original == null || original.isRecycled) {
                            viewModel.uploadProcessFlow.value = UploadProcess.Empty
                            delay(500)
                            viewModel.uploadProcessFlow.value = UploadProcess.ProcessConfError
                            return@withContext
                        }

                        // Emissions without data are ignored; the first one that carries data
                        // supplies the saved path.
                        val savedPath = viewModel.imageSaver.createSaveFlow(
                            BitmapSaveRequest(original)
                        ).first { it.data != null }

                        directLinks.add(File(savedPath.data!!.path!!))
                        Glide.with(context).clear(target)
                    }

                    urisPath.add(directLinks)
                }

                // For example, two multi groups set the retry count to 2.
                viewModel.retryCountFlow.value = urisPath.size

                // "aiAvatar" passes only the first group, the other paths pass every group, and
                // any other or null path falls through to face swap.
                if (viewModel.uploadArgFlow.value?.path == "aiAvatar") {
                    viewModel.generateCosplay(invoiceToken, urisPath[0], cosplay)
                } else if (viewModel.uploadArgFlow.value?.path == "wellaRia") {
                    viewModel.generateWellaRia(invoiceToken, urisPath, cosplay, size)
                } else if (viewModel.uploadArgFlow.value?.path == "zalreRio") {
                    viewModel.generateZalreRio(invoiceToken, urisPath, cosplay, size)
                } else if (viewModel.uploadArgFlow.value?.path == "flux") {
                    viewModel.generateFlux(invoiceToken, urisPath, size)
                } else {
                    viewModel.generateGalbeRio(invoiceToken, urisPath, size)
                }

            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ErrorReporter.listener?.report(e)
            viewModel.uploadProcessFlow.value = UploadProcess.Empty
            delay(500)
            viewModel.uploadProcessFlow.value = UploadProcess.ProcessConfError
        }
    }
}
