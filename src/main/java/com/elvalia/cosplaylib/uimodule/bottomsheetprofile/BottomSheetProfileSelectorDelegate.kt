/*
 * Plugs the profile row into a delegate-based adapter by declaring which data class and layout it
 * handles. It builds a view holder around a checked ImageItemBinding and binds each
 * BottomSheetProfileSelectorData to it. Binding picks the selected or unselected icon from
 * isSelected, sets the label, loads imageUrl with Glide and installs a click listener carrying the
 * item. onBindViewHolder casts both the holder and the data, so only this data class may be routed
 * here.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import app.diff.BaseAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.ImageItemBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import res.CommonRes
import res.Id
import res.Layout
import kotlin.reflect.KClass

class BottomSheetProfileSelectorDelegate : BaseItemDelegate() {

    override fun dataClass(): KClass<BottomSheetProfileSelectorData> {
        return BottomSheetProfileSelectorData::class
    }

    override fun layoutResId(): Int {
        return Layout.row_item_bottom_sheet_profile_dialog
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        onItemClick: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {
        val innerView = LayoutInflater.from(parent.context)
            .inflate(layoutResId(), parent, false)

        // Every required child view has to be present in the inflated row
        fun missingView(viewId: Int) = NullPointerException(
            "Missing required view with ID: " + innerView.resources.getResourceName(viewId)
        )

        // A missing child throws NullPointerException naming its resource, so a row layout without
        // these IDs fails when the first holder is created.
        val icTextStart = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(innerView, Id.icTextStart) as ImageView?
            ?: throw missingView(Id.icTextStart)
        val proImage = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(innerView, Id.proImage) as AppCompatImageView?
            ?: throw missingView(Id.proImage)
        val textViewRow = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(innerView, Id.textViewRow) as TextView?
            ?: throw missingView(Id.textViewRow)

        val binding = ImageItemBinding(
            innerView as ConstraintLayout,
            icTextStart,
            proImage,
            textViewRow,
        )
        // The holder keeps onItemClick, and bind hands the holder itself to the row's click
        // listener.
        return ViewHolder(binding, onItemClick)
    }

    override fun bindViewHolder(
        viewHolder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        (viewHolder as ViewHolder).bindData(data as BottomSheetProfileSelectorData, position)
    }

    inner class ViewHolder(
        binding: ImageItemBinding,
        @JvmField val itemClickListener: ((Any) -> Unit)?
    ) : BaseAdapterViewHolder(binding) {

        override fun bindData(data: BaseAdapterData, position: Int) {
            val item = data as BottomSheetProfileSelectorData
            val binding = binding as ImageItemBinding

            // isSelected is flipped in place by the dialog's resultClicked before it notifies the
            // item, so this rebind is what swaps the icon.
            if (item.isSelected) {
                binding.appImageView.setImageResource(CommonRes.ic_selected_style)
            } else {
                binding.appImageView.setImageResource(CommonRes.ic_selectednot_style_profile)
            }

            binding.textView.text = item.text
            val requestBuilder = Glide.with(binding.rootLayout.context)
                .load(item.imageUrl)
                .placeholder(CommonRes.ic_profile)
            requestBuilder.centerCrop()
                .into(binding.imageView)

            // A new listener is set on every bind, replacing the one from the holder's previous
            // item, so a recycled row reports the item it currently shows.
            binding.rootLayout.setOnClickListener(BottomSheetProfileClickListener(0, this, item))
        }


    }

}

// The row binding's views under the names this delegate binds them by.
private val ImageItemBinding.appImageView get() = proImageView
private val ImageItemBinding.textView get() = tagText
private val ImageItemBinding.rootLayout get() = rootView
