/*
 * Loads a bitmap from a string model with Glide, suspending until the load finishes.
 */
package com.elvalia.haircolorlib.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import kotlinx.coroutines.suspendCancellableCoroutine

class BitmapLoader2(appContext: Context) {
    val context = appContext

    suspend fun loadBitmap(
        model: String?,
    ): Bitmap? = suspendCancellableCoroutine { continuation ->
        if (model == null || model.isBlank()) {
            continuation.resume(null, ErrorIgnorer)
            return@suspendCancellableCoroutine
        }
        val request = Glide.with(context)
            .asBitmap()
            .load(model)
        val target = request.into(BitmapTarget(continuation))
        continuation.invokeOnCancellation {
            Handler(Looper.getMainLooper()).post { Glide.with(context).clear(target) }
        }
    }
}
