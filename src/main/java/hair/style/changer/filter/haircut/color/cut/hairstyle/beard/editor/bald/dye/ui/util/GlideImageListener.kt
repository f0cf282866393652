/*
 * Routes Glide's completion callbacks back into the suspended loadFromUrl call. A successful load
 * resumes it with the decoded bitmap, and a failure resumes it with null, so the caller never sees
 * a GlideException.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.util

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CancellableContinuation

internal class GlideImageListener(
    private val continuation: CancellableContinuation<Bitmap?>
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning true marks the event as handled, so Glide does not also hand the resource to
        // the target.
        continuation.resume(resource, onCancellation = IgnoreThrowableHandler)
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // The failure details in e are dropped, and the caller only receives null.
        continuation.resume(null, onCancellation = NoopThrowableHandler)
        return true
    }
}
