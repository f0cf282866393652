/*
 * View binding of haircolorlib_view_bottom_action: the hair-colour editor's bottom bar with undo
 * and redo, compare, the gender switch and its tip, and the mask-strength slider.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.elvalia.haircolorlib.R
import databinding.requireChild

/**
 * The constructor is private, so instances come only from inflate, where every view is taken from
 * the inflated root with requireChild.
 */
class HaircolorlibBottomActionBinding private constructor(
    private val rootView: View,
    val groupUndoRedo: Group,
    val viewUndo: View,
    val imgUndo: AppCompatImageView,
    val viewRedo: View,
    val imgRedo: AppCompatImageView,
    val imgCompare: AppCompatImageView,
    val groupGenderSelection: Group,
    val groupGenderTip: Group,
    val viewFemale: View,
    val imgFemale: AppCompatImageView,
    val viewMale: View,
    val imgMale: AppCompatImageView,
    val seekbar: AppCompatSeekBar,
    val seekbarClickHelper: View
) : ViewBinding {

    /**
     * Gives the inflated bottom bar itself, which is also what inflate adds to parent when asked.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): HaircolorlibBottomActionBinding {
            // Passing false returns the layout's own root rather than parent, while parent still
            // supplies the layout params; parent must therefore be non-null even when the view is
            // not attached.
            val view = inflater.inflate(R.layout.haircolorlib_view_bottom_action, parent, false)
            // Attaching by hand after inflating keeps view as the binding's root; addView puts the
            // bar after parent's existing children.
            if (attachToParent) parent.addView(view)
            // The values must line up one for one with the constructor's parameters, from
            // groupUndoRedo first to seekbarClickHelper last.
            return HaircolorlibBottomActionBinding(
                view,
                view.requireChild(R.id.groupUndoRedo),
                view.requireChild(R.id.viewUndo),
                view.requireChild(R.id.imgUndo),
                view.requireChild(R.id.viewRedo),
                view.requireChild(R.id.imgRedo),
                view.requireChild(R.id.imgCompare),
                view.requireChild(R.id.groupGenderSelection),
                view.requireChild(R.id.groupGenderTip),
                view.requireChild(R.id.viewFemale),
                view.requireChild(R.id.imgFemale),
                view.requireChild(R.id.viewMale),
                view.requireChild(R.id.imgMale),
                view.requireChild(R.id.seekbar),
                view.requireChild(R.id.seekbarClickHelper)
            )
        }
    }
}
