/*
 * Draws one variant as a name label, styled as selected or unselected, and reports taps with that
 * variant's id. setData stores the id in the label's tag, and the click listener reads it back
 * from there.
 */
package com.elvalia.facelib.ui.views.variant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.FacelibItemVariantBinding
import resources.ColorIds
import resources.DrawableIds
import filter.variant.VariantData

internal class ItemVariantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = FacelibItemVariantBinding.inflate(LayoutInflater.from(context), this, true)

    var onClicked: ((String) -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            // Before setData runs, the tag is not a String, so a tap is ignored instead of
            // reporting an id.
            onClicked?.invoke(binding.tvVariantName.tag as? String ?: return@setOnClickListener)
        }
    }

    fun setData(variantData: VariantData) {
        binding.run {
            tvVariantName.text = variantData.text
            tvVariantName.tag = variantData.id

            // Selected items get the oval background and the selected text colour, and all others
            // get the unselected pair. Each call therefore fully restyles the view, even when the
            // view is reused.
            if (variantData.isSelected) {

                tvVariantName.run {
                    setBackgroundResource(DrawableIds.facelib_oval_on_surface)
                    setTextColor(
                        ContextCompat.getColor(
                            this@ItemVariantView.context,
                            ColorIds.facelib_variant_selected_text_color
                        )
                    )
                }
            } else {

                tvVariantName.run {
                    setBackgroundResource(DrawableIds.facelib_variant_unselected_item_bg)
                    setTextColor(
                        ContextCompat.getColor(
                            this@ItemVariantView.context,
                            ColorIds.facelib_variant_unselected_text_color
                        )
                    )
                }
            }
        }
    }
}
