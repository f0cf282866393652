/*
 * Describes before/after image transitions as sealed variants, each carrying the images and the
 * timing or divider settings its animation needs.
 */
package app.transition

import android.graphics.Bitmap
import state.MediaState

sealed class TransitionState {
    /**
     * The only variant built from MediaState values, with one background and any number of
     * foregrounds instead of a single before/after pair.
     */
    data class MultipleImageFadeTransition(
        val placeHolderMediaState: MediaState,
        val backgroundMediaState: MediaState,
        val foregroundMediaStates: List<MediaState>,
        // Whether the cross-fade starts as soon as the images are loaded.
        val isRunning: Boolean = true,
    ) : TransitionState()

    /**
     * startDelay and reverseDelay have no defaults, unlike the later variants, whose fields all
     * default.
     */
    data class FadeInFadeOut(
        val placeholderMediaState: Bitmap?,
        val beforeImageMediaState: Bitmap?,
        val afterImageMediaState: Bitmap?,
        val startDelay: Long,
        val reverseDelay: Long,
    ) : TransitionState()    

    data class SlideHalfAndContinueWithDivider(
        val placeholderMediaState: Bitmap?,
        val beforeImageMediaState: Bitmap?,
        val afterImageMediaState: Bitmap?,
        val dividerWidthInPixel: Float,
        val startDelay: Long,
        val reverseDelay: Long,
    ) : TransitionState()    

    /**
     * Every field has a default, so an instance built with no arguments has no images and a
     * zero-width divider.
     */
    data class SlideHalfAndBackWithDivider(
        val beforeImageBitmap: Bitmap? = null,
        val afterImageBitmap: Bitmap? = null,
        val dividerWidthInPixel: Float = 0f
    ) : TransitionState()
    
    data class ZoomAndSlideWithDivider(
        val beforeImageBitmap: Bitmap? = null,
        val afterImageBitmap: Bitmap? = null,
        val dividerWidthInPixel: Float = 0f
    ) : TransitionState()
    
    data class ZoomOutWithCircleMask(
        val beforeImageBitmap: Bitmap? = null,
        val afterImageBitmap: Bitmap? = null
    ) : TransitionState()
}
