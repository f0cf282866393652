/*
 * Adapter delegate that draws GenderTypeData items as selectable rows. createViewHolder inflates
 * the row and binds it with TitleContentBinding. bindViewHolder passes the cast data to the
 * holder's bind. onBind sets the title, picks the background from the selection flag and attaches
 * a fresh click listener for that item.
 */
package gender

import adapterdelegate.BaseAdapterViewHolder
import adapterdelegate.BaseItemDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.TitleContentBinding
import app.diff.BaseAdapter
import resources.R

internal class GenderTypeDelegate : BaseItemDelegate() {
    override fun dataClass() = GenderTypeData::class
    override fun layoutResId() = R.layout.row_select_gender_type

    inner class GenderTypeViewHolder(
        binding: TitleContentBinding,
        val clickListener: ((Any) -> Unit)?
    ) : BaseAdapterViewHolder(binding) {
        override fun bindData(data: BaseAdapterData, position: Int) {
            val modelData = data as GenderTypeData
            (binding as TitleContentBinding).apply {
                titleText.text = modelData.title

                // The enabled drawable marks the selected row and the disabled one every other
                // row. Both branches set a background, so a recycled row never keeps the state of
                // its previous item.
                if (data.isSelected) {
                    contentLayout.setBackgroundResource(R.drawable.bg_select_skin_color_enabled)
                } else {
                    contentLayout.setBackgroundResource(R.drawable.bg_select_skin_color_disabled)
                }

                // A new listener is built on every bind, so a reused row always refers to the item
                // it currently shows.
                rootLayout.setOnClickListener(GenderTypeClickListener(this@GenderTypeViewHolder, modelData))
            }
        }
    }

    override fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int) {
        (holder as GenderTypeViewHolder).bind(data as GenderTypeData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        itemClickListener: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // parent, while leaving the attachment to the caller.
        val viewGroup = LayoutInflater.from(parent.context).
        inflate(layoutResId(), parent, false)

        // bind looks up the binding's views by id in the inflated row, so row_select_gender_type
        // must contain them or bind throws.
        val binding = TitleContentBinding.bind(viewGroup)
        return GenderTypeViewHolder(binding, itemClickListener)
    }
}
