/*
 * Turns Glide's bitmap callbacks into one resumption of a waiting coroutine, with the loaded
 * bitmap or null on failure.
 */
package com.elvalia.haircolorlib.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation

class BitmapTarget(
    private val continuation: CancellableContinuation<Bitmap?>
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        continuation.resume(resource, ExceptionIgnorer)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // ignored
    }

    /**
     * A failure resumes with null rather than an exception, so callers see a missing bitmap, not
     * an error.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) =
        continuation.resume(null, LoadErrorIgnorer)

    private object LoadErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // ignored
        }
    }
}
