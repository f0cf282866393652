package app.diff

import androidx.recyclerview.widget.q_2
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import items.AdapterItem

object AdapterDiffCallbacks {

    @JvmField
    val diffCallback = object : q_2.e_2<BaseAdapterData>() {

        override fun a(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean {
            return oldItem == newItem
        }

        override fun b(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean {
            return oldItem.id == newItem.id
        }
    }

    init {
        object : q_2.e_2<AdapterItem>() {
            override fun a(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
                return oldItem == newItem
            }

            override fun b(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
