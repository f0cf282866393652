/*
 * Runs one bitmap save as an RxJava observable source. It always emits LOADING first, then exactly
 * one SUCCESS or ERROR result, and then completes. It checks the request's bitmap, then uses the
 * request's directory to pick the matching BitmapSaverFlow method and passes it the given file
 * name. A blank path or any thrown exception becomes an ERROR result, so the stream never ends
 * with onError.
 */
package com.elvalia.cosplaylib.share.saver

import com.elvalia.cosplaylib.share.Status
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import share.save.SaveResult

class BitmapSaveOnSubscribe(
    private val request: BitmapSaveRequest,
    private val saver: BitmapSaverFlow,
    private val fileName: String?,
) : ObservableOnSubscribe<SaveResult<BitmapSaveResult>> {
    override fun subscribe(emitter: ObservableEmitter<SaveResult<BitmapSaveResult>>) {
        emitter.onNext(SaveResult(Status.LOADING, null))

        // Errors are only created here; the emitted result carries just the ERROR status.
        val bitmap = request.bitmap
        // A null or recycled bitmap ends the stream early with ERROR, before any file is touched.
        if (bitmap == null) {
            IllegalArgumentException("Can not save bitmap. Bitmap is null.")
            emitter.onNext(SaveResult(Status.ERROR, null))
            emitter.onComplete()
            return
        }

        if (bitmap.isRecycled) {
            IllegalArgumentException("Can not save bitmap. Bitmap is recycled.")
            emitter.onNext(SaveResult(Status.ERROR, null))
            emitter.onComplete()
            return
        }

        try {
            val path = when (request.directory) {
                Directory.CACHE -> saver.saveToCacheDir(bitmap, request.imageFileExtension, fileName)
                Directory.EXTERNAL -> saver.saveToExternalStorage(bitmap, request.imageFileExtension, fileName)
            }
            // A blank path means the external save could not insert, open or resolve the image;
            // the cache save always returns a real path.
            if (path.isNotBlank()) {
                emitter.onNext(
                    SaveResult(
                        Status.SUCCESS,
                        BitmapSaveResult(bitmap = bitmap, path = path)
                    )
                )
            } else {
                IllegalArgumentException("Error occured while saving cartoon bitmap to file.. path is empty")
                emitter.onNext(SaveResult(Status.ERROR, null))
            }
            emitter.onComplete()
        } catch (exception: Exception) {
            // Failures in creating the file or compressing the bitmap land here and are reported
            // the same way as a blank path.
            IllegalArgumentException("Error occured while saving cartoon bitmap to file..${exception.message ?: ""}")
            emitter.onNext(SaveResult(Status.ERROR, null))
            emitter.onComplete()
        }
    }
}
