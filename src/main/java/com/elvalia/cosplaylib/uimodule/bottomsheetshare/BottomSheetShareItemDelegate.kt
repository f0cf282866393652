/*
 * Turns BottomSheetShareItemData entries into list rows. createViewHolder inflates a row and wraps
 * its views in IconContentBinding, and each ViewHolder's bind fills the icon and label and styles
 * the row by its share type. A tap on a row passes the whole item, not just its type, to the click
 * listener the adapter supplied.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.diff.BaseAdapter
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareItemData
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareType
import com.elvalia.cosplaylib.uimodule.extensions.makeVisible
import app.databinding2.IconContentBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import kotlin.reflect.KClass

/**
 * Item delegate for [BottomSheetShareItemData]
 */
class BottomSheetShareItemDelegate : BaseItemDelegate() {

    override fun dataClass(): KClass<BottomSheetShareItemData> = BottomSheetShareItemData::class

    override fun layoutResId() = R.layout.row_bottom_sheet_share_item

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_bottom_sheet_share_item, parent, false)

        // Id of the child view that is looked up; reported if it is missing
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (image != null) {
            // The root of the row layout must be a ConstraintLayout, or this throws
            // ClassCastException.
            val layout = view as ConstraintLayout
            missingId = R.id.typeText
            val typeText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
            if (typeText != null) {
                // The root layout fills two of the binding's view slots, so both refer to the same
                // row container.
                val binding = IconContentBinding(layout, image, layout, typeText)
                return ViewHolder(binding, clickListener)
            }
        }
        // Reached when either lookup fails, and missingId holds the id that failed: R.id.typeText
        // if the image was found but the label was not.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        // The casts assume the holder came from this delegate's createViewHolder and the data
        // matches getItemClass; otherwise ClassCastException is thrown.
        val viewHolder = holder as ViewHolder
        @Suppress("UNCHECKED_CAST")
        viewHolder.bindData(data as BottomSheetShareItemData, position)
    }

    /**
     * Holder for [IconContentBinding]
     *
     * @param binding binding for item view
     * @param clickListener listener for item click
     */
    inner class ViewHolder(
        binding: IconContentBinding,
        private val clickListener: ((Any) -> Unit)?
    ) : BaseAdapterViewHolder(binding) {

        override fun bindData(data: BaseAdapterData, position: Int) {
            @Suppress("UNCHECKED_CAST")
            val item = data as BottomSheetShareItemData
            (binding as IconContentBinding).run {
                image.apply {
                    // Icon and text are resource ids from the share type, such as
                    // R.drawable.ic_whatsapp and R.string.cosplaylib_add_to_whatsapp for WhatsApp.
                    setImageResource(item.bottomSheetShareType.icon)
                    makeVisible()
                }


                labelText.apply {
                    setText(item.bottomSheetShareType.text)
                    // The when covers both subclasses of the sealed type. Each branch sets text
                    // colour, icon tint and background together, so a reused row keeps no styling
                    // from its last item.
                    when (item.bottomSheetShareType) {
                        is BottomSheetShareType.General -> {
                            setTextColor(ContextCompat.getColor(rootLayout.context, R.color.cosplaylib_colorAntiVariant))
                            // SRC_IN keeps the icon's shape from its alpha but paints it entirely
                            // in the given colour, matching the label.
                            image.setColorFilter(
                                ContextCompat.getColor(
                                    rootLayout.context,
                                    R.color.cosplaylib_colorAntiVariant
                                ), PorterDuff.Mode.SRC_IN
                            )
                            contentLayout.setBackgroundResource(R.drawable.bg_color_surface_inverse_100)
                        }

                        is BottomSheetShareType.WhatsApp -> {
                            setTextColor(ContextCompat.getColor(rootLayout.context, R.color.cosplaylib_whiteStatic))
                            image.setColorFilter(
                                ContextCompat.getColor(
                                    rootLayout.context,
                                    R.color.cosplaylib_whiteStatic
                                ), PorterDuff.Mode.SRC_IN
                            )
                            contentLayout.setBackgroundResource(R.drawable.bg_add_to_whatsapp)

                        }
                    }
                }

                // Set again on every bind so the lambda holds the current item; with a null
                // listener a tap does nothing.
                rootLayout.setOnClickListener { clickListener?.invoke(item) }
            }
        }
    }
}
