/*
 * Shows the result of a colour-analysis-plus run. It reads a parcelled result from the fragment
 * arguments, loads the analysed photo, fills the season, skin, undertone and contrast texts, and
 * paints fixed slots of suiting, avoid, hair, jewelry, eyeshadow and lip colours. Each filled slot
 * gets its own long-click listener object built from this fragment and that colour. Buttons get
 * click listeners built from this fragment and, for export, the result data. The ViewModel is
 * created in onCreate, and its exportStarted flag later decides what the back button does;
 * outcomes leave through sendResult as a fragment result under the request key from the arguments.
 */
package com.elvalia.aitemplate.presenter.quadevo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.media3.common.u0_2

import app.alertdialog.AiTemplateLibCustomAlertDialogData as AlertDialogData
import app.alertdialog.CustomAlertDialog
import app.analytics3.MapMerger
import resources.R

import com.bumptech.glide.Glide

import quadevo.databinding.ColorResultBinding

import com.elvalia.aitemplate.presenter.quadevo.model.SeasonBackgroundColor
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData

import color.listeners.QuadeVoExportClickListener
import color.listeners.QuadeVoExportDialogClickListener
import color.listeners.QuadeVoResultAction
import color.listeners.QuadeVoViewModel
import color.listeners.ColorBlockCopyListener
import color.listeners.ColorBlockLongClickListener
import color.listeners.ColorCardCopyListener
import color.listeners.ColorCardLongClickListener
import color.listeners.ColorChipCopyListener
import color.listeners.ColorChipLongClickListener
import color.listeners.ColorHexCopyListener
import color.listeners.ColorHexCopyListenerAlt
import color.listeners.ColorHexCopyListenerB
import color.listeners.ColorHexCopyListenerC
import color.listeners.ColorPaletteCopyListener
import color.listeners.ColorPaletteLongClickListener
import color.listeners.ColorResultDismissAction
import color.listeners.ColorSwatchCopyListener
import color.listeners.ColorSwatchLongClickListener
import color.listeners.ColorTileLongClickListener
import color.listeners.BeautyActionClickListener
import color.listeners.DialogClickListener
import color.listeners.HairColorActionClickListener
import color.listeners.JewelryColorSwatchListener
import color.listeners.JewelryColorTileListener
import color.listeners.SuitingColorChipListener
import color.listeners.SuitingColorHexCopyListener
import color.listeners.SuitingColorHexCopyListenerAlt
import color.listeners.SuitingColorHexCopyListenerB
import color.listeners.SuitingColorHexCopyListenerC
import color.listeners.SuitingColorHexCopyListenerD
import color.listeners.SuitingColorSwatchListener
import color.listeners.SuitingColorTileListener

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Needs two arguments before it is added. COLOR_ANALYSIS_PLUS_RESULT_DATA_FRAGMENT_REQUEST holds
 * the parcelable result and is read in both onCreate and onViewCreated.
 * COLOR_ANALYSIS_PLUS_REQUEST_KEY is read only when a result is sent. If either is missing, the !!
 * on that read throws a NullPointerException.
 */
class AiTemplateLibQuadeVoResultFragment : Fragment() {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException; the
     * back handler reads its exportStarted flag to choose between cancelling and asking for
     * confirmation.
     */
    lateinit var viewModel: QuadeVoViewModel

