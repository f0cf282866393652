/*
 * View binding of facelib_dialog_fragment_default: the face editor's dialog with its picture or
 * icon, title, text and two buttons.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.R

/**
 * The constructor is private, so bind is the only way in. Each requireChild result fills the
 * parameter in the same position, so the ids must stay in this order: icon, photo, title, body,
 * primary, secondary.
 */
class FacelibDialogFragmentDefaultBinding private constructor(
    private val rootView: View,
    val imgIcon: AppCompatImageView,
    val imgPhoto: AppCompatImageView,
    val txtTitle: AppCompatTextView,
    val txtBody: AppCompatTextView,
    val btnDialogPrimary: AppCompatTextView,
    val btnDialogSecondary: AppCompatTextView
) : ViewBinding {

    /**
     * The root is the view handed to bind itself, not one of its children.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FacelibDialogFragmentDefaultBinding(
            view,
            view.requireChild(R.id.imgIcon),
            view.requireChild(R.id.imgPhoto),
            view.requireChild(R.id.txtTitle),
            view.requireChild(R.id.txtBody),
            view.requireChild(R.id.btnDialogPrimary),
            view.requireChild(R.id.btnDialogSecondary)
        )
    }
}
