/*
 * Sizes the card that holds the video so it fits inside the player container and keeps the video's
 * aspect ratio. If the container has not been measured yet, the work is handed to a layout-change
 * listener instead.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.core.view.ViewCompat
import kotlin.math.max

class PlayerLayoutListener(private val fragment: VideoShareFragment) : (VideoShareVideoSizeState) -> Unit {
    override fun invoke(size: VideoShareVideoSizeState) {
        // Does nothing when the fragment currently has no binding.
        val binding = fragment.binding ?: return

        val overlayLayout = binding.overlayLayout

        // Measured sizes are read only once the container is laid out with no pending layout
        // request. Earlier, the sizes could still be zero.
        if (ViewCompat.isLaidOut(overlayLayout) && !overlayLayout.isLayoutRequested) {
            val overlayLayoutWidth = overlayLayout.measuredWidth.toFloat()
            val overlayLayoutHeight = overlayLayout.measuredHeight.toFloat()

            val videoWidth = size.videoWidth
            val videoHeight = size.videoHeight

            val currentWidthCoefficient = videoWidth / overlayLayoutWidth
            val currentHeightCoefficient = videoHeight / overlayLayoutHeight

            // Dividing by the larger coefficient makes the tighter side fill the container. For
            // example, a 1080x1920 video in a 540x600 container gives coefficients 2.0 and 3.2, so
            // the card becomes 337x600.
            val maxValueCurrent = max(currentHeightCoefficient, currentWidthCoefficient)

            val currentWidth = (videoWidth / maxValueCurrent).toInt()
            val currentHeight = (videoHeight / maxValueCurrent).toInt()

            val cardView = binding.cardView

            val layoutParams = cardView.layoutParams

            layoutParams.width = currentWidth
            layoutParams.height = currentHeight

            cardView.layoutParams = layoutParams
        } else {
            overlayLayout.addOnLayoutChangeListener(
                VideoShareFragment.AspectRatioLayoutListener(
                    size,
                    binding,
                ),
            )
        }
    }
}
