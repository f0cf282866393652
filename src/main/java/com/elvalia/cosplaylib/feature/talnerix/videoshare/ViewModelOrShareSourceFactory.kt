/*
 * When invoked, returns one of two unrelated objects, chosen by an integer selector, and casts the
 * stored target to the type that selector expects.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.facelib.ui.FaceLibFragmentViewModel
import com.elvalia.facelib.ui.views.compare.CompareSource

/**
 * Shared factory: kind 0 builds the [VideoShareViewModel] for a [VideoShareFragment],
 * any other kind builds a [CompareSource] from a [FaceLibFragmentViewModel].
 */
class ViewModelOrShareSourceFactory(
    private val target: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The initializer runs only when the fragment's store has no VideoShareViewModel
                // yet. Otherwise ViewModelProvider returns the stored instance, so repeated calls
                // share one view model.
                val factory = viewModelFactory {
                    addInitializer(VideoShareViewModel::class, ViewModelFactoryInitializer())
                }
                // A target of any other type throws ClassCastException here.
                val fragment = target as VideoShareFragment
                ViewModelProvider(fragment, factory).get(VideoShareViewModel::class.java)
            }

            else -> CompareSource((target as FaceLibFragmentViewModel).context)
        }
    }
}
