/*
 * View binding of facelib_fragment_edit: the face editor's image, its category, filter and variant
 * lists, the loading overlay, the toolbar, the change-face button and the bottom bar.
 */
package vh

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.edit.EditView
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.facelib.ui.views.category.EditCategoryLayout
import com.elvalia.facelib.ui.views.changeface.ChangeFaceView
import com.elvalia.facelib.ui.views.filter.EditFilterLayout
import com.elvalia.facelib.ui.views.loading.EditLoadingView
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.facelib.ui.views.variant.FilterVariantView
import databinding.requireChild

/**
 * The constructor is private, so a FaceLibBinding can only come from bind, which fills every field
 * from children of the given root.
 */
class FaceLibBinding private constructor(
    private val rootView: ConstraintLayout,
    val editView: EditView,
    val categoryView: EditCategoryLayout,
    val editFilterLayout: EditFilterLayout,
    val filterVariantView: FilterVariantView,
    val editLoadingView: EditLoadingView,
    val toolbar: EditToolbarView,
    val changeFaceToolbar: ChangeFaceView,
    val bottomActionView: BottomActionView
) : ViewBinding {

    /**
     * Returns the root already cast to ConstraintLayout in bind, so callers get the typed layout
     * without casting it again.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * bind casts the view it is given to ConstraintLayout, so passing a root of any other type
     * throws ClassCastException before any child is looked up. Each child is fetched by its id
     * through requireChild, and its type comes from the constructor parameter it fills.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = FaceLibBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.editView),
            view.requireChild(R.id.categoryView),
            view.requireChild(R.id.editFilterLayout),
            view.requireChild(R.id.filterVariantView),
            view.requireChild(R.id.editLoadingView),
            view.requireChild(R.id.toolbar),
            view.requireChild(R.id.changeFaceToolbar),
            view.requireChild(R.id.bottomActionView)
        )
    }
}
