/*
 * Fragment-result callback that reads a GalleryFragmentResult from the bundle under the person's
 * own resultKey and forwards it, with that key, to the fragment's onGalleryResult. A missing
 * result is dropped silently.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Build
import android.os.Bundle
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.gallerylib.ui.GalleryFragmentResult

internal class GalleryResultListener(
    private val personData: BaseAdapterData,
    private val fragment: SelectEditPersonFragment
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, resultBundle: Bundle) {
        // The typed getParcelable overload is only used above API 33
        if (Build.VERSION.SDK_INT > 33) {
            // personData must be a SelectEditPersonData or the cast throws ClassCastException. The
            // requestKey argument is never consulted, only the person's resultKey.
            resultBundle.getParcelable((personData as SelectEditPersonData).resultKey, GalleryFragmentResult::class.java)
                ?.let { fragment.onGalleryResult((personData).resultKey, it) }
        } else {
            @Suppress("DEPRECATION")
            (resultBundle.getParcelable<GalleryFragmentResult>((personData as SelectEditPersonData).resultKey))?.let { fragment.onGalleryResult(personData.resultKey, it) }
        }
    }
}
