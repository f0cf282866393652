/*
 * Adapts a FragmentResultListener to a OneArgCallback: it pulls the
 * HairColorLibFragmentResultAction stored under a fixed key and forwards it, ignoring requestKey.
 */
package com.elvalia.haircolorlib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import callback.OneArgCallback

class FragmentResultAdapter constructor(
    private val callback: Any,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragmentResult = result.getParcelable<HairColorLibFragmentResultAction>(
            "HAIR_COLOR_LIB_FRAGMENT_RESULT_BUNDLE_KEY"
        )

        // A bundle without that entry yields null, and then nothing is called; the callback is
        // cast only here, so a wrong type fails on the first result, not at construction.
        fragmentResult?.run {
            (callback as OneArgCallback<Any?, Any?>).invoke(fragmentResult)
        }
    }
}
