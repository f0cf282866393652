/*
 * Shows a full-screen resubscribe paywall dialog with trial turned off and wires its views to
 * PaywallDialogViewModel. On view creation it copies PaywallData from the fragment arguments into
 * the view model, logs the open events, picks the header image and attaches click listeners. Five
 * coroutines tied to the view lifecycle collect view-model flows: loading switches between
 * enableControls and disableControls, a completed purchase navigates up, and the error and price
 * flows update their matching views. Both the back callback and the purchase collector leave
 * through navigateBack.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgs
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.visible
import app.databinding2.PaywallCompactBinding as FragmentPaywallResubsYearlyBinding
import kotlinx.coroutines.launch
import resources.CommonRes
import resources.StringRes
import resources.Style

class PaywallDialogResubscribeYearlyFragment :
    BaseDialogFragment<FragmentPaywallResubsYearlyBinding>() {

    /**
     * Created on first read, which in the normal flow happens in onViewCreated.
     */
    override val viewModel: PaywallDialogViewModel by lazy { PaywallDependencyProvider(this, 0)() as PaywallDialogViewModel }

    override fun createBinding(): FragmentPaywallResubsYearlyBinding =
        FragmentPaywallResubsYearlyBinding.inflate(layoutInflater)

    /**
     * Pops this destination off the navigation back stack. Both the back callback and the
     * purchaseCompleted collector call it.
     */
    fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so it is active
        // only while the fragment is at least started and is removed once the fragment is
        // destroyed. It is enabled from the start, so it takes every back press in that window.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // paywallData may still be null here, in which case null ref and filter are
                    // logged.
                    viewModel.cosplayDataSource.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.paywallVariant,
                        viewModel.paywallData?.filter
                    )
                    navigateBack()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, Style.FullScreenDialog)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app identifier string is inserted into the go-viral text template.
        viewBinding?.premiumExp?.text = getString(
            StringRes.cosplaylib_go_viral_cosplay,
            getString(
                StringRes.cosplaylib_app_identifier
            )
        )

        // Trial and variant are set before any event below is logged, so every log call carries
        // "resubscribePaywall".
        viewModel.setTrialEnabled(false)
        viewModel.paywallVariant = "resubscribePaywall"
        // On API levels above 33 the data is read through PaywallArgs; on older levels it is read
        // with the untyped getParcelable under the "destination" key. In both branches a null
        // result leaves the view model's existing paywallData untouched.
        if (Build.VERSION.SDK_INT > 33) {
            val data =
                PaywallArgs.readPaywallData(requireArguments()) as PaywallData?
            if (data != null) {
                viewModel.paywallData = data
            }
        } else {
            val data = requireArguments().getParcelable<PaywallData>("destination")
            if (data != null) {
                viewModel.paywallData = data
            }
        }
        // These three events are sent each time the view is created, including when it is
        // recreated.
        viewModel.cosplayDataSource.logProOpen(
            viewModel.paywallData?.ref,
            viewModel.paywallVariant,
            viewModel.paywallData?.filter
        )
        viewModel.cosplayDataSource.logSimpleEvent(
            viewModel.paywallData?.ref,
            viewModel.paywallVariant,
            viewModel.paywallData?.filter
        )
        viewModel.sendProViewEvent()
        // When paywallData has a customImage, that image is loaded and the placeholder shows while
        // it loads. When paywallData or customImage is null, the bundled avatar is loaded instead.
        viewBinding?.paywallImage?.run {
            if (viewModel.paywallData != null) {
                if (viewModel.paywallData?.customImage != null) {
                    Glide
                        .with(requireContext())
                        .load(viewModel.paywallData?.customImage)
                        .placeholder(CommonRes.paywall_place_holder)
                        .into(this)
                } else {
                    Glide
                        .with(requireContext())
                        .load(CommonRes.paywall_avatar)
                        .into(this)
                }
            } else {
                Glide
                    .with(requireContext())
                    .load(CommonRes.paywall_avatar)
                    .into(this)
            }
        }
        // The switch is checked before its listener is attached below, so setting this initial
        // state does not reach ResubscribeYearlySwitchListener.
        viewBinding?.customSwitch?.setChecked(true)
        viewBinding?.let {
            // Inset changes on the root view are passed to WindowInsetsMarginListener, which holds
            // the binding.
            ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsMarginListener(it))
        }
        viewBinding?.let { binding ->
            binding.customSwitch.setOnCheckedListener(ResubscribeYearlySwitchListener(this, binding))
            binding.firstOffer.setOnClickListener(ResubscribeCheckOffListener(binding, 0))
            binding.secondOffer.setOnClickListener(ResubscribeCheckOnListener(binding, 0))
            binding.restore.setOnClickListener(RestoreClickListener2(this, binding))
            binding.termsofuse.setOnClickListener(TermsOfUseClickListener3(this, binding))
            binding.privacyPolicy.setOnClickListener(MultiActionClickListener(0, binding, this))
        }

        // These collectors run in the view lifecycle scope because they write through viewBinding;
        // they stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The controls stay in whatever state the last emitted value set.
            viewModel.loadingState.collect { loading ->
                if (loading) disableControls() else enableControls()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any emission closes the dialog, whatever value it carries.
            viewModel.purchaseCompleted.collect {
                navigateBack()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.billingError.collect { hasError ->
                viewBinding?.googleError?.isVisible = hasError
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.networkError.collect { hasError ->
                viewBinding?.networkError?.isVisible = hasError
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.yearlyPriceText.collect { price ->
                viewBinding?.firstPriceText?.text = price
            }
        }
        viewBinding?.continueBtnHolder?.setOnClickListener(SubscribeClickListener(this))
        viewBinding?.cancelImage?.setOnClickListener(ResubscribeYearlyClickListener(this))
        // Retry on the billing error view is sent to ContextAction with this fragment.
        viewBinding?.googleError?.setOnRetryClickListener(ContextAction(this))
    }

    /**
     * Enable controls.
     */
    fun enableControls() {
        // This mirrors disableControls view for view, so a new control must be added to both
        // methods. Nothing happens if the binding is already gone.
        viewBinding?.let { binding ->
            binding.continueBtnHolder.isEnabled = true
            binding.continueBtnHolder.isClickable = true
            binding.customSwitch.isEnabled = true
            binding.secondOffer.isEnabled = true
            binding.firstOffer.isEnabled = true
            binding.cancelImage.isEnabled = true
            binding.circleProgressBarInf.gone()
            binding.termsofuse.isEnabled = true
            binding.restore.isEnabled = true
            binding.privacyPolicy.isEnabled = true
        }
    }


    /**
     * Disable controls.
     */
    fun disableControls() {
        // As well as disabling each control, this clears isClickable on the continue holder and
        // shows the progress indicator until enableControls runs.
        viewBinding?.let { binding ->
            binding.continueBtnHolder.isEnabled = false
            binding.continueBtnHolder.isClickable = false
            binding.customSwitch.isEnabled = false
            binding.secondOffer.isEnabled = false
            binding.firstOffer.isEnabled = false
            binding.cancelImage.isEnabled = false
            binding.circleProgressBarInf.visible()
            binding.termsofuse.isEnabled = false
            binding.restore.isEnabled = false
            binding.privacyPolicy.isEnabled = false
        }
    }

}
