package geometry.step

import android.graphics.RectF

/**
 * Step data.
 *
 * @property isActive whether the step is active.
 * @property rectF step bounds.
 */
data class StepData(
    val isActive: Boolean,
    val rectF: RectF
)
