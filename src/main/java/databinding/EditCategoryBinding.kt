/*
 * View binding of facelib_edit_category_layout: the face editor's category list.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elvalia.facelib.R

/**
 * The constructor is private, so bind is the only way in. The view passed to bind becomes the
 * root, and the list is fetched with requireChild(R.id.rcvEditCategory).
 */
class EditCategoryBinding private constructor(private val rootView: View, val rcvEditCategory: RecyclerView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = EditCategoryBinding(view, view.requireChild(R.id.rcvEditCategory))
    }
}
