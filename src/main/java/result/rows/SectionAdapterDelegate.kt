/*
 * Renders a section header row for SectionData items. createViewHolder inflates the section
 * layout, requires its tvSection text view and wraps both in a TitleTextBinding. On bind, the
 * header's top padding depends on the row's position: dpToPx(8) for the first row of the list and
 * dpToPx(18) for any later one, with dpToPx(2) below in both cases. The text is the category run
 * through the library's capitalize extension, or empty when the category is null.
 */
package result.rows

import app.diff.BaseAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.OneArgCallback
import com.elvalia.cosplaylib.core.extensions.capitalize
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import app.databinding2.TitleTextBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import res.R
import viewbinding.ViewLookup

class SectionAdapterDelegate : BaseItemDelegate() {

    override fun dataClass() = SectionData::class

    override fun layoutResId() = R.layout.row_section_result

    /**
     * The casts throw ClassCastException unless the holder came from createViewHolder here and the
     * item is a SectionData.
     */
    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) {
        (holder as SectionViewHolder).bind((data as SectionData), position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_section_result, parent, false
        )
        val tvSection = R.id.tvSection
        // A missing tvSection fails when the holder is created, and the message names the
        // resource.
        val titleText = ViewLookup.findChildViewById(tvSection, view) as TextView?
        if (titleText == null) {
            val resourceName = view.resources.getResourceName(tvSection)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return SectionViewHolder(
            TitleTextBinding(view as ConstraintLayout, titleText),
            clickListener,
        )
    }

    inner class SectionViewHolder(
        binding: TitleTextBinding,
        val clickListener: OneArgCallback<Any, Unit>?,
    ) : BaseAdapterViewHolder(binding = binding) {
        override fun bindData(data: BaseAdapterData, position: Int) {
            (data as SectionData).let { data ->

                val textContainer = (binding as TitleTextBinding).titleText

                // For example, a header at position 0 gets a top of dpToPx(8) and one at position
                // 5 gets dpToPx(18); setPadding sets all four sides, so left and right become 0
                // whatever the layout defined.
                when {
                    position == 0 -> {
                        textContainer.setPadding(
                            0,
                            dpToPx(8),
                            0,
                            dpToPx(2),
                        )
                    }
                    else -> {
                        textContainer.setPadding(
                            0,
                            dpToPx(18),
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
