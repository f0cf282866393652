/*
 * Reads a GalleryFragmentResult from the bundle under a fixed key and passes it to the listener. A
 * missing result is silently ignored, and the request key is never checked.
 */
package com.elvalia.gallerylib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class GalleryResultListener2(
    private val listener: (GalleryFragmentResult) -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(key: String, bundle: Bundle) {

        val galleryFragmentResult: GalleryFragmentResult? =
            bundle.getParcelable("FRAGMENT_RESULT_BUNDLE_KEY")

        galleryFragmentResult?.let { result ->
            listener.invoke(result)
        }

    }
}
