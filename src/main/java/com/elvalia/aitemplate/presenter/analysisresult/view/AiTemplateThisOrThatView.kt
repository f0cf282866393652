/*
 * Shows a "This or That" comparison of two photos, one on a success card and one on a failed card,
 * each with its own vibe title and description. It can also export itself as a bitmap. The layout
 * is inflated as a separate child, and its views are bound once. setAnalysisData then decides from
 * winning_image_order which file path and which image entry feed each card. Bitmaps come from the
 * shared snapshot helper and reflect whatever is drawn when bitmap is read.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.DimenResource
import app.resources.LayoutRes
import app.resources.StringRes
import app.resources.ViewIds
import bindings.ViewFinder
import quadevo.databinding.ThisOrThatViewBinding
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.analysisresult.view.ViewSnapshot.ViewSnapshotHelper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.util.view.RoundedCornersImageView

class AiTemplateThisOrThatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewSnapshot {

    /**
     * Its root is the inflated child layout, not this view.
     */
    @JvmField
    val binding: ThisOrThatViewBinding
    /**
     * A new bitmap is drawn on every read, covering this whole view including the inflated child.
     */
    override val bitmap: Bitmap
        get() = ViewSnapshotHelper.captureBitmap(this)
    override val view: View
        get() = this

    init {
        val mInflater = LayoutInflater.from(context)
        // Inflating against this with attachToRoot false still builds layout params from this
        // ConstraintLayout, and addView then attaches the child with them.
        val view = mInflater.inflate(LayoutRes.aitemplatelib_this_or_that, this, false)
        addView(view)

        // Lookups start from the inflated child, which also becomes the binding root.
        binding = bindViews(view)
    }

    /**
     * Each call redoes the layer type, corners and image loads. Card texts are only overwritten
     * when a matching image entry is found, so texts from an earlier call can remain.
     */
    fun setAnalysisData(analysisModel: AiTemplateResultData.ThisOrThat) {
        // Switches the inflated child, not this view, to a software layer on every call.
        binding.root.setLayerType(LAYER_TYPE_SOFTWARE, null)

        // The same radius, in pixels from resources, is applied to both cards.
        val cornerRadius = resources.getDimension(DimenResource.aitemplatelib_this_or_that_card_radius)

        // Only bottom corners are passed here.
        binding.imageViewFailedCardImage.setCornerRadius(
            bottomLeft = cornerRadius, bottomRight = cornerRadius
        )

        binding.imageViewSuccessCardImage.setCornerRadius(
            bottomLeft = cornerRadius, bottomRight = cornerRadius
        )

        // Any value other than 2 takes the else branch, including a null contextData or a null
        // order, so the first path then goes to the success card.
        if (analysisModel.contextData?.winning_image_order == 2) {
            // With winning order 2 and paths [a, b], a goes to the failed card and b to the
            // success card; the else branch swaps this to a success, b failed.
            analysisModel.filePaths.getOrNull(0)?.let {
                Glide.with(context).load(it).into(binding.imageViewFailedCardImage)
            }

            // getOrNull leaves a card's image untouched when fewer than two paths exist, instead
            // of throwing.
            analysisModel.filePaths.getOrNull(1)?.let {
                Glide.with(context).load(it).into(binding.imageViewSuccessCardImage)
            }
        } else {
            analysisModel.filePaths.getOrNull(0)?.let {
                Glide.with(context).load(it).into(binding.imageViewSuccessCardImage)
            }

            analysisModel.filePaths.getOrNull(1)?.let {
                Glide.with(context).load(it).into(binding.imageViewFailedCardImage)
            }
        }

        // Fixed English texts; only the app name part comes from string resources.
        binding.titleTextView.text = "This or That"
        binding.textViewAppName.text = "By #${context.getString(StringRes.app_name)}"

        // Picks the first image entry whose order differs from the winner. With orders 1 and 2 and
        // a winner of 2, entry 1 fills the failed card.
        analysisModel.contextData?.images?.firstOrNull { it.order != analysisModel.contextData.winning_image_order }?.let {
            binding.textViewFailedCardDescriptionTitle.apply { text = it.overall_vibe.orEmpty() }
            binding.textViewFailedCardDescriptionSubtitle.apply { text = it.description.orEmpty() }
            // The card label is set only when such an entry exists.
            binding.textViewFailedCardImageTitle.text = "Failed..."
        }

        // With a null winning_image_order and entries ordered 1 and 2, no entry matches here. The
        // success card's texts then stay as they were, while the failed card takes the first
        // entry.
        analysisModel.contextData?.images?.firstOrNull { it.order == analysisModel.contextData.winning_image_order }?.let {
            binding.textViewSuccessCardDescriptionTitle.apply { text = it.overall_vibe.orEmpty() }
            binding.textViewSuccessCardDescriptionSubtitle.apply { text = it.description.orEmpty() }
            binding.textViewSuccessCardImageTitle.text = "Success!"
        }
    }

    /**
     * Uses the same nested lookup pattern as the Roast My Style view: viewId always holds the ID
     * being looked up, so the exception below names the first missing view.
     */
    private fun bindViews(view: View): ThisOrThatViewBinding {
        var viewId = ViewIds.imageViewFailedCardImage
        val imageViewFailedCardImage = ViewFinder.findChildView(viewId, view) as RoundedCornersImageView?
        if (imageViewFailedCardImage != null) {
            viewId = ViewIds.imageViewSuccessCardImage
            val imageViewSuccessCardImage = ViewFinder.findChildView(viewId, view) as RoundedCornersImageView?
            if (imageViewSuccessCardImage != null) {
                viewId = ViewIds.layoutImageCardFailed
                // The four card containers are required for binding to succeed.
                val layoutImageCardFailed = ViewFinder.findChildView(viewId, view) as ConstraintLayout?
                if (layoutImageCardFailed != null) {
                    viewId = ViewIds.layoutImageCardSuccess
                    val layoutImageCardSuccess = ViewFinder.findChildView(viewId, view) as ConstraintLayout?
                    if (layoutImageCardSuccess != null) {
                        viewId = ViewIds.layoutTextCardFailed
                        val layoutTextCardFailed = ViewFinder.findChildView(viewId, view) as ConstraintLayout?
                        if (layoutTextCardFailed != null) {
                            viewId = ViewIds.layoutTextCardSuccess
                            val layoutTextCardSuccess = ViewFinder.findChildView(viewId, view) as ConstraintLayout?
                            if (layoutTextCardSuccess != null) {
                                viewId = ViewIds.textViewAppName
                                val textViewAppName = ViewFinder.findChildView(viewId, view) as AppCompatTextView?
                                if (textViewAppName != null) {
                                    viewId = ViewIds.textViewFailedCardDescriptionSubtitle
                                    val textViewFailedCardDescriptionSubtitle =
                                        ViewFinder.findChildView(viewId, view) as AppCompatTextView?
                                    if (textViewFailedCardDescriptionSubtitle != null) {
                                        viewId = ViewIds.textViewFailedCardDescriptionTitle
                                        val textViewFailedCardDescriptionTitle =
                                            ViewFinder.findChildView(viewId, view) as AppCompatTextView?
                                        if (textViewFailedCardDescriptionTitle != null) {
                                            viewId = ViewIds.textViewFailedCardImageTitle
                                            val textViewFailedCardImageTitle =
                                                ViewFinder.findChildView(viewId, view) as AppCompatTextView?
                                            if (textViewFailedCardImageTitle != null) {
                                                viewId = ViewIds.textViewSuccessCardDescriptionSubtitle
                                                val textViewSuccessCardDescriptionSubtitle =
                                                    ViewFinder.findChildView(viewId, view) as AppCompatTextView?
                                                if (textViewSuccessCardDescriptionSubtitle != null) {
                                                    viewId = ViewIds.textViewSuccessCardDescriptionTitle
                                                    val textViewSuccessCardDescriptionTitle =
                                                        ViewFinder.findChildView(viewId, view) as AppCompatTextView?
                                                    if (textViewSuccessCardDescriptionTitle != null) {
                                                        viewId = ViewIds.textViewSuccessCardImageTitle
                                                        val textViewSuccessCardImageTitle =
                                                            ViewFinder.findChildView(viewId, view) as AppCompatTextView?
                                                        if (textViewSuccessCardImageTitle != null) {
                                                            viewId = ViewIds.titleTextView
                                                            // A view of another class under this ID makes the
                                                            // cast throw ClassCastException instead of failing
                                                            // the null check.
                                                            val titleTextView =
                                                                ViewFinder.findChildView(viewId, view) as AiTemplateStrokedTextView?
                                                            if (titleTextView != null) {
                                                                viewId = ViewIds.viewStrokeSuccess
                                                                // Only presence is checked here, so any View type is
                                                                // accepted.
                                                                val viewStrokeSuccess = ViewFinder.findChildView(viewId, view)
                                                                if (viewStrokeSuccess != null) {
                                                                    // The cast requires the inflated layout's root to be
                                                                    // a ConstraintLayout; otherwise this throws
                                                                    // ClassCastException.
                                                                    return ThisOrThatViewBinding(
                                                                        view as ConstraintLayout,
                                                                        imageViewFailedCardImage,
                                                                        imageViewSuccessCardImage,
                                                                        textViewAppName,
                                                                        textViewFailedCardDescriptionSubtitle,
                                                                        textViewFailedCardDescriptionTitle,
                                                                        textViewFailedCardImageTitle,
                                                                        textViewSuccessCardDescriptionSubtitle,
                                                                        textViewSuccessCardDescriptionTitle,
                                                                        textViewSuccessCardImageTitle,
                                                                        titleTextView,
                                                                        viewStrokeSuccess
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null; for example, a missing viewStrokeSuccess
        // yields a message naming ViewIds.viewStrokeSuccess.
        return throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewId)))
    }
}
