/*
 * Builds the palette result card: an analyzed photo, a title, two named palettes drawn by
 * AiTemplateCustomPaletteView, an app credit and a description, exposed as a bitmap through
 * ViewSnapshot. Construction inflates the layout and binds every required child into a
 * ColorAnalysisViewBinding. It leaves the template group hidden because no data has been set yet.
 * setColorAnalysisData stores the model, loads the photo, and fills each text and palette from the
 * model's contextData, with fixed fallbacks for any missing part. It then shows the group. The
 * first palette is drawn rounded on the right and the second on the left.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import quadevo.databinding.ColorAnalysisViewBinding
import app.resources.LayoutRes
import app.resources.StringRes
import app.resources.ViewIds
import views.ViewFinder

class AiTemplateLibColorAnalysisView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewSnapshot {

    /**
     * Last model passed to setColorAnalysisData. It is null until then, and its presence decides
     * the template group's visibility.
     */
    private var colorAnalysis: AiTemplateResultData.ColorAnalysis? = null

    /**
     * Assigned once in init; every member is non-null once construction succeeds.
     */
    private val binding: ColorAnalysisViewBinding

    override val view: View
        get() = this
    override val bitmap: Bitmap
        get() = ViewSnapshot.ViewSnapshotHelper.captureBitmap(this)

    /**
     * Order matters: binding must be assigned before the visibility and data steps below read it.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes.aitemplatelib_color_analysis_view, this)

        // Bind the inflated children, failing on the first one that is missing
        binding = run {
            // missingId is set before each lookup, so a failed check reports the child that was
            // absent. A missing classicPalette stops the chain at the second check and names that
            // id. The nullable casts turn an absent view into null.
            var missingId = ViewIds.byElvaLia
            val appNameTextView = ViewFinder.findChildViewById(missingId, this) as TextView?
            if (appNameTextView != null) {
                missingId = ViewIds.classicPalette
                val classicPalette = ViewFinder.findChildViewById(missingId, this) as AiTemplateCustomPaletteView?
                if (classicPalette != null) {
                    missingId = ViewIds.classicTextView
                    val classicTextView = ViewFinder.findChildViewById(missingId, this) as AppCompatTextView?
                    if (classicTextView != null) {
                        missingId = ViewIds.descriptionTextView
                        val descriptionTextView = ViewFinder.findChildViewById(missingId, this) as AppCompatTextView?
                        if (descriptionTextView != null) {
                            missingId = ViewIds.displayedImageView
                            val displayedImageView = ViewFinder.findChildViewById(missingId, this) as ImageView?
                            if (displayedImageView != null) {
                                missingId = ViewIds.orTextView
                                val orTextView =
                                    ViewFinder.findChildViewById(missingId, this) as AiTemplateStrokedTextView?
                                if (orTextView != null) {
                                    missingId = ViewIds.templateViewGroup
                                    val templateViewGroup = ViewFinder.findChildViewById(missingId, this) as Group?
                                    if (templateViewGroup != null) {
                                        missingId = ViewIds.titleTextView
                                        val titleTextView =
                                            ViewFinder.findChildViewById(missingId, this) as AiTemplateStrokedTextView?
                                        if (titleTextView != null) {
                                            missingId = ViewIds.toxiquePalette
                                            val toxiquePalette =
                                                ViewFinder.findChildViewById(missingId, this) as AiTemplateCustomPaletteView?
                                            if (toxiquePalette != null) {
                                                missingId = ViewIds.toxiqueTextView
                                                val toxiqueTextView =
                                                    ViewFinder.findChildViewById(missingId, this) as AppCompatTextView?
                                                if (toxiqueTextView != null) {
                                                    return@run ColorAnalysisViewBinding(
                                                        this,
                                                        appNameTextView,
                                                        classicPalette,
                                                        classicTextView,
                                                        descriptionTextView,
                                                        displayedImageView,
                                                        orTextView,
                                                        templateViewGroup,
                                                        titleTextView,
                                                        toxiquePalette,
                                                        toxiqueTextView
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
            // Reached when any of the ten lookups returned null; the message carries that id's
            // resource name.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        val paint = Paint()

        // colorAnalysis is still null here, so the group starts INVISIBLE, which keeps its space
        // in the layout. The let below then does nothing.
        if (colorAnalysis != null) {
            binding.templateViewGroup.visibility = VISIBLE
        } else {
            binding.templateViewGroup.visibility = INVISIBLE
        }

        colorAnalysis?.let { setColorAnalysisData(it) }

        paint.isAntiAlias = true
        paint.strokeWidth = 8f
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        paint.textAlign = Paint.Align.LEFT
    }

    /**
     * Can be called again with a new model. Every text, palette and the image is rewritten, using
     * fallbacks where data is absent, so no value from an earlier call survives.
     */
    fun setColorAnalysisData(colorAnalysisModel: AiTemplateResultData.ColorAnalysis) {
        // Stored first, so the visibility check at the end of this method sees a non-null value.
        colorAnalysis = colorAnalysisModel
        val glide = Glide.with(context)
        // Glide loads asynchronously, so the photo can arrive after the texts are set.
        glide.load(colorAnalysisModel.filePath).into(binding.displayedImageView)

        // contextData and its color_palette list may each be null, and each lookup below falls
        // back on its own.
        val contextData = colorAnalysisModel.contextData

        // Set main title
        binding.titleTextView.text = "What's My Palette?"

        // Get palette names from the context data or use defaults
        val firstPaletteName = contextData?.color_palette?.getOrNull(0)?.name ?: "Vivid"
        // getOrNull keeps a short list from throwing. With only one palette, the first name comes
        // from the data and the second becomes "Pastels".
        val secondPaletteName = contextData?.color_palette?.getOrNull(1)?.name ?: "Pastels"

        // Set palette names
        binding.classicTextView.text = firstPaletteName
        // Names and colors pair by index: index 0 feeds classicTextView and classicPalette, and
        // index 1 feeds toxiqueTextView and toxiquePalette.
        binding.toxiqueTextView.text = secondPaletteName

        // Set "or" text
        binding.orTextView.text = "and"

        // Set app name
        binding.appNameTextView.text = "by " + context.getString(StringRes.app_name)

        // Set description
        val description = contextData?.description
            ?: "These palettes highlight her neutral undertones with elegance in vivid and pastel."
        binding.descriptionTextView.text = description

        // Set colors for palettes from the context data or use defaults
        val firstPaletteColors =
            contextData?.color_palette?.getOrNull(0)?.colors?.mapNotNull { it.hex_code }
                ?: listOf("#FFFF0000", "#FF00FF00", "#FF0000FF") // Default red, green, blue
        // RIGHT rounds this palette's right corners. setColors parses the hex strings and draws
        // any it cannot parse as black.
        binding.classicPalette.setColors(
            firstPaletteColors, AiTemplateCustomPaletteView.RoundedSide.RIGHT
        )

        val secondPaletteColors =
            contextData?.color_palette?.getOrNull(1)?.colors?.mapNotNull { it.hex_code } ?: listOf(
                "#FFFFB6C1",
                "#FFB0E0E6",
                "#FFFFDAB9"
            ) // Default pink, blue, peach
        // The second palette is rounded on the left, mirroring the first.
        binding.toxiquePalette.setColors(
            secondPaletteColors, AiTemplateCustomPaletteView.RoundedSide.LEFT
        )

        // colorAnalysis was set at the top of this method, so this branch always makes the group
        // VISIBLE.
        if (colorAnalysis != null) {
            binding.templateViewGroup.visibility = VISIBLE
        } else {
            binding.templateViewGroup.visibility = INVISIBLE
        }
    }
}
