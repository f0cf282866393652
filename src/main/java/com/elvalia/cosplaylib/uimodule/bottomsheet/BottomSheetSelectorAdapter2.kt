/*
 * Renders BottomSheetSelectorData rows. It inflates a row with an icon and a label, wraps them in
 * a SimpleItemBinding, and hands them to a view holder together with the result listener it
 * receives. The holder's bind fills the icon, label and tint from the item. It also makes a tap on
 * the row send the item to that listener.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.SimpleItemBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import kotlin.reflect.KClass
import app.diff.BaseAdapter
import resources.R

class BottomSheetSelectorAdapter2 : BaseItemDelegate() {

    override fun dataClass(): KClass<BottomSheetSelectorData> =
        BottomSheetSelectorData::class

    override fun layoutResId(): Int =
        R.layout.row_item_bottom_sheet_dialog

    /**
     * The cast assumes every holder for this type was made by onCreateViewHolder below.
     */
    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        viewType: Int
    ) {
        (holder as BottomSheetSelectorViewHolder).bind(data, viewType)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        resultListener: ((Any) -> Unit)?,
    ): BaseAdapterViewHolder {
        // Passing the parent with attachToRoot false applies its layout params while leaving
        // attachment to the RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_bottom_sheet_dialog, parent, false)
        val imageView = view.findRequiredView<ImageView>(R.id.icTextStart)
        val textView = view.findRequiredView<TextView>(R.id.textViewRow)
        // The row root must be a ConstraintLayout, or this cast throws.
        return BottomSheetSelectorViewHolder(
            SimpleItemBinding(view as ConstraintLayout, imageView, textView),
            resultListener
        )
    }

    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    inner class BottomSheetSelectorViewHolder(
        binding: SimpleItemBinding,
        val listener: ((Any) -> Unit)?,
    ) : BaseAdapterViewHolder(binding) {

        override fun bindData(data: BaseAdapterData, viewType: Int) {
            val item = data as BottomSheetSelectorData
            val itemBinding = binding as SimpleItemBinding

            // A null resourceId or text leaves whatever the view already shows.
            item.resourceId?.let {

                itemBinding.imageView.setImageResource(it)

            }
            item.text?.let {
                itemBinding.textView.text = it
            }

            // One color id tints both parts: SRC_IN draws the icon's shape in that single color,
            // and the label takes the same color.
            item.resourceColorId?.let {

                itemBinding.imageView.setColorFilter(
                    ContextCompat.getColor(
                        itemBinding.rootLayout.context, it
                    ),
                    PorterDuff.Mode.SRC_IN
                )

                itemBinding.textView.setTextColor(
                    ContextCompat.getColor(
                        itemBinding.rootLayout.context, it
                    )
                )
            }

            // The listener receives the item itself, not its id or payload; with a null listener
            // taps do nothing.
            itemBinding.rootLayout.setOnClickListener {
                listener?.invoke(item)
            }
        }
    }
}
