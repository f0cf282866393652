/*
 * View binding of facelib_view_edit_toolbar: back, title, save and the change-face button with its
 * icon. EditToolbarView looks the views up itself and builds this from them.
 */
package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class EditToolbarBinding(
    private val root: ConstraintLayout,
    val imgBack: AppCompatImageView,
    val imgChangeFace: AppCompatImageView,
    val tvSave: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val viewChangeFace: FrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
