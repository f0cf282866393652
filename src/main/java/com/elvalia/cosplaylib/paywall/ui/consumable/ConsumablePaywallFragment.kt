/*
 * Shows a two-offer consumable paywall and hands a Closed or Purchased outcome back to the caller.
 * onViewCreated reads the paywall data from the arguments, logs opening events, loads the header
 * image and wires the click listeners. It then starts four collectors that run while the view is
 * at least STARTED: product prices, billing and purchase state, page status and product status.
 * Billing state locks or unlocks every control through disableControls and enableControls. Both
 * purchase results and the back button end in finishWithResult, which posts a fragment result and
 * pops the navigation back stack.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import cosplaylib.R
import click.PaywallClickListener
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.cosplay.config.CosplayLibConfigProvider
import app.databinding2.ConsumablePaywallBinding
import app.extensions.getParcelableCompat
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import state.PaywallState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ConsumablePaywallFragment : BaseFragment<ConsumablePaywallBinding>() {

    /**
     * Built lazily through a factory scoped to this fragment, so it is created on first access and
     * the same PaywallConsumableViewModel instance survives configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory {
                initializer(PaywallViewModelInitializer())
            })[PaywallConsumableViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so the dispatcher sends back presses
        // to it only while the fragment is at least STARTED, and drops it when the fragment is
        // destroyed. Because it is enabled from the start, it replaces the default back behaviour
        // with a logged close.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.analytics.logProBack(
                    viewModel.paywallData?.ref,
                    viewModel.source,
                    viewModel.paywallData?.filter
                )
                // Back ends the paywall through the same result key as a purchase, only with the
                // Closed action.
                finishWithResult(CosplayPaywallResultAction.Closed)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A missing argument leaves paywallData null. Every later use goes through ?., so ref and
        // filter are then logged as null and the default avatar is shown.
        viewModel.paywallData =
            requireArguments().getParcelableCompat(
                "paywallData",
                ConsumablePaywallData::class.java
            )

        // Both offer captions use the same format string with each product's output count. Without
        // paywall data the captions keep their layout text.
        viewModel.paywallData?.let {
            binding?.firstOfferExp?.text =
                getString(R.string.cosplaylib_count_images, it.firstProductOutputCount)

            binding?.secondOfferExp?.text =
                getString(R.string.cosplaylib_count_images, it.secondProductOutputCount)
        }


        // Log analytics when the paywall is opened
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so these analytics calls are cancelled if the
            // view is destroyed before they finish.
            viewModel.analytics.logProOpen(
                viewModel.paywallData?.ref,
                viewModel.source,
                viewModel.paywallData?.filter
            )

            viewModel.analytics.logSimpleEvent(
                viewModel.paywallData?.ref,
                viewModel.source,
                viewModel.paywallData?.filter
            )
        }


        // Log Facebook event when the pro view is binding
        val libConfig = CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        // The statement above throws IllegalStateException when the config provider was never
        // initialised, so that setup must happen before this paywall opens. The Facebook event
        // hook itself is optional and skipped when null.
        libConfig.cosplayLibFacebookEvent
            ?.logEvent("proView", viewModel.purchaseUseCase.revenueParams())

        // Load the paywall image, falling back to the default avatar
        viewModel.paywallData?.let { viewModelPaywallData ->

            var isCustomImageFound = false

            // Load the custom paywall image if it is available
            viewModelPaywallData.customImage?.let { customImageUrl ->
                binding?.let { b ->
                    Glide
                        .with(requireContext())
                        .load(customImageUrl)
                        .placeholder(R.drawable.paywall_place_holder)
                        .error(R.drawable.paywall_avatar)
                        .into(b.paywallImage)


                    // The flag is set only when both a custom URL and the binding exist, so the
                    // block below covers a null customImage. A URL that fails to load still ends
                    // on the avatar through Glide's error drawable, and the placeholder shows
                    // while it loads.
                    isCustomImageFound = true
                }
            }
            if (isCustomImageFound.not()) {
                binding?.let { b ->
                    Glide
                        .with(requireContext())
                        .load(R.drawable.paywall_avatar)
                        .into(b.paywallImage)
                }
            }
        } ?: run {
            // No paywall data at all takes the same default-avatar path as data without a custom
            // image.
            binding?.let { b ->
                Glide
                    .with(requireContext())
                    .load(R.drawable.paywall_avatar)
                    .into(b.paywallImage)
            }
        }

        // Select the switch by default
        binding?.customSwitch?.setChecked(true)


        // Handle window insets
        binding?.let { b -> ViewCompat.setOnApplyWindowInsetsListener(view, androidx.media3.exoplayer.t0_2(b)) }

        // Listeners are attached once per view creation. The offer listeners get the binding plus
        // index 0 for the first offer and 1 for the second, and the legal links get this fragment.
        binding?.let { b ->

            //switch listener
            b.customSwitch.setOnCheckedListener(ConsumablePaywallSwitchListener(b))
            b.firstOffer.setOnClickListener(WebViewBackClickListener(b, 0))
            b.secondOffer.setOnClickListener(
                SecondOfferClickListener(
                    b,
                    1
                )
            )
            b.termsofuse.setOnClickListener(ConsumableTermsClickListener(this, 1))
            b.privacyPolicy.setOnClickListener(ConsumablePrivacyClickListener(this, 1))
        }


        viewLifecycleOwner.lifecycleScope.launch {
            this@ConsumablePaywallFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an older result when a newer one arrives.
                // repeatOnLifecycle stops collection below STARTED and restarts it on return, so
                // the same result can be applied again. Non-success results change nothing here;
                // errors are shown by the status collectors below.
                viewModel.productsState.collectLatest { cosplayProducts ->
                    when (cosplayProducts) {
                        is ProductFetchResult.Success -> {

                            val products = cosplayProducts.productDetailData.products

                            // getOrNull keeps this a two-element list even when fewer products
                            // come back. With one product, the second slot is null and the loop
                            // skips it.
                            viewModel.productList =
                                listOf(products.getOrNull(0), products.getOrNull(1))

                            // Each product is matched by id. The low-price product fills the first
                            // offer's price and the high-price one fills the second; a product
                            // matching neither leaves both texts unchanged.
                            viewModel.productList?.forEach {
                                if (it != null
                                    && viewModel.cosplayProducts?.isLowPrice(it.productId) == true
                                ) {
                                    // Micros are divided by one million, formatted to two decimals
                                    // in the default locale, and prefixed with the currency code
                                    // without a space. For example, 4990000 micros in USD becomes
                                    // "USD4.99".
                                    val subscriptionPriceFormatted =
                                        String.format("%.2f", it.priceAmountMicros / 1_000_000.0)
                                    val subscriptionPriceCurrency = it.priceCurrency
                                    val subscriptionPrice =
                                        "$subscriptionPriceCurrency$subscriptionPriceFormatted"

                                    binding?.firstOfferDetail?.text = subscriptionPrice
                                } else if (it != null
                                    && viewModel.cosplayProducts?.isHighPrice(it.productId) == true
                                ) {
                                    val subscriptionPriceFormatted =
                                        String.format("%.2f", it.priceAmountMicros / 1_000_000.0)
                                    val subscriptionPriceCurrency = it.priceCurrency
                                    val subscriptionPrice =
                                        "$subscriptionPriceCurrency$subscriptionPriceFormatted"

                                    binding?.secondOfferDetail?.text = subscriptionPrice
                                }
                            }

                            // Success reveals both offers and hides the spinner and both error
                            // views. Because firstOffer is now visible, a later product error no
                            // longer shows networkError.
                            binding?.let { b ->
                                b.firstOffer.show()
                                b.secondOffer.show()
                                b.continueBtn.text = getString(R.string.cosplaylib_btn_continue)
                                b.circleProgressBarInf.hide()
                                b.googleError.hide()
                                b.networkError.hide()
                                b.errorInvisibleGroup.show()
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            this@ConsumablePaywallFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Disabled and Enabled lock or unlock every control, and ProductListState changes
                // nothing here.
                viewModel.billingAvailabilityState.collectLatest {
                    when (it) {
                        PaywallState.Disabled -> {
                            disableControls()
                        }

                        PaywallState.Enabled -> {
                            enableControls()
                        }

                        PaywallState.ProductListState -> {

                        }

                        is PaywallState.PurchaseRestored -> {

                            val purchaseResponse =
                                PayBoxInstance.getInAppProductsFlow().first()

                            val subscriptionValidResponse =
                                PayBoxInstance.getSubscriptionsFlow().first()

                            val ltv = viewModel.remoteConfigValues.getLtvInUsd().toString()


                            // A restore unlocks the controls and closes with Purchased without
                            // logging a purchase event.
                            enableControls()

                            finishWithResult(CosplayPaywallResultAction.Purchased)

                        }


                        is PaywallState.PurchaseSuccess -> {

                            // first() suspends until each flow emits once, then stops collecting.
                            // productId and invoiceToken are read with ?., so a null emission is
                            // logged as null.
                            val purchaseResponse =
                                PayBoxInstance.getInAppProductsFlow().first()

                            val subscriptionValidResponse =
                                PayBoxInstance.getSubscriptionsFlow().first()

                            val ltv = viewModel.remoteConfigValues.getLtvInUsd().toString()


                            // Analytics and the proSuccess event are sent before finishWithResult
                            // pops this fragment. Once the view is destroyed, the view lifecycle
                            // scope running this code is cancelled.
                            viewModel.analytics.logPurchaseEvent(
                                viewModel.paywallData?.ref,
                                viewModel.source,
                                purchaseResponse?.productId,
                                subscriptionValidResponse?.invoiceToken,
                                ltv,
                                viewModel.paywallData?.filter
                            )

                            // The same config is required here as at view creation, so a missing
                            // provider throws here too.
                            val successConfig = CosplayLibConfigProvider.config
                                ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
                            successConfig.cosplayLibFacebookEvent
                                ?.logEvent(
                                    "proSuccess",
                                    viewModel.purchaseUseCase.revenueParams()
                                )

                            // The controls are re-enabled, undoing an earlier Disabled state,
                            // before the result is posted.
                            enableControls()

                            finishWithResult(CosplayPaywallResultAction.Purchased)

                        }
                    }
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            this@ConsumablePaywallFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // LOADING and SUCCESS leave the view as it is; only ERROR changes it.
                viewModel.pageStatusState.collectLatest { pageStatus ->
                    when (pageStatus) {
                        Status.LOADING -> {

                        }

                        Status.SUCCESS -> {

                        }

                        Status.ERROR -> {


                            // A page error stops the spinner and turns the continue button into a
                            // retry. It shows googleError and hides networkError, so only one
                            // error view is visible.
                            binding?.let {
                                it.circleProgressBarInf.hide()
                            }

                            binding?.let {
                                it.continueBtn.text = getString(R.string.retry)
                            }
                            binding?.let {
                                it.googleError.show()
                            }
                            binding?.let {
                                it.networkError.hide()
                            }


                        }
                    }
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            this@ConsumablePaywallFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productStatusState.collectLatest { productStatus ->
                    when (productStatus) {
                        Status.LOADING -> {

                        }

                        Status.SUCCESS -> {

                        }

                        Status.ERROR -> {
                            binding?.let {
                                it.circleProgressBarInf.hide()
                            }

                            binding?.let {
                                it.continueBtn.text = getString(R.string.retry)
                            }

                            // When the page itself failed, googleError wins. Otherwise
                            // networkError appears only while the offers were never revealed, so
                            // an error after prices loaded keeps the offers on screen and changes
                            // only the spinner and button text.
                            if (viewModel.pageStatusState.value == Status.ERROR) {

                                binding?.let {
                                    it.googleError.show()
                                }
                                binding?.let {
                                    it.networkError.hide()
                                }
                            } else {

                                if (binding?.firstOffer?.isVisible != true) {
                                    binding?.let {
                                        it.googleError.hide()
                                    }
                                    binding?.let {
                                        it.networkError.show()
                                    }
                                }
                            }


                        }
                    }
                }
            }
        }


        // The purchase, close and retry actions all receive this fragment. continueBtnHolder is
        // the view that disableControls locks.
        binding?.continueBtnHolder?.setOnClickListener(PurchaseClickListener(this))
        binding?.cancelImage?.setOnClickListener(PaywallClickListener(this, 1))

        binding?.googleError?.setOnRetryClickListener(RetrofitClientProvider(this, 0))

    }

    override fun createBinding(): ConsumablePaywallBinding {
        // Inflated with no parent and attachToParent false, so no container layout params are
        // applied at this point.
        return ConsumablePaywallBinding.inflate(layoutInflater, null, false)
    }


    /**
     * Reverses disableControls field for field, including hiding the spinner. Both methods do
     * nothing when the binding is null.
     */
    private fun enableControls() {
        binding?.let { b ->
            b.continueBtnHolder.isEnabled = true
            b.continueBtnHolder.isClickable = true
            b.customSwitch.isEnabled = true
            b.secondOffer.isEnabled = true
            b.firstOffer.isEnabled = true
            b.cancelImage.isEnabled = true
            b.circleProgressBarInf.hide()
            b.termsofuse.isEnabled = true
            b.privacyPolicy.isEnabled = true
        }
    }

    /**
     * Locks every interactive view and shows the spinner while the billing state is Disabled.
     */
    fun disableControls() {
        binding?.let { b ->
            b.continueBtnHolder.isEnabled = false
            b.continueBtnHolder.isClickable = false
            b.customSwitch.isEnabled = false
            b.secondOffer.isEnabled = false
            b.firstOffer.isEnabled = false
            b.cancelImage.isEnabled = false
            b.circleProgressBarInf.show()
            b.termsofuse.isEnabled = false
            b.privacyPolicy.isEnabled = false
        }
    }

    /**
     * Reads the "requestID" argument, falling back to a fixed key when absent, and uses it both as
     * the request key and as the bundle key for the action. A listener registered for that key
     * therefore reads the action under the same string. requireArguments throws if the fragment
     * has no arguments, and popBackStack then removes the paywall.
     */
    fun finishWithResult(paywallResultAction: CosplayPaywallResultAction) {
        val requestKey =
            requireArguments().getString(
                "requestID",
                "RESULT_KEY_CONSUMABLE_PAYWALL_FRAGMENT_RESULT_ARG"
            )

        val argumentKey =
            requireArguments().getString(
                "requestID",
                "RESULT_KEY_CONSUMABLE_PAYWALL_FRAGMENT_RESULT_ARG"
            )

        setFragmentResult(requestKey, bundleOf(argumentKey to paywallResultAction))
        findNavController().popBackStack()
    }
}
