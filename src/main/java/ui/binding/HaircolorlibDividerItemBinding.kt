/*
 * View binding of haircolorlib_divider_item: the line between two groups of the hair-colour list.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elvalia.haircolorlib.R

/**
 * Binds no child views; callers reach only the divider's root.
 */
class HaircolorlibDividerItemBinding private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): HaircolorlibDividerItemBinding {
            // Inflating with false keeps the divider as the returned view, while parent still
            // provides its layout params.
            val view = inflater.inflate(R.layout.haircolorlib_divider_item, parent, false)
            // Adds the divider to the end of parent only when attachToParent is true; otherwise
            // the caller places it.
            if (attachToParent) parent.addView(view)
            return HaircolorlibDividerItemBinding(view)
        }
    }
}
