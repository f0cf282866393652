/*
 * Sizes the circular progress indicator once, after layout, to fit its view as a square.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.view.View
import app.databinding2.FragmentUploadBinding
import kotlin.math.min

class IndicatorSizeLayoutListener(val binding: FragmentUploadBinding) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this a one-shot listener, so later layout passes do not
        // resize again.
        view.removeOnLayoutChangeListener(this)
        // The smaller side is used, so a 300 by 200 view gets indicator size 200.
        binding.circularProgress.setIndicatorSize(
            min(
                binding.circularProgress.width,
                binding.circularProgress.height
            )
        )
    }
}
