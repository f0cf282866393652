/*
 * View binding of haircolorlib_filter_item: the icon, name and selection strokes of one row of the
 * hair-colour list, with its pro badge.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elvalia.haircolorlib.R
import databinding.requireChild

/**
 * Holds the same four views as the palette item binding, plus imgProBadge, which only this row
 * layout has.
 */
class HaircolorlibFilterItemBinding private constructor(
    private val rootView: View,
    val imgFilter: AppCompatImageView,
    val tvFilterName: AppCompatTextView,
    val viewSelectedStrokeOnPrimary: View,
    val viewSelectedStrokeOnSurface: View,
    val imgProBadge: AppCompatImageView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): HaircolorlibFilterItemBinding {
            // Passing false makes inflate return the row's root, not parent; parent must be
            // non-null because it supplies the layout params.
            val view = inflater.inflate(R.layout.haircolorlib_filter_item, parent, false)
            // When attachToParent is true, the row is added after parent's existing children;
            // otherwise the caller places it.
            if (attachToParent) parent.addView(view)
            // The five views follow the constructor's order, from imgFilter to imgProBadge, each
            // taken from the inflated row with requireChild.
            return HaircolorlibFilterItemBinding(
                view,
                view.requireChild(R.id.imgFilter),
                view.requireChild(R.id.tvFilterName),
                view.requireChild(R.id.viewSelectedStrokeOnPrimary),
                view.requireChild(R.id.viewSelectedStrokeOnSurface),
                view.requireChild(R.id.imgProBadge)
            )
        }
    }
}
