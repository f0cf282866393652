/*
 * Renders a section header row for SectionDataWithoutSpace items, following the same pattern as
 * the spaced header but with a TitleOnlyBinding and the row_section_result_without_space layout.
 * createViewHolder inflates that layout, requires the tvSection text view and wraps both in the
 * binding. On bind, the padding is set to dpToPx(0) on top and dpToPx(2) below, and the text
 * becomes the category after the library's capitalize extension, or empty when the category is
 * null.
 */
package result.rows

import app.diff.BaseAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.OneArgCallback
import com.elvalia.cosplaylib.core.extensions.capitalize
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionDataWithoutSpace
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import app.databinding2.TitleOnlyBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import res.R
import viewbinding.ViewLookup

class SectionWithoutSpaceAdapterDelegate : BaseItemDelegate() {

    override fun dataClass() = SectionDataWithoutSpace::class

    override fun layoutResId() = R.layout.row_section_result_without_space

    /**
     * The casts throw ClassCastException unless the holder came from createViewHolder here and the
     * item is a SectionDataWithoutSpace.
     */
    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) {
        (holder as SectionWithoutSpaceViewHolder).bind((data as SectionDataWithoutSpace), position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_section_result_without_space,
            parent, false
        )
        val tvSection = R.id.tvSection
        // A missing tvSection fails when the holder is created, and the message names the
        // resource.
        val titleText = ViewLookup.findChildViewById(tvSection, view) as TextView?
        if (titleText == null) {
            val resourceName = view.resources.getResourceName(tvSection)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return SectionWithoutSpaceViewHolder(
            TitleOnlyBinding(view as ConstraintLayout, titleText),
            clickListener
        )
    }

    inner class SectionWithoutSpaceViewHolder(
        binding: TitleOnlyBinding,
        val clickListener: OneArgCallback<Any, Unit>?
    ) : BaseAdapterViewHolder(binding = binding) {
        override fun bindData(data: BaseAdapterData, position: Int) {
            (data as SectionDataWithoutSpace).let { data ->

                val textContainer = (binding as TitleOnlyBinding).titleText

                // Both branches give dpToPx(0) on top and dpToPx(2) below, so every row, including
                // position 0, gets the same padding. setPadding also sets left and right to 0,
                // whatever the layout defined.
                when {
                    position == 0 -> {
                        textContainer.setPadding(
                            0,
                            dpToPx(0),
                            0,
                            dpToPx(2),
                        )
                    }
                    else -> {
                        textContainer.setPadding(
                            0,
                            dpToPx(0),
                            0,
                            dpToPx(2),
                        )
                    }
                }

                // Any exception thrown while building or setting the title is swallowed, and the
                // text then stays as it was before this bind.
                try {
                    // A null category gives an empty title.
                    val sectionTitle = data.category?.capitalize() ?: ""
                    textContainer.text = sectionTitle
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }
}
