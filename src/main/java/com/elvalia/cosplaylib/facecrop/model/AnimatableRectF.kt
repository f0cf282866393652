/*
 * A RectF that the crop view moves by animation: animateTo changes its edges in place frame by
 * frame, so the view keeps drawing and measuring the same object.
 */
package com.elvalia.cosplaylib.facecrop.model

import android.graphics.RectF

class AnimatableRectF : RectF()
