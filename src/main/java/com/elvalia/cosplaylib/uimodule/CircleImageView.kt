/*
 * A round or rounded image view: setUrlImage loads a picture from a URL with a placeholder, cut
 * to a circle when circle is set, else with rounded corners (corner in dp).
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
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

    fun setUrlImage(url: String?, circle: Boolean, placeholderResId: Int, corner: Int) {
        val request = Glide.with(this).load(url).placeholder(placeholderResId)
        if (circle) request.transform(CircleCrop()).into(this)
        else request.transform(CenterCrop(), RoundedCorners(corner.dpToPx().coerceAtLeast(1))).into(this)
    }
}
