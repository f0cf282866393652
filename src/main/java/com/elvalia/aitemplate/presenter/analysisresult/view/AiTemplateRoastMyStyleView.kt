/*
 * Shows a "Roast My Style" result card and can hand itself out as a bitmap. The layout is inflated
 * straight into this view, and its children are looked up once into a binding. setAnalysisData
 * then fills the image and texts from a result model. The bitmap property renders whatever is
 * drawn at the moment it is read, so text and image appear in it only once they are set and laid
 * out.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.LayoutRes
import app.resources.StringRes
import app.resources.ViewIds
import bindings.ViewFinder
import quadevo.databinding.RoastMyStyleViewBinding
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.analysisresult.view.ViewSnapshot.ViewSnapshotHelper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData

class AiTemplateRoastMyStyleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewSnapshot {

    /**
     * Built once in init; every setAnalysisData call writes into these same child views.
     */
    @JvmField
    val binding: RoastMyStyleViewBinding

    /**
     * Each read allocates and draws a new bitmap; nothing is cached.
     */
    override val bitmap: Bitmap
        get() = ViewSnapshotHelper.captureBitmap(this)

    override val view: View
        get() = this

    init {
        val mInflater = LayoutInflater.from(context)
        // Attaching to this makes the layout's views descendants of this view, which is why
        // bindViews searches from this.
        mInflater.inflate(LayoutRes.aitemplatelib_roast_my_style_view, this)
        binding = bindViews()
    }

    /**
     * Can be called repeatedly; each call overwrites the image and every text field.
     */
    fun setAnalysisData(analysisModel: AiTemplateResultData.RoastMyStyle) {
        // Glide loads the file asynchronously, so a snapshot taken right after this call may not
        // yet contain the image.
        Glide.with(context).load(analysisModel.filePath).into(binding.displayedImageView)
        binding.titleTextView.text = "Roast My Style"
        // With no contextData the subtitle becomes empty, and both bubble texts below are set to
        // null, which TextView shows as empty text.
        binding.textViewSubTitle.text = analysisModel.contextData?.name.orEmpty()
        binding.textViewAppName.text = "By #${context.getString(StringRes.app_name)}"
        binding.textViewBubbleMessageLeft.text = analysisModel.contextData?.bubbleMessageOne
        binding.textViewBubbleMessageRight.text = analysisModel.contextData?.bubbleMessageTwo
    }

    /**
     * Each lookup is nested under the previous one's null check, and viewId is updated before each
     * lookup. On failure it therefore holds the ID of the first view that was missing.
     */
    private fun bindViews(): RoastMyStyleViewBinding {
        var viewId = ViewIds.displayedImageView
        val displayedImageView = ViewFinder.findChildView(viewId, this) as ImageView?
        if (displayedImageView != null) {
            viewId = ViewIds.layoutBubbleLeft
            val layoutBubbleLeft = ViewFinder.findChildView(viewId, this) as FrameLayout?
            if (layoutBubbleLeft != null) {
                viewId = ViewIds.layoutBubbleRight
                val layoutBubbleRight = ViewFinder.findChildView(viewId, this) as FrameLayout?
                if (layoutBubbleRight != null) {
                    viewId = ViewIds.textViewAppName
                    val textViewAppName = ViewFinder.findChildView(viewId, this) as AppCompatTextView?
                    if (textViewAppName != null) {
                        viewId = ViewIds.textViewBubbleMessageLeft
                        val textViewBubbleMessageLeft = ViewFinder.findChildView(viewId, this) as AppCompatTextView?
                        if (textViewBubbleMessageLeft != null) {
                            viewId = ViewIds.textViewBubbleMessageRight
                            val textViewBubbleMessageRight = ViewFinder.findChildView(viewId, this) as AppCompatTextView?
                            if (textViewBubbleMessageRight != null) {
                                viewId = ViewIds.textViewSubTitle
                                val textViewSubTitle = ViewFinder.findChildView(viewId, this) as AppCompatTextView?
                                if (textViewSubTitle != null) {
                                    viewId = ViewIds.titleTextView
                                    // A view of another class under this ID makes the cast throw
                                    // ClassCastException rather than yield null.
                                    val titleTextView = ViewFinder.findChildView(viewId, this) as AiTemplateStrokedTextView?
                                    if (titleTextView != null) {
                                        return RoastMyStyleViewBinding(
                                            this,
                                            displayedImageView,
                                            layoutBubbleLeft,
                                            layoutBubbleRight,
                                            textViewAppName,
                                            textViewBubbleMessageLeft,
                                            textViewBubbleMessageRight,
                                            textViewSubTitle,
                                            titleTextView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if layoutBubbleRight is absent, viewId still equals
        // ViewIds.layoutBubbleRight here, and the message names that resource.
        return throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(viewId)))
    }
}
