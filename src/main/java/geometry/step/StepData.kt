/*
 * One segment of the survey's step bar: where it is drawn and whether it is the current step.
 */
package geometry.step

import android.graphics.RectF

data class StepData(val isActive: Boolean, val bounds: RectF)
