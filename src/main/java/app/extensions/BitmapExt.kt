/*
 * Calls block only for a non-null, unrecycled bitmap; otherwise does nothing.
 */
package app.extensions

import android.graphics.Bitmap

fun Bitmap?.ifNotRecycled(block: (Bitmap) -> Unit) {
    if (this == null || isRecycled) {
        return
    }
    block(this)
}
