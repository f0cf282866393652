/*
 * Supplies the item delegate that draws BottomSheetGridSelectorData rows in the shared adapter
 * framework. dataClass ties that data type to this delegate, createViewHolder inflates a
 * CircleImageTextBinding and keeps the click callback, and bindViewHolder casts the holder and
 * data and forwards them. The holder's bindData loads the image, sets the title and installs a
 * click listener built from the holder and its item.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import app.databinding2.CircleImageTextBinding
import com.bumptech.glide.Glide
import itemdelegate.BaseAdapterViewHolder
import itemdelegate.BaseItemDelegate
import app.diff.BaseAdapter
import res.CommonRes
import res.Layout

class BottomSheetGridSelectorAdapterDelegate : BaseItemDelegate() {

    override fun dataClass() = BottomSheetGridSelectorData::class

    override fun layoutResId(): Int = Layout.row_result_bottom_sheet_image


    override fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int) {
        // Both casts assume the framework routes only this delegate's holders and data here; any
        // other type throws ClassCastException.
        val viewholder = holder as ViewHolder
        val bottomSheetGridSelectorData = data as BottomSheetGridSelectorData
        viewholder.bind(bottomSheetGridSelectorData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        onItemClick: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = CircleImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, onItemClick)
    }

    inner class ViewHolder(binding: CircleImageTextBinding, @JvmField val onItemClick: ((Any) -> Unit)?) : BaseAdapterViewHolder(binding) {

        override fun bindData(data: BaseAdapterData, position: Int) {
            val bottomSheetGridSelectorData = data as BottomSheetGridSelectorData
            val itemBinding = binding as CircleImageTextBinding

            // If baseUrl or sample is null, no image call is made and the view shows the
            // placeholder; otherwise they are joined, so "base/" and "a.jpg" give "base/a.jpg".
            if (bottomSheetGridSelectorData.bottomSheetGridItemUIData.baseUrl != null &&
                bottomSheetGridSelectorData.bottomSheetGridItemUIData.sample != null) {
                val value =  bottomSheetGridSelectorData.bottomSheetGridItemUIData.baseUrl + bottomSheetGridSelectorData.bottomSheetGridItemUIData.sample
                itemBinding.avatarImage.setUrlImage(value, false, CommonRes.bg_image_place_holder_12, 12)
            } else {
                Glide.with(itemBinding.avatarImage).clear(itemBinding.avatarImage)
                itemBinding.avatarImage.setImageResource(CommonRes.bg_image_place_holder_12)
            }

            itemBinding.titleText.text = bottomSheetGridSelectorData.bottomSheetGridItemUIData.name
            // A new listener is built on every bind, so it always carries the item currently
            // shown.
            itemBinding.rootLayout.setOnClickListener(
                BottomSheetGridItemClickListener(
                    this,
                    bottomSheetGridSelectorData
                )
            )
        }

    }
}
