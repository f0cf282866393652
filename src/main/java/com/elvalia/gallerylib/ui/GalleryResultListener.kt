/*
 * Takes a result that a picker opened from the gallery posts under
 * PICKER_FRAGMENT_RESULT_OBSERVE_KEY, read by GalleryResultListener2, and publishes it as the
 * gallery's own result under its request key.
 */
package com.elvalia.gallerylib.ui

import android.os.Bundle

internal class GalleryResultListener(fragment: GalleryFragment) : (String, Bundle) -> Unit {

    private val reader = GalleryResultListener2 { fragment.publishResult(it) }

    override fun invoke(requestKey: String, bundle: Bundle) {
        reader.onFragmentResult(requestKey, bundle)
    }
}
