/*
 * Shows a bottom sheet whose texts and buttons come from an ActionBottomSheetData read from the
 * fragment arguments. It can also show a native ad fed by AdManager's state flow. When the dialog
 * shows, ActionBottomSheetShowListener fills bottomSheetBehavior, registers bottomSheetCallback
 * and attaches globalLayoutListener. onPause undoes both and dismisses the sheet, so it never
 * outlives the foreground.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.populateNativeAdView
import com.elvalia.cosplaylib.uimodule.extensions.makeGone
import com.elvalia.cosplaylib.uimodule.extensions.makeInvisible
import com.elvalia.cosplaylib.uimodule.extensions.makeVisible
import binding2.ViewBindingDelegate
import databinding.DialogslibActionBottomSheetBinding
import dialogres.Layouts
import dialogres.Styles
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActionBottomSheetDialog : BottomSheetDialogFragment() {

    val bindingDelegate = ViewBindingDelegate<DialogslibActionBottomSheetBinding>(Layouts.dialogslib_action_bottom_sheet)
    val binding by bindingDelegate
    /**
     * Stays null until the show listener sets it, and is cleared again in onPause.
     */
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Attached to containerLayout's view tree by the show listener and removed in onPause.
     */
    val globalLayoutListener = BottomSheetLayoutListener(this)
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        // When the sheet reports STATE_COLLAPSED, this sets the behavior's state to STATE_HIDDEN,
        // so the collapsed state does not persist.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, so this happens in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, Styles.DialogslibBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists by onCreateView. The listener is therefore in place before the
        // dialog shows, and the ?. skips this step when there is no dialog.
        dialog?.setOnShowListener(ActionBottomSheetShowListener(this))
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches any ad view before the view hierarchy goes away.
        binding.nativeAdContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        // Detaches the callback and listener before dismissing, so neither fires against a dialog
        // that is closing.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null

        binding.containerLayout.viewTreeObserver.removeOnGlobalLayoutListener(
            globalLayoutListener
        )

        dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Callers must put the data under this exact key. A missing value throws.
        val actionBottomSheetData = requireArguments().getParcelable<ActionBottomSheetData>(
            "ActionBottomSheetDialogBundle"
        )!!

        binding.btnPrimary.setText(actionBottomSheetData.primaryBtnTextResID)
        binding.btnSecondary.setText(actionBottomSheetData.secondaryBtnTextResID)
        binding.tvTitle.setText(actionBottomSheetData.titleTextResID)
        // A subtitle ID of 0 means no subtitle, so the view is removed from the layout.
        if (actionBottomSheetData.subTitleTextResID == 0) {
            binding.tvSubTitle.makeGone()
        } else {
            binding.tvSubTitle.setText(actionBottomSheetData.subTitleTextResID)
        }

        if (actionBottomSheetData.isNativeAdEnabled) {
            // Collection runs in the fragment's lifecycle scope. collectLatest cancels the
            // handling of an older state when a newer one arrives. A null controller throws at
            // this point.
            lifecycleScope.launch {
                val controller = AdManager.controller
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                controller.getNativeAd().collectLatest { nativeAdState ->
                    when (nativeAdState) {
                        is NativeAdState.Loaded -> {
                            // A fresh ad view is inflated and populated each time. The container
                            // is then cleared so it only ever holds one ad view.
                            binding.nativeAdContainer.makeVisible()

                            val adView = layoutInflater.inflate(
                                Layouts.admob_native_ad_dialog,
                                null
                            ) as NativeAdView

                            populateNativeAdView(nativeAdState.nativeAd, adView)

                            binding.nativeAdContainer.removeAllViews()
                            binding.nativeAdContainer.addView(adView)
                        }
                        NativeAdState.NotLoaded, is NativeAdState.Failed -> {
                            binding.nativeAdContainer.removeAllViews()
                            // Invisible, not gone, so the ad's space stays reserved.
                            binding.nativeAdContainer.makeInvisible()
                        }
                    }
                }
            }
        }

        binding.btnPrimary.setOnClickListener(PrimaryButtonClickListener(this, actionBottomSheetData))
        binding.btnSecondary.setOnClickListener(ActionButtonClickListener(0, this, actionBottomSheetData))
    }

    /**
     * An IllegalStateException from showing is swallowed, so the call returns without showing
     * instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {

        }
    }
}