    /**
     * Puts the text on the system clipboard as a plain-text clip and confirms with a short toast.
     * The string "Copied!" is the clip's label, not its content. Both requireContext calls throw
     * IllegalStateException if the fragment is not attached, so this must run while it is.
     */
    fun copyToClipboard(text: String) {
        (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).also {
            it.setPrimaryClip(ClipData.newPlainText("Copied!", text))
            Toast.makeText(
                requireContext(),
                getString(R.string.aitemplatelib_color_analysis_plus_copied_to_clipboard),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Wraps the result in a Bundle under COLOR_ANALYSIS_PLUS_FRAGMENT_RESULT_KEY and posts it with
     * setFragmentResult under the caller's request key. Only a listener registered for that same
     * request key receives it, and that listener must read the parcel back with the same bundle
     * key.
     */
    fun sendResult(result: AiTemplateLibQuadeVoResultFragmentResult) {
        val requestKey =
            arguments?.getString("COLOR_ANALYSIS_PLUS_REQUEST_KEY")!!

        val bundle = Bundle()
        bundle.putParcelable("COLOR_ANALYSIS_PLUS_FRAGMENT_RESULT_KEY", result)

        setFragmentResult(
            requestKey,
            bundle
        )
    }

    /**
     * Holds the most recently shown confirmation dialog so the back handler can tell whether it is
     * still on screen. It is never reset to null after dismissal, which is why the handler also
     * checks isShowing.
     */
    @JvmField var exitConfirmationDialog: CustomAlertDialog? = null

    /**
     * Builds and shows a new dialog on every call and overwrites exitConfirmationDialog. Inside
     * apply, the receiver is the dialog, so the qualified this@ is what passes the fragment, not
     * the dialog, to the button action and the dismiss action.
     */
    fun showExitConfirmation() {
        exitConfirmationDialog = CustomAlertDialog(requireContext()).apply {
            show(
                AlertDialogData(
                    title = getString(R.string.aitemplatelib_result_back_confirmation_title),
                    subTitle = getString(
                        R.string.aitemplatelib_result_back_confirmation_subtitle
                    ),
                    positiveButton = getString(
                        R.string.aitemplatelib_result_back_confirmation_action_exit
                    ),
                    negativeButton = getString(R.string.aitemplatelib_cancel),
                ),
                QuadeVoResultAction(this@AiTemplateLibQuadeVoResultFragment, 0),
                ColorResultDismissAction(this@AiTemplateLibQuadeVoResultFragment)
            )
        }
    }

    /**
     * Kept as a field so the handler can disable itself before sending the cancel result; assigned
     * in onViewCreated.
     */
    var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result is parsed here only to seed the ViewModel. ViewModelProvider runs the
        // initializer only when no instance is stored for this fragment. After a configuration
        // change, the existing ViewModel and its exportStarted state are returned instead of a new
        // one.
        val resultData =
            arguments?.getParcelable<AiTemplateResultData.QuadeVo>("COLOR_ANALYSIS_PLUS_RESULT_DATA_FRAGMENT_REQUEST")!!

        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(
                ViewModelInitializer(
                    QuadeVoViewModel::class.java
                ) { QuadeVoViewModel(requireContext().applicationContext, resultData) }
            )
        ).get(QuadeVoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching, because the fragment manager adds the returned root itself.
        // The binding is used here only to return root; onViewCreated binds the same view again to
        // reach its children.
        return ColorResultBinding.bind(
            inflater.inflate(
                R.layout.aitemplatelib_color_analysis_plus_result_fragment,
                container,
                false
            )
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs a quadeVoResult event each time a view is created, so a recreated view
        // logs it again; the map passed as event data is empty.
        val emptyData = emptyMap<String, Any?>()
        val eventData = LinkedHashMap<String, Any?>()
        EventBox.logEventRequest(
            Event(
                "quadeVoResult", eventData, MapMerger.merge(
                    eventData, emptyData, u0_2.a(
                        "quadeVoResult",
                        "eventName",
                        emptyData,
                        "eventData",
                        "payload"
                    )
                )
            )
        )

        val binding = ColorResultBinding.bind(view)

        // The arguments are read again here rather than taken from the ViewModel, so the key must
        // still be present when the view is created.
        val resultData =
            arguments?.getParcelable<AiTemplateResultData.QuadeVo>("COLOR_ANALYSIS_PLUS_RESULT_DATA_FRAGMENT_REQUEST")!!

        // Glide loads the image from filePath asynchronously and fills imageViewResult when it is
        // ready; the rest of the setup does not wait for it.
        Glide.with(requireContext())
            .load(resultData.filePath)
            .into(binding.avatarImage)

        // A missing season falls back to an empty string. Whenever fromRawValue yields null, the
        // title and background keep their layout defaults. Otherwise, the season's colour list
        // becomes a gradient from top-left to bottom-right; for example, two colours blend
        // diagonally across the view.
        val season = resultData.contextData?.season ?: ""
        SeasonBackgroundColor.fromRawValue(season)?.let { seasonBackgroundColor ->
            binding.yourColorSubtitleText.text = seasonBackgroundColor.title
            binding.headerLayout.background = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                seasonBackgroundColor.colors.toIntArray()
            )
        }
        // When contextData is null, these texts are set to null, and TextView shows null as empty
        // text.
        binding.skinSubtitleText.text = resultData.contextData?.skin
        binding.undertoneSubtitleText.text = resultData.contextData?.undertone
        binding.contrastSubtitleText.text = resultData.contextData?.contrast

        // Each slot is filled only if the list has an element at that index; getOrNull keeps
        // shorter lists from throwing. With five suiting colours, for example, slots 6 to 8 keep
        // their layout look and get no long-click listener, and entries past index 7 are never
        // shown. Color.parseColor throws IllegalArgumentException for a hex_code it cannot parse,
        // which aborts the rest of this method.
        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(0)
            ?.let { color ->
                binding.bestColorsTopOneImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                // Suiting and avoid slots show the hex code as their label, while hair, jewelry,
                // eyeshadow and lip slots show the colour name.
                binding.bestColorsTopOneText.text = color.hex_code
                // Every slot gets its own listener class, built from the fragment and that slot's
                // colour. Changing what a long press on one slot does means editing that slot's
                // class.
                binding.bestColorsTopOneItem.setOnLongClickListener(SuitingColorTileListener(this, color))
            }

        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(1)
            ?.let { color ->
                binding.bestColorsTopTwoImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.bestColorsTopTwoText.text = color.hex_code
                binding.bestColorsTopTwoItem.setOnLongClickListener(SuitingColorSwatchListener(this, color))
            }

        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(2)
            ?.let { color ->
                binding.bestColorsTopThreeImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.bestColorsTopThreeText.text = color.hex_code
                binding.bestColorsTopThreeItem.setOnLongClickListener(SuitingColorChipListener(this, color))
            }

        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(3)
            ?.let { color ->
                binding.bestColorsTopFourImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.bestColorsTopFourText.text = color.hex_code
                binding.bestColorsTopFourItem.setOnLongClickListener(SuitingColorHexCopyListener(this, color))
            }

        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(4)
            ?.let { color ->
                binding.bestColorsBottomOneImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.bestColorsBottomOneText.text = color.hex_code
                binding.bestColorsBottomOneItem.setOnLongClickListener(SuitingColorHexCopyListenerAlt(this, color))
            }

        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(5)
            ?.let { color ->
                binding.bestColorsBottomTwoImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.bestColorsBottomTwoText.text = color.hex_code
                binding.bestColorsBottomTwoItem.setOnLongClickListener(SuitingColorHexCopyListenerB(this, color))
            }

        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(6)
            ?.let { color ->
                binding.bestColorsBottomThreeImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.bestColorsBottomThreeText.text = color.hex_code
                binding.bestColorsBottomThreeItem.setOnLongClickListener(SuitingColorHexCopyListenerC(this, color))
            }

        resultData
            .contextData
            ?.suiting_colors
            ?.getOrNull(7)
            ?.let { color ->
                binding.bestColorsBottomFourImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.bestColorsBottomFourText.text = color.hex_code
                binding.bestColorsBottomFourItem.setOnLongClickListener(SuitingColorHexCopyListenerD(this, color))
            }

        // There are only four avoid slots, so a fifth or later avoid colour is ignored.
        resultData
            .contextData
            ?.avoid_colors
            ?.getOrNull(0)
            ?.let { color ->
                binding.colorsToAvoidTopOneImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.colorsToAvoidTopOneText.text = color.hex_code
                binding.colorsToAvoidTopOneItem.setOnLongClickListener(ColorBlockLongClickListener(this, color))
            }

        resultData
            .contextData
            ?.avoid_colors
            ?.getOrNull(1)
            ?.let { color ->
                binding.colorsToAvoidTopTwoImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.colorsToAvoidTopTwoText.text = color.hex_code
                binding.colorsToAvoidTopTwoItem.setOnLongClickListener(ColorBlockCopyListener(this, color))
            }

        resultData
            .contextData
            ?.avoid_colors
            ?.getOrNull(2)
            ?.let { color ->
                binding.colorsToAvoidTopThreeImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.colorsToAvoidTopThreeText.text = color.hex_code
                binding.colorsToAvoidTopThreeItem.setOnLongClickListener(ColorPaletteLongClickListener(this, color))
            }

        resultData
            .contextData
            ?.avoid_colors
            ?.getOrNull(3)
            ?.let { color ->
                binding.colorsToAvoidTopFourImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.colorsToAvoidTopFourText.text = color.hex_code
                binding.colorsToAvoidTopFourItem.setOnLongClickListener(ColorPaletteCopyListener(this, color))
            }

        // Set outside any slot check, so it shows even when avoid_colors is empty or null.
        binding.whyAvoidDescriptionText.text = resultData.contextData?.avoid_description

        // There are three hair slots. The label comes from color.color while the swatch still
        // comes from hex_code, so an entry needs both fields to render fully.
        resultData
            .contextData
            ?.hair_colors
            ?.getOrNull(0)
            ?.let { color ->
                binding.hairColorsTopOneImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.hairColorsTopOneText.text = color.color
                binding.hairColorsTopOneItem.setOnLongClickListener(ColorSwatchLongClickListener(this, color))
            }

        resultData
            .contextData
            ?.hair_colors
            ?.getOrNull(1)
            ?.let { color ->
                binding.hairColorsTopTwoImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.hairColorsTopTwoText.text = color.color
                binding.hairColorsTopTwoItem.setOnLongClickListener(ColorChipLongClickListener(this, color))
            }

        resultData
            .contextData
            ?.hair_colors
            ?.getOrNull(2)
            ?.let { color ->
                binding.hairColorsTopThreeImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.hairColorsTopThreeText.text = color.color
                binding.hairColorsTopThreeItem.setOnLongClickListener(ColorCardLongClickListener(this, color))
            }

        // This listener gets only the fragment, not any colour, and is attached whether or not any
        // hair colours exist.
        binding.findPerfectColorButton.setOnClickListener(HairColorActionClickListener(this))

        // Only two jewelry slots exist; further jewelry colours are not displayed.
        resultData
            .contextData
            ?.jewelry_colors
            ?.getOrNull(0)
            ?.let { color ->
                binding.jewelryTopOneImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.jewelryTopOneText.text = color.color
                binding.jewelryTopOneItem.setOnLongClickListener(JewelryColorTileListener(this, color))
            }

        resultData
            .contextData
            ?.jewelry_colors
            ?.getOrNull(1)
            ?.let { color ->
                binding.jewelryTopTwoImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.jewelryTopTwoText.text = color.color
                binding.jewelryTopTwoItem.setOnLongClickListener(JewelryColorSwatchListener(this, color))
            }

        // There are four eyeshadow slots, filled by index in the same way as the other colour
        // groups.
        resultData
            .contextData
            ?.eyeshadow_colors
            ?.getOrNull(0)
            ?.let { color ->
                binding.eyeShadowTopOneImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.eyeShadowTopOneText.text = color.color
                binding.eyeShadowTopOneItem.setOnLongClickListener(ColorHexCopyListener(this, color))
            }

        resultData
            .contextData
            ?.eyeshadow_colors
            ?.getOrNull(1)
            ?.let { color ->
                binding.eyeShadowTopTwoImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.eyeShadowTopTwoText.text = color.color
                binding.eyeShadowTopTwoItem.setOnLongClickListener(ColorHexCopyListenerAlt(this, color))
            }

        resultData
            .contextData
            ?.eyeshadow_colors
            ?.getOrNull(2)
            ?.let { color ->
                binding.eyeShadowTopThreeImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.eyeShadowTopThreeText.text = color.color
                binding.eyeShadowTopThreeItem.setOnLongClickListener(ColorHexCopyListenerB(this, color))
            }

        resultData
            .contextData
            ?.eyeshadow_colors
            ?.getOrNull(3)
            ?.let { color ->
                binding.eyeShadowTopFourImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.eyeShadowTopFourText.text = color.color
                binding.eyeShadowTopFourItem.setOnLongClickListener(ColorHexCopyListenerC(this, color))
            }

        // There are four lip slots. Each long-click listener is a distinct class, like the other
        // groups.
        resultData
            .contextData
            ?.lip_colors
            ?.getOrNull(0)
            ?.let { color ->
                binding.lipTopOneImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.lipTopOneText.text = color.color
                binding.lipTopOneItem.setOnLongClickListener(ColorSwatchCopyListener(this, color))
            }

        resultData
            .contextData
            ?.lip_colors
            ?.getOrNull(1)
            ?.let { color ->
                binding.lipTopTwoImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.lipTopTwoText.text = color.color
                binding.lipTopTwoItem.setOnLongClickListener(ColorChipCopyListener(this, color))
            }

        resultData
            .contextData
            ?.lip_colors
            ?.getOrNull(2)
            ?.let { color ->
                binding.lipTopThreeImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.lipTopThreeText.text = color.color
                binding.lipTopThreeItem.setOnLongClickListener(ColorCardCopyListener(this, color))
            }

        resultData
            .contextData
            ?.lip_colors
            ?.getOrNull(3)
            ?.let { color ->
                binding.lipTopFourImage.background = ColorDrawable(Color.parseColor(color.hex_code))
                binding.lipTopFourText.text = color.color
                binding.lipTopFourItem.setOnLongClickListener(ColorTileLongClickListener(this, color))
            }

        // Attached unconditionally, like the hair button, whether or not any lip or eyeshadow
        // colours are present.
        binding.tryBeautyFiltersButton.setOnClickListener(BeautyActionClickListener(this))

        // A null makeup_artist leaves this text empty.
        binding.makeUpTipsDescriptionText.text = resultData.contextData?.makeup_artist

        // Both export buttons receive the parsed result data directly, not a copy held by the
        // ViewModel.
        binding.saveButton.setOnClickListener(QuadeVoExportClickListener(this, resultData))

        binding.shareButton.setOnClickListener(QuadeVoExportDialogClickListener(this, resultData))

        // The close button is handled by its own listener object, built with this fragment and 0,
        // separately from the back callback below.
        binding.closeImage.setOnClickListener(DialogClickListener(this, 0))

        // Created enabled, so it catches back presses as soon as it is registered.
        backPressedCallback = object : OnBackPressedCallback(
            true
        ) {
            // An open confirmation dialog is dismissed first; otherwise the result is cancelled or confirmation is asked.
            override fun handleOnBackPressed() {
                val confirmationDialog = exitConfirmationDialog
                // Because exitConfirmationDialog is never cleared, isShowing is what separates a
                // visible dialog from one already dismissed; a visible dialog is closed instead of
                // starting another one.
                if (confirmationDialog != null && confirmationDialog.dialog.isShowing) {
                    exitConfirmationDialog?.dismiss()
                } else {
                    if (viewModel.exportStarted) {
                        // Disabled before sending, so any further back press skips this callback
                        // and goes to the next handler in the dispatcher.
                        backPressedCallback?.isEnabled = false
                        sendResult(AiTemplateLibQuadeVoResultFragmentResult.OnCancelled)
                    } else {
                        // Before export starts, pressing back only opens the confirmation; whether
                        // the screen is left then depends on the dialog's action object.
                        showExitConfirmation()
                    }
                }
            }
        }

        // Registered with viewLifecycleOwner, so the dispatcher removes it when the view is
        // destroyed. A recreated view registers a new callback and overwrites the field.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback as OnBackPressedCallback
        )
    }
}
