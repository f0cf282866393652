/*
 * Reads the matrix's X scale through one shared nine-element values buffer.
 */
package app.extensions

import android.graphics.Matrix

val valuesBuffer = FloatArray(9)

@Suppress("NOTHING_TO_INLINE")
inline fun Matrix.getScaleX(): Float {
    getValues(valuesBuffer)
    return valuesBuffer[Matrix.MSCALE_X]
}
