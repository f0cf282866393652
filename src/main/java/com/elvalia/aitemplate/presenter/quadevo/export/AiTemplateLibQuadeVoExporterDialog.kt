/*
 * Shows a bottom-sheet preview of a colour-analysis result and turns that preview into a
 * fixed-size image for saving. The request is read from the fragment arguments, handed to the view
 * model in onCreate and read again in onViewCreated to fill the views: avatar, season title and
 * gradient, and the rows of colour swatches. After a short delay the export layout is drawn into a
 * 1080x1920 bitmap, either at once or from a layout listener once layout has finished. That bitmap
 * is given to the view model's saveImage, and the view model's state flow is collected while the
 * fragment is resumed.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.aitemplate.presenter.quadevo.model.SeasonBackgroundColor

import app.analytics3.MapMerger
import app.resources.DimenResource
import app.resources.LayoutRes
import res.StyleRes
import quadevo.databinding.ExportPreviewDialogBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import net.elvalia.analyticslib.eventbox.EventBox

/**
 * AiTemplateLibQuadeVoExporterDialog provides UI for export color analysis.
 */
class AiTemplateLibQuadeVoExporterDialog : BottomSheetDialogFragment() {
    /**
     * When the sheet reports state 4, the fragment is dismissed without a state-loss check and the
     * behaviour, if one has been set, is moved to hidden.
     */
    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == 4) {
                    dismissAllowingStateLoss()
                    // sheetBehavior is null until something assigns it; the null-aware call skips
                    // the hide in that case.
                    sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
    var binding: ExportPreviewDialogBinding? = null
    var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Assigned in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AiTemplateLibQuadeVoExporterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and onCreate comes before that, so the
        // bottom-sheet theme takes effect.
        setStyle(
            STYLE_NORMAL,
            StyleRes.AiTemplateLibBottomSheetDialogTheme
        )

        // The !! throws a NullPointerException if the fragment was created without a request under
        // this key.
        val request =
            arguments?.getParcelable<AiTemplateLibQuadeVoExporterDialogRequest>(
                "COLOR_ANALYSIS_PLUS_EXPORTER_FRAGMENT_BUNDLE_KEY"
            )!!
        // The factory builds the view model only the first time; after a configuration change the
        // provider returns the existing instance, and the request read here is not used again.
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory {
                    initializer { ViewModelFactory(request)(this) }
                }
            ).get(AiTemplateLibQuadeVoExporterViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The shareOpen event is built from the view model's source params and sent every time the
        // view is created, so a recreated view logs it again.
        val eventData = viewModel.eventData
        val payload = u0_2.a("shareOpen", "eventName", eventData, "eventData", "payload")
        val eventMap = LinkedHashMap<String, Any>()
        v0_2.c("shareOpen", eventMap, MapMerger.merge(eventMap, eventData, payload), EventBox)
        binding =
            ExportPreviewDialogBinding.bind(
                inflater.inflate(
                    LayoutRes.aitemplatelib_color_analysis_plus_export_preview_dialog,
                    container,
                    false
                )
            )
        // The dialog already exists by the time the view is inflated, so its show listener can be
        // set here.
        dialog?.setOnShowListener(DialogShowListener(this))
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view again to get a local non-null binding that shadows the nullable field for
        // the rest of this method.
        val binding = ExportPreviewDialogBinding.bind(view)
        val data =
            arguments?.getParcelable<AiTemplateLibQuadeVoExporterDialogRequest>(
                "COLOR_ANALYSIS_PLUS_EXPORTER_FRAGMENT_BUNDLE_KEY"
            )!!.data
        binding.imageAvatar.setCornerRadius(
            resources.getDimension(
                DimenResource.aitemplatelib_color_analysis_plus_export_avatar_corner_radius
            )
        )
        // Glide decodes the file at filePath into a Bitmap and hands it to BitmapImageTarget,
        // which places it in the avatar view.
        Glide.with(this)
            .asBitmap()
            .load(data.filePath)
            .into(BitmapImageTarget(binding))
        // If no season comes back from the lookup, fromRawValue's null result leaves the title and
        // the background as the layout defines them.
        val season = data.contextData?.season.orEmpty()
        val seasonBackgroundColor = SeasonBackgroundColor.fromRawValue(season)
        seasonBackgroundColor?.let {
            binding.textSeasonTitle.setText(it.title)
            // Draws a gradient from top-left to bottom-right through the season's colour list, in
            // list order.
            binding.viewSeasonBackground.background =
                GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    it.colors.toIntArray()
                )
        }
        // Each swatch takes one list index through getOrNull. A list with five entries fills slots
        // 1 to 5 and leaves slots 6 to 8 with their layout colour, and entries past the eighth are
        // ignored. A background that is not a GradientDrawable is skipped, and a malformed
        // hex_code makes Color.parseColor throw IllegalArgumentException.
        data.contextData
            ?.suiting_colors
            ?.getOrNull(0)
            ?.let { hexColor ->
                (binding.viewSuitingColor1.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.suiting_colors
            ?.getOrNull(1)
            ?.let { hexColor ->
                (binding.viewSuitingColor2.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.suiting_colors
            ?.getOrNull(2)
            ?.let { hexColor ->
                (binding.viewSuitingColor3.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.suiting_colors
            ?.getOrNull(3)
            ?.let { hexColor ->
                (binding.viewSuitingColor4.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.suiting_colors
            ?.getOrNull(4)
            ?.let { hexColor ->
                (binding.viewSuitingColor5.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.suiting_colors
            ?.getOrNull(5)
            ?.let { hexColor ->
                (binding.viewSuitingColor6.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.suiting_colors
            ?.getOrNull(6)
            ?.let { hexColor ->
                (binding.viewSuitingColor7.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.suiting_colors
            ?.getOrNull(7)
            ?.let { hexColor ->
                (binding.viewSuitingColor8.background as? GradientDrawable)?.setColor(Color.parseColor(hexColor.hex_code))
            }

        // Hair, eyeshadow, lip and jewelry swatches are tinted with setColorFilter rather than by
        // recolouring a background. They take up to 3, 4, 4 and 2 entries, using the same index
        // rule as the suiting colours.
        data.contextData
            ?.hair_colors
            ?.getOrNull(0)
            ?.let { hexColor ->
                binding.imageHairColor1.setColorFilter(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.hair_colors
            ?.getOrNull(1)
            ?.let { hexColor ->
                binding.imageHairColor2.setColorFilter(Color.parseColor(hexColor.hex_code))
            }
        data.contextData
            ?.hair_colors
            ?.getOrNull(2)
            ?.let { hexColor ->
                binding.imageHairColor3.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.eyeshadow_colors
            ?.getOrNull(0)
            ?.let { hexColor ->
                binding.imageEyeshadowColor1.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.eyeshadow_colors
            ?.getOrNull(1)
            ?.let { hexColor ->
                binding.imageEyeshadowColor2.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.eyeshadow_colors
            ?.getOrNull(2)
            ?.let { hexColor ->
                binding.imageEyeshadowColor3.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.eyeshadow_colors
            ?.getOrNull(3)
            ?.let { hexColor ->
                binding.imageEyeshadowColor4.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.lip_colors
            ?.getOrNull(0)
            ?.let { hexColor ->
                binding.imageLipColor1.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.lip_colors
            ?.getOrNull(1)
            ?.let { hexColor ->
                binding.imageLipColor2.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.lip_colors
            ?.getOrNull(2)
            ?.let { hexColor ->
                binding.imageLipColor3.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.lip_colors
            ?.getOrNull(3)
            ?.let { hexColor ->
                binding.imageLipColor4.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.jewelry_colors
            ?.getOrNull(0)
            ?.let { hexColor ->
                binding.imageJewelryColor1.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        data.contextData
            ?.jewelry_colors
            ?.getOrNull(1)
            ?.let { hexColor ->
                binding.imageJewelryColor2.setColorFilter(Color.parseColor(hexColor.hex_code))
            }

        // The share button gets the fragment and this binding, so its handler can reach the bound
        // views.
        binding.buttonShare.setOnClickListener(
            ExporterDialogClickListener(
                this,
                binding
            )
        )
        // MultiActionClickListener(this, 0) dismisses the same way; it waits on its other kinds' classes.
        binding.buttonClose.setOnClickListener { dismissAllowingStateLoss() }
        // The 300 ms delay comes before capture, and the capture runs in the view's lifecycleScope,
        // so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            captureBitmap(
                binding = binding,
                bitmapPrepared = { bitmap ->
                    viewModel.saveImage(bitmap)
                }
            )
        }
        // repeatOnLifecycle starts collecting on every resume and cancels it below RESUMED, and
        // collectLatest drops handling of a state as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { state ->
                    when (state.saveState) {
                        is AiTemplateLibQuadeVoExporterDialogViewState.SaveState.Saving -> Unit

                        is AiTemplateLibQuadeVoExporterDialogViewState.SaveState.Saved -> Unit

                        else -> Unit
                    }
                }
            }
        }
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // super.show commits a fragment transaction, which throws IllegalStateException if the
        // manager has already saved its state.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // A dialog that can't be shown is skipped
        }
    }

    // Renders the export layout into a 1080x1920 bitmap once it is laid out.
    fun captureBitmap(
        binding: ExportPreviewDialogBinding,
        bitmapPrepared: (bitmap: Bitmap) -> Unit
    ) {
        // A view that has not been laid out, or has a layout pending, has no final size yet, so
        // the listener takes over the capture instead of drawing now.
        if (ViewCompat.isLaidOut(binding.layoutExport).not() || binding.layoutExport.isLayoutRequested) {
            binding.layoutExport.addOnLayoutChangeListener(ViewSnapshotListener(callback = bitmapPrepared))
        } else {
            val view = binding.layoutExport
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The scale maps the view's own size onto 1080x1920. A 540x960 view gets a scale of 2
            // on both axes, while a 1080x1080 view is stretched 1920/1080 vertically.
            canvas.scale(1080f / view.width, 1920f / view.height)
            view.draw(canvas)
            bitmapPrepared(bitmap)
        }
    }

    /**
     * Holds the binding so the decoded avatar bitmap can be set on imageAvatar when Glide delivers
     * it.
     */
    private class BitmapImageTarget(private val binding: ExportPreviewDialogBinding) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            binding.imageAvatar.setImageBitmap(resource)
        }

        /**
         * Nothing is released when Glide clears the load, so the last bitmap stays set on
         * imageAvatar.
         */
        override fun onLoadCleared(placeholder: Drawable?) = Unit
    }
}
