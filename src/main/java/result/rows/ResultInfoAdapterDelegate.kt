/*
 * Supplies the row for ResultInfoData items by inflating the result-info layout and checking that
 * its icon image and its section text both exist before a holder is built. Only the root is kept,
 * in a RootOnlyBinding, so the checked children are not reachable through the binding afterwards.
 * bindViewHolder casts the holder and the item and passes them to bind. bindData casts the item
 * but sets nothing, so the row shows exactly what the layout defines.
 */
package result.rows

import app.diff.BaseAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.OneArgCallback
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultInfoData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.RootOnlyBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import res.R
import viewbinding.ViewLookup

class ResultInfoAdapterDelegate : BaseItemDelegate() {

    override fun dataClass() = ResultInfoData::class

    override fun layoutResId() = R.layout.row_section_result_info

    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) {
        (holder as ResultInfoViewHolder).bind((data as ResultInfoData), position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_section_result_info, parent, false
        )
        // Both child views must exist; the id of the first missing one is reported
        var id = R.id.icInfo
        // The nullable cast still throws ClassCastException if a view with this id exists but is
        // of another type.
        if ((ViewLookup.findChildViewById(id, view) as ImageView?) != null) {
            id = R.id.tvSection
            if ((ViewLookup.findChildViewById(id, view) as AppCompatTextView?) != null) {
                return ResultInfoViewHolder(
                    RootOnlyBinding(view as ConstraintLayout),
                    clickListener,
                )
            }
        }
        // Reached only when a lookup returned null; for example, if the icon exists but the text
        // does not, id holds R.id.tvSection here.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class ResultInfoViewHolder(
        binding: RootOnlyBinding,
        val clickListener: OneArgCallback<Any, Unit>?
    ) : BaseAdapterViewHolder(binding = binding) {
        /**
         * The cast throws for any item that is not a ResultInfoData.
         */
        override fun bindData(data: BaseAdapterData, position: Int) {
            (data as ResultInfoData).let { data ->

            }
        }
    }
}
