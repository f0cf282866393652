/*
 * Supplies the list delegate that draws SkinTypeHeaderData rows as a single line of header text.
 * The base adapter matches rows to this delegate through dataClass. It calls onCreateViewHolder to
 * inflate the header binding and then onBindViewHolder. That method casts both arguments and hands
 * off to the holder's bindData, and bind copies the title into headerText.
 */
package selectskin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding2.HeaderRowBinding
import app.delegate.BaseAdapterViewHolder
import app.delegate.BaseItemDelegate
import app.diff.BaseAdapter
import app.res.Layout
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeHeaderData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

class SkinTypeHeaderAdapter : BaseItemDelegate() {

    class HeaderViewHolder(binding: HeaderRowBinding, val clickListener: ((Any) -> Unit)?) :
        BaseAdapterViewHolder(binding) {
        override fun bindData(data: BaseAdapterData, position: Int) {
            // The cast throws ClassCastException if any other data type reaches this holder, so it
            // depends on dataClass matching rows correctly.
            data as SkinTypeHeaderData
            (binding as HeaderRowBinding).headerText.text = data.title
        }
    }

    override fun dataClass(): KClass<SkinTypeHeaderData> {
        return SkinTypeHeaderData::class
    }

    override fun layoutResId(): Int {
        return Layout.row_step_header
    }

    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        // Both casts fail fast with ClassCastException when a foreign holder or data type is
        // routed here.
        holder as HeaderViewHolder
        data as SkinTypeHeaderData
        holder.bindData(data, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        callback: ((Any) -> Unit)?
    ): BaseAdapterViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HeaderRowBinding.inflate(layoutInflater, parent)

        // The adapter's callback is passed on unchanged, so the holder keeps the same listener
        // instance.
        return HeaderViewHolder(binding, callback)
    }

}
