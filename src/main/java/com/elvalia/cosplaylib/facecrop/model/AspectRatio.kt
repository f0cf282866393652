/*
 * The crop box's shape. ASPECT_FREE takes the bitmap's own shape, so its ratios are not read.
 */
package com.elvalia.cosplaylib.facecrop.model

enum class AspectRatio(val widthRatio: Float, val heightRatio: Float) {
    ASPECT_FREE(0f, 0f)
}
