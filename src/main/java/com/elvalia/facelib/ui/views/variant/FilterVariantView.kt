/*
 * Shows a row of filter variants, or hides itself when there are fewer than two. Each setData call
 * rebuilds the row, keeping the layout's first child as a "NONE" choice, and reports clicks by
 * variant id through onVariantClicked. Until some variant is applied, every update collapses the
 * row behind a variant icon, and tapping the icon expands it.
 */
package com.elvalia.facelib.ui.views.variant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.FacelibViewFilterVariantBinding
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.extensions.visible
import filter.variant.VariantData

class FilterVariantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: FacelibViewFilterVariantBinding =
        FacelibViewFilterVariantBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * One-shot flag that stays true until the first update carrying an applied variant expands the
     * list. After that, later updates leave the expanded or collapsed state as it is.
     */
    var variantListShown: Boolean = false

    var onVariantClicked: ((String) -> Unit)? = null

    init {
        variantListShown = true
        gone()
        binding.imgVariant.setOnClickListener {
            binding.imgVariant.invisible()
            binding.variantListContainer.visible()
        }
    }

    fun setData(variantList: List<VariantData>) {
        // With zero or one variant there is no choice to offer, so the whole view is hidden and
        // the existing list is left untouched.
        if (variantList.size < 2) {
            gone()
            return
        }
        visible()

        // Expand the list when a variant is applied, otherwise collapse it behind the variant icon
        if (variantListShown && visibility == VISIBLE) {
            val anyHasApplied = variantList.any { it.isApplied }

            if (anyHasApplied) {
                binding.imgVariant.invisible()
                binding.variantListContainer.visible()
                variantListShown = false
            } else {
                binding.variantListContainer.gone()
                binding.imgVariant.show()
            }
        }

        val container = binding.variantListContainer

        // The container must hold the none item as its first child. That child is kept and
        // re-added, so three variants leave the container with four children.
        val noneItem = container.getChildAt(0).apply {
            setOnClickListener { onVariantClicked?.invoke("NONE") }
        }
        container.removeAllViews()
        container.addView(noneItem)

        variantList.forEach {
            val itemVariantView = ItemVariantView(container.context).apply {
                setData(it)
                onClicked = { onVariantClicked?.invoke(it) }
            }
            binding.variantListContainer.addView(itemVariantView)
        }
    }

    companion object {
        const val initialValue = 0
    }

}
