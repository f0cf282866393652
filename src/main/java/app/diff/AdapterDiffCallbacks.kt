package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import items.AdapterItem

object AdapterDiffCallbacks {

    @JvmField
    val diffCallback = object : DiffUtil.ItemCallback<BaseAdapterData>() {

        override fun areContentsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean {
            return oldItem.id == newItem.id
        }
    }

    init {
        object : DiffUtil.ItemCallback<AdapterItem>() {
            override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
