/*
 * Holds the hair-colour editor's image segmenter (null when it could not be built); the view model
 * closes and clears it when the screen ends.
 */
package segmenter

import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter

class SegmenterHolder {
    var segmenter: ImageSegmenter? = null

    val imageSegmenter: ImageSegmenter? get() = segmenter
}
