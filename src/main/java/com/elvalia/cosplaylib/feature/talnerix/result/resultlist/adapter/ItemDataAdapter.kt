/*
 * Renders ItemData rows in a delegate-based list adapter. The delegate inflates the row layout,
 * finds the image and share views and wraps them in a binding for its view holder. Each bind sets
 * the image's aspect ratio, loads its URL with a placeholder and corner chosen by the item's
 * background flag, and sets the click listeners. The holder keeps the last bound item, so when the
 * row is reattached its image can be reloaded. When the row is recycled, its Glide request is
 * cleared.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import callback.OneArgCallback
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.uimodule.CircleMeasureSensitiveImageView
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.CircleImageBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import kotlin.reflect.KClass
import app.diff.BaseAdapter
import result.rows.OpenDetailClickListener
import result.rows.ShareClickListener
import res.ColorRes
import res.CommonRes
import res.Id
import res.Layout
import bindingkit.ViewFinder

class ItemDataAdapter : BaseItemDelegate() {

    /**
     * Returns the data type whose rows this delegate handles.
     */
    override fun dataClass(): KClass<ItemData> {
        return ItemData::class
    }

    override fun layoutResId(): Int {
        return Layout.row_items
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {
        // The row is not attached to the parent here, because the list attaches it itself; passing
        // the parent still gives it matching layout params.
        val view = LayoutInflater.from(parent.context).inflate(Layout.row_items, parent, false)
        // Id of the view checked last, reported if it is missing
        var missingId = Id.image
        // missingId is updated before each lookup, so on failure the error names the first view
        // that was not found.
        val circleImageView = ViewFinder.findChildViewById(missingId, view) as CircleMeasureSensitiveImageView?
        if (circleImageView != null) {
            missingId = Id.shareButton
            val frameLayout = ViewFinder.findChildViewById(missingId, view) as FrameLayout?
            if (frameLayout != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // throws ClassCastException.
                val binding = CircleImageBinding(view as ConstraintLayout, circleImageView, frameLayout)
                return ItemViewHolder(binding, clickListener)
            }
        }
        // This is reached only when the image or the share view is absent; getResourceName turns
        // the id into a readable name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int) {
        // Both casts depend on this delegate only receiving ItemData rows and its own holders; a
        // mismatch throws ClassCastException.
        val itemHolder = holder as ItemViewHolder
        val itemData = data as ItemData
        itemHolder.bind(itemData, position)
    }

    inner class ItemViewHolder(
        binding: CircleImageBinding,
        val clickListener: OneArgCallback<Any, Unit>?
    ) : BaseAdapterViewHolder(binding) {

        /**
         * This is null until the first bind, and onAttached then loads an empty URL.
         */
        private var _itemData: ItemData? = null
        override fun bindData(data: BaseAdapterData, position: Int) {
            val itemData = data as ItemData
            _itemData = itemData
            val viewBinding = binding as CircleImageBinding

            // The item's "WxH" size becomes the image's "W:H" dimension ratio
            _itemData?.dimens?.let { dimens ->
                val strDimens = dimens.replace("x", ":")
                val params = viewBinding.circleImageView.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = strDimens
            }

            val isBackGroundExist = itemData.isBackGroundExist

            // With a background the image gets the placeholder drawable and a corner of 12;
            // without one it gets transparent and 0.
            val placeholderId =
                if (isBackGroundExist) CommonRes.bg_image_place_holder else ColorRes.transparent
            val corner = if (isBackGroundExist) 12 else 0

            viewBinding.circleImageView.setUrlImage(
                itemData.url ?: "",
                placeholderResId = placeholderId,
                corner = corner
            )

            // Both branches set the view's background, so a recycled row never keeps the
            // placeholder from an earlier item.
            if(isBackGroundExist) {
                viewBinding.circleImageView.setBackgroundResource(CommonRes.bg_image_place_holder)
            }else {
                viewBinding.circleImageView.setBackgroundResource(ColorRes.transparent)
            }
            // New listeners are set on each bind so they capture the item now shown, not a
            // recycled one.
            viewBinding.circleImageView.setOnClickListener(
                OpenDetailClickListener(
                    holder = this,
                    item = itemData
                )
            )
            viewBinding.frameLayout.setOnClickListener(
                ShareClickListener(
                    holder = this,
                    item = itemData
                )
            )
        }

        /**
         * This reload uses the same placeholder and corner as bind, chosen by the item's
         * background flag.
         */
        override fun onAttached() {
            val isBackGroundExist = _itemData?.isBackGroundExist != false
            (binding as CircleImageBinding).circleImageView.setUrlImage(
                _itemData?.url ?: "",
                placeholderResId = if (isBackGroundExist) CommonRes.bg_image_place_holder else ColorRes.transparent,
                corner = if (isBackGroundExist) 12 else 0
            )
        }

        override fun onRecycled() {
            val imageView = (binding as CircleImageBinding).circleImageView
            // Clearing cancels any pending load and releases the image, so a reused view does not
            // show the old item.
            Glide.with(imageView.context).clear(imageView)
        }
    }
}
