/*
 * The result grid's image: an image view that loads its picture from a URL with a placeholder
 * while loading and rounded corners (corner in dp, 0 for square ones).
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx

class CircleMeasureSensitiveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun setUrlImage(url: String?, placeholderResId: Int, corner: Int) {
        val request = Glide.with(this).load(url).placeholder(placeholderResId)
        if (corner > 0) request.transform(CenterCrop(), RoundedCorners(corner.dpToPx())).into(this)
        else request.centerCrop().into(this)
    }
}
