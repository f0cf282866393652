/*
 * Turns a Glide bitmap load into a suspending call. loadFromUrl starts the request and suspends,
 * and GlideImageListener resumes it with the bitmap or null.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class BitmapLoader(private val appContext: Context) {

    suspend fun loadFromUrl(url: String?): Bitmap? {
        // If Glide has not answered within 30,000 ms, this throws TimeoutCancellationException
        // rather than returning null.
        return withTimeout(30_000L) {
            suspendCancellableCoroutine { continuation ->
                if (url.isNullOrBlank()) {
                    continuation.resume(null, onCancellation = NoopFailureHandler)
                } else {
                    val target = Glide.with(appContext)
                        .asBitmap()
                        .load(url)
                        .listener(GlideImageListener(continuation))
                        .submit()
                    continuation.invokeOnCancellation { Glide.with(appContext).clear(target) }
                }
            }
        }
    }
}
