/*
 * The dialogs library's binding adapter for an image view's drawable resource: 0 clears the image.
 */
package bindingadapter

import android.widget.ImageView

object ImageViewBindingAdapter {
    @JvmStatic
    fun setImageResource(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }
}
