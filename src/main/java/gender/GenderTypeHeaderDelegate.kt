/*
 * Adapter delegate that renders GenderTypeHeaderData items as a header row showing a title.
 * createViewHolder wraps an inflated HeaderRowBinding in a holder. bindViewHolder casts that
 * holder and the data and calls the holder's bind, and onBind then writes the title into the
 * header text.
 */
package gender

import adapterdelegate.BaseAdapterViewHolder
import adapterdelegate.BaseItemDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeHeaderData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.HeaderRowBinding
import app.diff.BaseAdapter
import resources.R

internal class GenderTypeHeaderDelegate : BaseItemDelegate() {
    /**
     * The casts in bindViewHolder and onBind assume data of exactly this class; any other type
     * throws ClassCastException.
     */
    override fun dataClass() = GenderTypeHeaderData::class
    override fun layoutResId() = R.layout.row_step_header

    inner class GenderTypeHeaderViewHolder(
        binding: HeaderRowBinding,
        val clickListener: ((Any) -> Unit)?
    ) : BaseAdapterViewHolder(binding) {
        override fun bindData(data: BaseAdapterData, position: Int) {
            val modelData = data as GenderTypeHeaderData
            (binding as HeaderRowBinding).apply {
                headerText.text = modelData.title
            }
        }
    }

    /**
     * The holder must come from this delegate's createViewHolder, or the cast to
     * GenderTypeHeaderViewHolder fails.
     */
    override fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int) {
        (holder as GenderTypeHeaderViewHolder).bind(data as GenderTypeHeaderData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        itemClickListener: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {
        // The adapter's itemClickListener is passed to the holder unchanged.
        val viewGroup = HeaderRowBinding.inflate(LayoutInflater.from(parent.context), parent)
        return GenderTypeHeaderViewHolder(viewGroup, itemClickListener)
    }
}
