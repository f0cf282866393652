/*
 * Custom ConstraintLayout that shows a category list in a RecyclerView and reports item taps to
 * itemClickListener as the item's id. setData replaces the whole adapter list and sets the list's
 * visibility. The two init blocks run in declaration order, so binding exists before the second
 * one uses it.
 */
package com.elvalia.facelib.ui.views.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import category.CategoryAdapter
import categories.EditCategoryState
import databinding.EditCategoryBinding
import com.elvalia.cosplaylib.uimodule.extensions.show
import res.LayoutIds

class EditCategoryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: EditCategoryBinding

    init {
        val layoutId = LayoutIds.facelib_edit_category_layout
        val layout = LayoutInflater.from(context).inflate(layoutId, this, false)
        addView(layout)
        binding = EditCategoryBinding.bind(layout)
    }

    private val adapter: CategoryAdapter = CategoryAdapter()

    var itemClickListener: ((String) -> Unit)? = null

    init {
        with(binding.rcvEditCategory) {
            this.adapter = this@EditCategoryLayout.adapter
            // Without an item animator, the full refresh in setData redraws with no change
            // animations.
            this.itemAnimator = null
        }

        // itemClickListener is read at tap time, so it can be set after construction; while it is
        // null, taps are dropped.
        adapter.clickListener = {
            itemClickListener?.invoke(it.id)
        }
    }

    fun setData(categoryViewState: EditCategoryState) {

        val newList = categoryViewState.items
        adapter.items.clear()
        adapter.items.addAll(newList)
        adapter.notifyDataSetChanged()


        if (categoryViewState.isListVisible) {
            binding.rcvEditCategory.show()
        } else {
            // INVISIBLE, unlike GONE, keeps the list's space in the layout while it is hidden.
            binding.rcvEditCategory.visibility = INVISIBLE
        }
    }

    private companion object {
        const val DEFAULT_STYLE = 0
    }
}
