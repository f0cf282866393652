/*
 * Builds a fixed-layout result card with an analyzed photo, a "Category is..." title, a category
 * name and three description items, and hands itself out as a bitmap through ViewSnapshot. The
 * constructor inflates the layout into this ConstraintLayout. It then resolves every required
 * child into a CategoryIsViewBinding, so construction fails at once if the layout lacks any of
 * them. Callers push data in with setAnalysisData, which only writes into the bound views and
 * keeps nothing, so calling it again overwrites the previous photo and texts.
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
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import quadevo.databinding.CategoryIsViewBinding
import app.resources.LayoutRes
import app.resources.StringRes
import app.resources.ViewIds
import views.ViewFinder

class AiTemplateCategoryIsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewSnapshot {

    /**
     * Holds every child view resolved in init. It is assigned exactly once there, so later methods
     * use its fields without null checks.
     */
    private val binding: CategoryIsViewBinding

    override val view: View
        get() = this
    /**
     * Nothing is cached here, so each read asks the snapshot helper for a new bitmap of this view.
     * A read after setAnalysisData reflects the data it wrote.
     */
    override val bitmap: Bitmap
        get() = ViewSnapshot.ViewSnapshotHelper.captureBitmap(this)

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this as root attaches the inflated children to this view, which is where the
        // lookups below search for them.
        inflater.inflate(LayoutRes.aitemplatelib_category_is_view, this)

        // Bind the inflated children, failing on the first one that is missing
        binding = run {
            // missingId is updated before each lookup, so when a check fails it still holds the id
            // of the absent view. If layoutSubtitle is missing, the chain stops at the second
            // check and the exception names layoutSubtitle. The casts are nullable, so an absent
            // view gives null instead of a cast error.
            var missingId = ViewIds.displayedImageView
            val displayedImageView = ViewFinder.findChildViewById(missingId, this) as ImageView?
            if (displayedImageView != null) {
                missingId = ViewIds.layoutSubtitle
                val layoutSubtitle = ViewFinder.findChildViewById(missingId, this) as FrameLayout?
                if (layoutSubtitle != null) {
                    missingId = ViewIds.textViewAppName
                    val textViewAppName = ViewFinder.findChildViewById(missingId, this) as AppCompatTextView?
                    if (textViewAppName != null) {
                        missingId = ViewIds.textViewDescriptionOne
                        val textViewDescriptionOne =
                            ViewFinder.findChildViewById(missingId, this) as AppCompatTextView?
                        if (textViewDescriptionOne != null) {
                            missingId = ViewIds.textViewDescriptionThree
                            val textViewDescriptionThree =
                                ViewFinder.findChildViewById(missingId, this) as AppCompatTextView?
                            if (textViewDescriptionThree != null) {
                                missingId = ViewIds.textViewDescriptionTwo
                                val textViewDescriptionTwo =
                                    ViewFinder.findChildViewById(missingId, this) as AppCompatTextView?
                                if (textViewDescriptionTwo != null) {
                                    missingId = ViewIds.textViewSubTitle
                                    val textViewSubTitle =
                                        ViewFinder.findChildViewById(missingId, this) as AiTemplateStrokedTextView?
                                    if (textViewSubTitle != null) {
                                        missingId = ViewIds.titleTextView
                                        val titleTextView =
                                            ViewFinder.findChildViewById(missingId, this) as AiTemplateStrokedTextView?
                                        if (titleTextView != null) {
                                            // Reached only when all eight children were found; the
                                            // binding keeps this view as its root.
                                            return@run CategoryIsViewBinding(
                                                this,
                                                displayedImageView,
                                                layoutSubtitle,
                                                textViewAppName,
                                                textViewDescriptionOne,
                                                textViewDescriptionThree,
                                                textViewDescriptionTwo,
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
            // Any failed check falls through to here, and getResourceName turns the stored id into
            // a readable resource name for the message.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    /**
     * Fills the card from one CategoryIs result and can be called repeatedly; each call replaces
     * the earlier image and every text.
     */
    fun setAnalysisData(analysisModel: AiTemplateResultData.CategoryIs) {
        val glide = Glide.with(context)
        // Glide loads the file asynchronously into the image view, so the picture can appear after
        // this method has returned.
        glide.load(analysisModel.filePath).into(binding.displayedImageView)

        // Set the main title
        binding.titleTextView.text = "Category is..."

        // contextData may be null, and every text below then becomes an empty string instead of
        // keeping text from an earlier call.
        val contextData = analysisModel.contextData

        // Set category name as subtitle
        binding.textViewSubTitle.text = contextData?.categoryName ?: ""

        // The app name is read from string resources, while the "By #" prefix is fixed text.
        binding.textViewAppName.text = "By #" + context.getString(StringRes.app_name)

        // Set the description items
        binding.textViewDescriptionOne.text = contextData?.itemOne ?: ""
        // Items are written by number, so itemTwo goes to textViewDescriptionTwo even though the
        // binding constructor lists Three before Two.
        binding.textViewDescriptionTwo.text = contextData?.itemTwo ?: ""
        binding.textViewDescriptionThree.text = contextData?.itemThree ?: ""
    }
}
