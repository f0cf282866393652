/*
 * Shows the trial paywall screen. It reads the PaywallData argument, logs the open events and
 * fills the yearly and weekly offer rows from the fetched products. It also reacts to the
 * purchase, restore, billing and product status flows of the fragment's own view model. Each flow
 * is collected only while the view is at least STARTED, and collectLatest drops unfinished
 * handling when a newer value arrives. enableControls and disableControls switch the interactive
 * views and the spinner around purchase and restore steps, and handleState moves the
 * activity-scoped paywall state from PAYWALL_LISTEN to PAYWALL_DISSMISSED, or, with no listener,
 * returns to the screen before the paywall.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import actions.ContinueClickListener
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.clicks.PaywallClickListener
import app.clicks.PaywallPrivacyClickListener
import app.clicks.PaywallTermsClickListener
import com.bumptech.glide.Glide
import com.google.android.material.textfield.y_2
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.logPurchase2Event
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.hideGroup
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import app.extensions.getParcelableCompat
import app.databinding2.PaywallDialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.paywall.PaywallState
import gesture.CallbackAction
import resources.ColorRes
import resources.CommonRes
import resources.StringRes
import app.cosplay.config.AiAvatarPaywallViewModel
import state.PaywallEvent
import state.PaywallEvent2

class PaywallFragment :
    BaseFragment<PaywallDialogBinding>() {

    /**
     * Sets up window styling for as long as the fragment is attached, and registers a back
     * callback bound to the fragment's lifecycle.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any exception from the window changes is caught and dropped, so the back callback below
        // is still registered.
        try {
            // Changes the activity window itself. onDestroy sets it back to the primary colour, so
            // the two calls must stay paired.
            requireActivity().window.navigationBarColor = Color.parseColor("#FF000000")
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. If resources or
            // the configuration is null, the result is null and the day-mode branch is skipped.
            val currentNightMode =
                requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // Day mode only, API 30+
            if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
                // insetsController exists only on API 30 (R) and above, so this check guards the
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requireActivity().window.insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
        } catch (e: Exception) {
        }
        // This fragment is the callback's lifecycle owner, so the callback is removed when the
        // fragment is destroyed. While enabled, it takes back presses in place of the default
        // handling: it logs the back event and leaves closing to handleState.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(enabled = true) {
            override fun handleOnBackPressed() {
                viewModel.cosplayDataSource.logProBack(viewModel.paywallData?.ref, viewModel.paywallVariant, viewModel.paywallData?.filter)
                handleState()
            }
        })
    }

    /**
     * Undoes the window changes made in onAttach, before super.onDestroy runs, while
     * requireActivity still returns the activity.
     */
    override fun onDestroy() {
        try {
            val currentNightMode =
                requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // Day mode only, API 30+
            if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Mirrors the onAttach call under the same day-mode and API 30 checks.
                    requireActivity().window.insetsController?.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireContext(), ColorRes.cosplaylib_colorPrimary)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun createBinding(): PaywallDialogBinding {
        return PaywallDialogBinding.inflate(layoutInflater)
    }

    /**
     * The view model is scoped to this fragment, so each paywall instance gets its own
     * PaywallDialogViewModel. lazy delays its creation until first use; CallbackAction's kind 1
     * builds it with the paywall's initializer.
     */
    override val viewModel: PaywallDialogViewModel by lazy {
        CallbackAction(this, 1).invoke() as PaywallDialogViewModel
    }

    /**
     * This view model is scoped to the activity, so paywallState is shared with other screens of
     * that activity. handleState writes to it.
     */
    private val sharedViewModel: AiAvatarPaywallViewModel by activityViewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.premiumText?.text =
            getString(StringRes.cosplaylib_go_viral_cosplay, getString(StringRes.cosplaylib_app_identifier))

        // Read before the logging calls, so ref and filter in the events below come from this
        // argument. If the "destination" entry is missing, paywallData is left unchanged.
        requireArguments().getParcelableCompat("destination", PaywallData::class.java)?.let {
            viewModel.paywallData = it
        }

        viewModel.cosplayDataSource.logProOpen(viewModel.paywallData?.ref, viewModel.paywallVariant, viewModel.paywallData?.filter)
        viewModel.cosplayDataSource.logSimpleEvent(viewModel.paywallData?.ref, viewModel.paywallVariant, viewModel.paywallData?.filter)
        viewModel.sendProViewEvent()

        // The trial starts enabled, which matches the switch being set to checked a few lines
        // below.
        viewModel.setTrialEnabled(true)
        binding?.paywallImage?.let { imageView ->
            Glide.with(requireContext()).load(CommonRes.paywall_avatar).into(imageView)
        }
        binding?.trialSwitch?.setChecked(true)

        // Window insets for the root view are handled by a PaywallDialogInsetsListener built on
        // the current binding.
        binding?.let { PaywallDialogInsetsListener(it) }?.let {
            ViewCompat.setOnApplyWindowInsetsListener(
                view,
                it
            )
        }

        // The listeners are set only when the binding is non-null.
        binding?.let { binding ->
            binding.trialSwitch.setOnCheckedListener(PaywallTrialSwitchListener(binding, this@PaywallFragment))
            // The first (yearly) offer is the one without the trial, the mirror of TrialPlanCheckListener.
            binding.firstOfferLayout.setOnClickListener { binding.trialSwitch.setChecked(false) }
            binding.secondOfferLayout.setOnClickListener(TrialPlanCheckListener(binding))
            binding.restoreText.setOnClickListener(PaywallClickListener(1, this, binding))
            binding.termsOfUseText.setOnClickListener(PaywallTermsClickListener(binding, this, 1))
            binding.privacyPolicyText.setOnClickListener(PaywallPrivacyClickListener(binding, this, 1))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null value means no fetch result yet, and the loading state stays shown.
                // Results other than Success are ignored here, because product errors are shown by
                // the productsStatusFlow collector.
                viewModel.productsResult.collectLatest {
                    when (it) {
                        null -> {
                        }

                        is ProductFetchResult.Success -> {
                            // Only the first two products are kept. getOrNull puts null in any
                            // slot that has no product, so a one-product list gives [p0, null].
                            viewModel.productDetailsList =
                                listOf(it.productDetailData.products.getOrNull(0), it.productDetailData.products.getOrNull(1))
                            // Products are matched by id, not by position. A yearly id fills the
                            // first offer row and a weekly id fills the second, so products
                            // arriving as [weekly, yearly] still land in the right rows. A product
                            // that matches neither leaves the row text unchanged.
                            viewModel.productDetailsList?.forEach { productDetails ->
                                if (productDetails != null && viewModel.products?.isYearly(productDetails.productId) == true) {
                                    binding?.firstOfferDetail?.text =
                                        getString(
                                            StringRes.cosplaylib_purchase_product_title,
                                            productDetails.productFormattedPrice,
                                            getString(StringRes.cosplaylib_year)
                                        )
                                } else if (productDetails != null && viewModel.products?.isWeekly(productDetails.productId) == true) {
                                    binding?.secondOfferDetail?.text =
                                        getString(
                                            StringRes.cosplaylib_purchase_product_title,
                                            productDetails.productFormattedPrice,
                                            getString(StringRes.cosplaylib_week)
                                        )
                                }
                            }
                            // The offers, the switch and the trial button text appear only after a
                            // successful fetch. At the same time the spinner, the billing error
                            // view and the network error text are hidden.
                            binding?.firstOfferLayout?.let { rootLayout -> show(rootLayout) }
                            binding?.secondOfferLayout?.let { rootLayout -> show(rootLayout) }
                            binding?.switchHolder?.let { rootLayout -> show(rootLayout) }
                            binding?.continueButton?.text =
                                getString(StringRes.cosplaylib_start_free_trial)
                            binding?.circleProgressBarInf?.let { it1 -> hide(it1) }
                            binding?.googleErrorView?.let { it1 -> hide(it1) }
                            binding?.networkErrorText?.let { it1 -> hide(it1) }
                            binding?.errorGroup?.let { it1 -> show(it1) }
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purchaseStateFlow.collectLatest {
                    when (it) {
                        PaywallEvent.Ignored -> {
                        }

                        PaywallEvent.Refresh -> {
                            enableControls()
                        }

                        // A Back event locks every control and shows the spinner. A later Refresh
                        // undoes this through enableControls.
                        PaywallEvent.Back -> {
                            disableControls()
                        }

                        PaywallEvent.Restore -> {
                            // The current subscription is read by taking the first value of the
                            // PayBoxInstance subscriptions flow, which suspends until a value is
                            // emitted. productId and invoiceToken are null if that value is null.
                            // ltvInUsd is logged as a string.
                            viewModel.cosplayDataSource.logPurchaseEvent(viewModel.paywallData?.ref,
                                viewModel.paywallVariant,
                                (PayBoxInstance.getSubscriptionsFlow()
                                    .first())?.productId,
                                (PayBoxInstance.getSubscriptionsFlow()
                                    .first())?.invoiceToken,
                                viewModel.remoteConfigValues.ltvInUsd.toString(), viewModel.paywallData?.filter)
                            // After logging, the pro success event is sent and the paywall state
                            // is advanced through handleState.
                            viewModel.sendProSuccessEvent()
                            handleState()
                        }

                        PaywallEvent.Purchase2 -> {
                            // Follows the same logging path as Restore, but uses logPurchase2Event
                            // and sends no pro success event.
                            viewModel.cosplayDataSource.logPurchase2Event(viewModel.paywallData?.ref,
                                viewModel.paywallVariant,
                                (PayBoxInstance.getSubscriptionsFlow()
                                    .first())?.productId,
                                (PayBoxInstance.getSubscriptionsFlow()
                                    .first())?.invoiceToken,
                                viewModel.remoteConfigValues.ltvInUsd.toString(), viewModel.paywallData?.filter)
                            handleState()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.restoreStateFlow.collectLatest { restoreState ->
                    when (restoreState) {
                        PaywallEvent2.Idle -> {
                        }

                        // Close disables the controls and shows the spinner while the restore
                        // result is pending.
                        PaywallEvent2.Close -> {
                            disableControls()
                        }

                        is PaywallEvent2.Finished -> {
                            // A successful restore advances the paywall state. A failed restore
                            // re-enables the controls so the user can try again.
                            if (restoreState.success) {
                                handleState()
                            } else {
                                enableControls()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.billingStatusFlow.collectLatest {
                    when (it) {
                        Status.LOADING -> {
                        }

                        Status.SUCCESS -> {
                        }

                        // On a billing error the spinner is hidden and the continue button becomes
                        // a retry. The billing error view replaces both the network error text and
                        // the error group.
                        Status.ERROR -> {
                            binding?.circleProgressBarInf?.let { it1 -> hide(it1) }
                            binding?.continueButton?.text = getString(StringRes.retry)
                            binding?.googleErrorView?.let { it1 -> show(it1) }
                            binding?.networkErrorText?.let { it1 -> hide(it1) }
                            binding?.errorGroup?.let { it1 -> hideGroup(it1) }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsStatusFlow.collectLatest {
                    when (it) {
                        Status.LOADING -> {
                        }

                        Status.SUCCESS -> {
                        }

                        Status.ERROR -> {
                            binding?.circleProgressBarInf?.let { it1 -> hide(it1) }
                            binding?.continueButton?.text = getString(StringRes.retry)
                            // A product error gives way to a billing error when both have failed,
                            // and then shows the same views as the billing collector. Otherwise
                            // the network error text appears only if the offers were never shown.
                            // For example, a failure after the offers loaded changes only the
                            // button text to retry.
                            if (viewModel.billingStatusFlow.value == Status.ERROR) {
                                binding?.googleErrorView?.let { it1 -> show(it1) }
                                binding?.networkErrorText?.let { it1 -> hide(it1) }
                                binding?.errorGroup?.let { it1 -> hideGroup(it1) }
                            } else if (binding?.firstOfferLayout?.let { it1 -> it1.isVisible() } == false) {
                                binding?.googleErrorView?.let { it1 -> hide(it1) }
                                binding?.networkErrorText?.let { it1 -> show(it1) }
                                binding?.errorGroup?.let { it1 -> show(it1) }
                            }
                        }
                    }
                }
            }
        }

        // The continue, cancel and retry handlers each receive this fragment. They are set only if
        // the binding exists when onViewCreated runs.
        binding?.continueButtonHolder?.setOnClickListener(ContinueClickListener(this@PaywallFragment, 1))
        binding?.cancelImage?.setOnClickListener(y_2(this@PaywallFragment, 1))
        binding?.googleErrorView?.setOnRetryClickListener(PaywallFragmentOrSegmenterFactory(this@PaywallFragment, 0))
    }

    /**
     * Reverses disableControls view by view, including hiding the spinner. It is called on Refresh
     * and after a failed restore, and does nothing when the binding is null.
     */
    fun enableControls() {
        binding?.apply {
            continueButtonHolder.apply {
                isEnabled = true
                isClickable = true
            }
            trialSwitch.isEnabled = true
            secondOfferLayout.isEnabled = true
            firstOfferLayout.isEnabled = true
            cancelImage.isEnabled = true
            circleProgressBarInf.let {
                hide(it)
            }
            termsOfUseText.isEnabled = true
            restoreText.isEnabled = true
            privacyPolicyText.isEnabled = true
        }
    }

    /**
     * Turns off every interactive view and shows the spinner. continueButtonHolder also loses
     * clickability, so taps on it are ignored until enableControls runs.
     */
    fun disableControls() {
        binding?.apply {
            continueButtonHolder.apply {
                isEnabled = false
                isClickable = false
            }
            trialSwitch.isEnabled = false
            secondOfferLayout.isEnabled = false
            firstOfferLayout.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.let {
                show(it)
            }
            termsOfUseText.isEnabled = false
            restoreText.isEnabled = false
            privacyPolicyText.isEnabled = false
        }
    }

    /**
     * Reads the shared state once. While a screen listens (PAYWALL_LISTEN) it sets PAYWALL_DISSMISSED
     * for that listener to receive; once dismissed, repeated calls from back, restore or purchase
     * have no effect. With no listener (PaywallIdle) the paywall returns to the screen before it.
     */
    fun handleState() {
        when (val state = sharedViewModel.paywallState.value) {
            PaywallState.PaywallIdle -> {
                findNavController().navigateUp()
            }

            is PaywallState.PAYWALL_DISSMISSED -> {
            }

            is PaywallState.PAYWALL_LISTEN -> {
                sharedViewModel.paywallState.value = PaywallState.PAYWALL_DISSMISSED(state.identifier)
            }
        }
    }
}
