/*
 * View binding of facelib_item_variant: one variant's label.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.R

/**
 * Holds the inflated item root and its label view, and the constructor is private, so instances
 * come only from inflate.
 */
class FacelibItemVariantBinding private constructor(private val rootView: View, val tvVariantName: AppCompatTextView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FacelibItemVariantBinding {
            // Passing parent with attachToRoot false lets the inflater build layout params from
            // parent while still returning the item's own root, which the binding must hold.
            val view = inflater.inflate(R.layout.facelib_item_variant, parent, false)
            if (attachToParent) parent.addView(view)
            return FacelibItemVariantBinding(view, view.requireChild(R.id.tvVariantName))
        }
    }
}
