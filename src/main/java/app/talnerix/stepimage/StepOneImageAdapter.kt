/*
 * Supplies a list row for StepImageData items. It inflates the row layout, checks that the
 * check-mark view and the circular image view exist, and wraps them in a binding and a view
 * holder. On bind, the holder shows the step picture plus a good mark, a bad mark or no mark. The
 * delegate is matched to items through dataClass, builds holders in createViewHolder and forwards
 * each bind to the holder with the item cast to StepImageData.
 */
package app.talnerix.stepimage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.base.BaseAdapterViewHolder
import app.adapter.base.BaseItemDelegate
import app.callbacks.OneArgCallback
import app.databinding2.RowStepOneImageBinding
import app.diff.BaseAdapter
import app.res.CommonRes
import app.res.Id
import app.res.Layout
import bindingkit.ViewFinder
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.adapter.StepImageData
import com.elvalia.cosplaylib.uimodule.CircleImageView
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

internal class StepOneImageAdapter : BaseItemDelegate() {

    /**
     * bindViewHolder and bindData cast their data to StepImageData, so they assume that only items
     * matching this class reach this delegate.
     */
    override fun dataClass(): KClass<StepImageData> = StepImageData::class

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: BaseAdapter,
        clickListener: OneArgCallback<Any, Unit>?
    ): BaseAdapterViewHolder {

        // attachToRoot is false because the list attaches the row itself. The parent is still
        // passed so that the row root gets proper layout params.
        val view = LayoutInflater.from(parent.context).inflate(layoutResId(), parent, false)

        // Look up each bound view; the id of the first missing one is reported.
        var missingId = Id.checkImage
        val checkImage = ViewFinder.findChildViewById(missingId, view) as ImageView?
        if (checkImage != null) {
            // missingId moves forward before each lookup. If this lookup fails, the error message
            // names the image view rather than the check view.
            missingId = Id.image
            val image = ViewFinder.findChildViewById(missingId, view) as CircleImageView?
            if (image != null) {
                // The inflated root is cast to ConstraintLayout, so the layout must have one as
                // its root or this line throws ClassCastException.
                val binding = RowStepOneImageBinding(view as ConstraintLayout, checkImage, image)

                return StepImageViewHolder(
                    binding = binding,
                    clickListener = clickListener
                )
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun layoutResId(): Int = Layout.row_step_one_image

    /**
     * Both casts assume the holder came from createViewHolder above and the data matches
     * dataClass.
     */
    override fun bindViewHolder(holder: BaseAdapterViewHolder, data: BaseAdapterData, position: Int) {
        (holder as StepImageViewHolder).bind(data as StepImageData, position)
    }

    inner class StepImageViewHolder(binding: RowStepOneImageBinding, private val clickListener: OneArgCallback<Any, Unit>?) : BaseAdapterViewHolder(binding) {

        override fun bindData(data: BaseAdapterData, position: Int) {
            val stepImageData = data as StepImageData

            // A null imageResId sets nothing, so a reused row keeps whatever step picture it
            // showed before.
            stepImageData.imageResId?.let { resId ->
                (binding as RowStepOneImageBinding).imageViewStepImage.setImageResource(resId, padding = 12)
            }

            // The nullable isGood maps to three outcomes: load the good mark, load the bad mark,
            // or clear the view through Glide. Clearing means a reused row drops the mark of its
            // previous item.
            when (stepImageData.isGood) {
                true -> {
                    (binding as RowStepOneImageBinding).imageViewCheck.let {
                        Glide
                            .with((binding as RowStepOneImageBinding).root.context)
                            .load(CommonRes.good_ic_check)
                            .into(it)
                    }
                }
                false -> {
                    (binding as RowStepOneImageBinding).imageViewCheck.let {
                        Glide
                            .with((binding as RowStepOneImageBinding).root.context)
                            .load(CommonRes.bad_ic_check)
                            .into(it)
                    }
                }
                null -> {
                    (binding as RowStepOneImageBinding).imageViewCheck.let {
                        Glide
                            .with((binding as RowStepOneImageBinding).root.context)
                            .clear(it)
                    }
                }
            }
        }
    }
}
