/*
 * Adapts one listener to two sources. Values passed to accept go straight through. Fragment
 * results are read as a parcelable action under a fixed key and forwarded only when that action is
 * present.
 */
package com.elvalia.facelib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import io.reactivex.functions.Consumer as ConsumerCallback

class FaceLibResultListener2(private val listener: (Any?) -> Unit) :
    FragmentResultListener,
    ConsumerCallback<Any?> {
    override fun accept(it: Any?) {
        listener.invoke(it)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val action = bundle.getParcelable<FaceLibFragmentResultAction>("FACE_LIB_FRAGMENT_RESULT_BUNDLE_KEY")
        action?.let {
            listener.invoke(it)
        }
    }
}
