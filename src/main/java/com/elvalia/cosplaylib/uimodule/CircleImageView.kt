/*
 * A round or rounded image view: setUrlImage loads a picture from a URL with a placeholder, cut
 * to a circle when circle is set, else with rounded corners (corner in dp). On the avatar screens
 * the image is drawn clipped to the largest circle that fits the view; setImageResource with a
 * padding (in dp) insets the picture inside that circle.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx

class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val circle = Path()
    private var clipToCircle = true

    fun setUrlImage(url: String?, circle: Boolean, placeholderResId: Int, corner: Int) {
        clipToCircle = circle
        val request = Glide.with(this).load(url).placeholder(placeholderResId)
        if (circle) request.transform(CircleCrop()).into(this)
        else request.transform(CenterCrop(), RoundedCorners(corner.dpToPx().coerceAtLeast(1))).into(this)
    }

    fun setImageResource(resId: Int, padding: Int) {
        clipToCircle = true
        val inset = padding.dpToPx()
        setPadding(inset, inset, inset, inset)
        setImageResource(resId)
    }

    override fun onDraw(canvas: Canvas) {
        if (!clipToCircle) {
            super.onDraw(canvas)
            return
        }
        circle.reset()
        circle.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restore()
    }
}
