/*
 * Builds the promoted row for ResultPromotedData, which shows a section title, up to four preview
 * images and a button. createViewHolder inflates the layout and looks up a barrier, four circle
 * image views, a button text view and the section text in that order, stopping at the first
 * missing view. The barrier is checked but not passed into RowPromotedInfoBinding. On bind, the
 * title is formatted from the last section's category, each image slot is filled from the matching
 * entry of lastItemData, and the button and the root each get their own click listener holding the
 * holder and the item.
 */
package result.rows

import app.diff.BaseAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import callback.OneArgCallback
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import com.elvalia.cosplaylib.uimodule.CircleMeasureSensitiveImageView
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.databinding2.RowPromotedInfoBinding
import delegate.BaseAdapterViewHolder
import delegate.BaseItemDelegate
import res.R
import viewbinding.ViewLookup

class PromotedAdapterDelegate : BaseItemDelegate() {

    override fun dataClass() = ResultPromotedData::class

    override fun layoutResId() = R.layout.row_promoted_info

    /**
     * The casts throw ClassCastException unless the holder came from createViewHolder here and the
     * item is a ResultPromotedData.
     */
    override fun bindViewHolder(
        holder: BaseAdapterViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) {
        (holder as PromotedViewHolder).bind((data as ResultPromotedData), position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_promoted_info, parent, false
        )
        // All child views must exist; the id of the first missing one is reported
        var id = R.id.barrier
        // The barrier is only required to exist; it is not kept in the binding.
        if ((ViewLookup.findChildViewById(id, view) as Barrier?) != null) {
            id = R.id.image1
            val image1 = ViewLookup.findChildViewById(id, view) as CircleMeasureSensitiveImageView?
            if (image1 != null) {
                id = R.id.image2
                val image2 = ViewLookup.findChildViewById(id, view) as CircleMeasureSensitiveImageView?
                if (image2 != null) {
                    id = R.id.image3
                    val image3 = ViewLookup.findChildViewById(id, view) as CircleMeasureSensitiveImageView?
                    if (image3 != null) {
                        id = R.id.image4
                        val image4 = ViewLookup.findChildViewById(id, view) as CircleMeasureSensitiveImageView?
                        if (image4 != null) {
                            id = R.id.tvButton
                            val tvButton = ViewLookup.findChildViewById(id, view) as TextView?
                            if (tvButton != null) {
                                id = R.id.tvSection
                                val tvSection = ViewLookup.findChildViewById(id, view) as AppCompatTextView?
                                if (tvSection != null) {
                                    // Reached only when all seven lookups succeeded, so every
                                    // argument here is non-null.
                                    return PromotedViewHolder(
                                        RowPromotedInfoBinding(
                                            view as ConstraintLayout,
                                            image1,
                                            image2,
                                            image3,
                                            image4,
                                            tvButton,
                                            tvSection,
                                        ),
                                        clickListener,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null; id then holds that view's id, so a missing third
        // image is reported as R.id.image3.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class PromotedViewHolder(
        binding: RowPromotedInfoBinding,
        val clickListener: OneArgCallback<Any, Unit>?,
    ) : BaseAdapterViewHolder(binding = binding) {
        override fun bindData(data: BaseAdapterData, position: Int) {
            (data as ResultPromotedData).let { data ->

                val binding = this.binding as RowPromotedInfoBinding
                // The root's context is used to load and format the title string.
                val context = binding.rootLayout.context

                // section
                val lastSectionTitle = data.lastSection?.category ?: ""
                binding.tvSection.text = context.getString(R.string.cosplaylib_create_avatar_more,
                    lastSectionTitle)

                // images
                data.lastItemData.getOrNull(0)?.let {
                    binding.image1.setUrlImage(
                        it.url,
                        R.drawable.bg_image_place_holder_10,
                        10,
                    )
                }

                data.lastItemData.getOrNull(1)?.let {
                    binding.image2.setUrlImage(
                        it.url,
                        R.drawable.bg_image_place_holder_10,
                        10,
                    )
                }

                data.lastItemData.getOrNull(2)?.let {
                    binding.image3.setUrlImage(
                        it.url,
                        R.drawable.bg_image_place_holder_10,
                        10,
                    )
                }

                data.lastItemData.getOrNull(3)?.let {
                    binding.image4.setUrlImage(
                        it.url,
                        R.drawable.bg_image_place_holder_10,
                        10,
                    )
                }

                // click
                binding.tvButton.setOnClickListener(PromotedButtonClickListener(this, data))

                // The button and the root have separate listeners; both are replaced on every bind
                // so they reference the current item.
                binding.rootLayout.setOnClickListener(PromotedRootClickListener(this, data))
            }
        }
    }
}
