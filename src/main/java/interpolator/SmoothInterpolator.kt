/*
 * Eases in and out along half a cosine wave, so the scan band slows at both ends of its sweep.
 */
package interpolator

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos

class SmoothInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = ((1 - cos(PI * input)) / 2).toFloat()
}
