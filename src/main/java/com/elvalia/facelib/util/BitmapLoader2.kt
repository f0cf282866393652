/*
 * Suspends until Glide has loaded a URL into a Bitmap by turning Glide's callback target into a
 * coroutine result. A null or blank URL and a failed load both give null instead of an exception.
 */
package com.elvalia.facelib.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class BitmapLoader2(val appContext: Context) {

    suspend fun loadBitmap(url: String?): Bitmap? = suspendCancellableCoroutine { continuation ->
        if(url.isNullOrBlank()) {
            // The isActive checks keep a continuation that was already cancelled or resumed from
            // being resumed again.
            if(continuation.isActive) continuation.resume(null)
        } else {
            val builder = Glide.with(appContext).asBitmap()
                .load(url)

            // Both the ready and the failed callback resume the continuation, so the suspension
            // ends as soon as Glide reports either outcome.
            val target = builder.into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if(continuation.isActive) continuation.resume(resource)
                }

                // Left empty, since only the ready and failed callbacks resume the continuation.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // doNothing
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if(continuation.isActive) continuation.resume(null)
                }
            })
            continuation.invokeOnCancellation {
                Handler(Looper.getMainLooper()).post { Glide.with(appContext).clear(target) }
            }
        }
    }
}
