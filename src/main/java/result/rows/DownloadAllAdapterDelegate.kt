/*
 * Supplies the list row for ResultDownloadAllData items, built from an inflated download-all
 * layout whose only required child is the tvSection text view. createViewHolder inflates the
 * layout, checks that the child exists, wraps both in a LayoutTextBinding and builds a
 * DownloadAllViewHolder that carries the adapter's click callback. bindViewHolder casts the holder
 * and the item back and hands them to the holder's bind. Binding attaches a
 * DownloadAllClickListener to the text view, holding the holder, the item and the constant 1.
 */
package result.rows

import app.diff.BaseAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.OneArgCallback
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.LayoutTextBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import listeners.DownloadAllClickListener
import res.R
import viewbinding.ViewLookup

class DownloadAllAdapterDelegate : BaseItemDelegate() {

    override fun dataClass() = ResultDownloadAllData::class

    override fun layoutResId() = R.layout.row_download_all_images

    /**
     * The casts throw ClassCastException unless the holder came from createViewHolder here and the
     * item is a ResultDownloadAllData, the type dataClass declares.
     */
    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) {
        (holder as DownloadAllViewHolder).bind((data as ResultDownloadAllData), position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {
        // Passing false leaves attaching the view to the list; the parent only supplies layout
        // parameters.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_download_all_images, parent, false
        )
        val tvSection = R.id.tvSection
        // A missing child fails when the holder is created, not later during a bind, and the
        // message names the resource.
        val textView = ViewLookup.findChildViewById(tvSection, view) as TextView?
        if (textView == null) {
            val resourceName = view.resources.getResourceName(tvSection)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast throws if the inflated root is not a ConstraintLayout.
        return DownloadAllViewHolder(
            LayoutTextBinding(view as ConstraintLayout, textView),
            clickListener,
        )
    }

    inner class DownloadAllViewHolder(
        binding: LayoutTextBinding,
        val clickListener: OneArgCallback<Any, Unit>?
    ) : BaseAdapterViewHolder(binding = binding) {
        /**
         * Each bind sets a new listener in place of the old one, so a recycled row reports its
         * current item.
         */
        override fun bindData(data: BaseAdapterData, position: Int) {
            (data as ResultDownloadAllData).let { data ->
                (binding as LayoutTextBinding).textView.setOnClickListener(DownloadAllClickListener(this, data, 1))
            }
        }
    }
}
