/*
 * Runs a special-offer upgrade paywall screen. It reads the paywall arguments and logs the open
 * events, then starts five coroutines that collect view-model flows while the view is at least
 * STARTED. Product results fill a yearly price shown per week and a struck-through weekly price.
 * Billing and product errors turn the button into retry and choose which error view to show.
 * Purchase, restore and back events lock or unlock the same views through disableControls and
 * enableControls. A purchase, a yearly restore or a back press ends in handleUpgradeState, which
 * moves the shared activity-level paywall state from listening to dismissed.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArguments
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.SelectGenderClickListener
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import app.databinding2.PaywallUpgradeDialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.paywall.PaywallState
import resources.R
import state.PaywallEvent
import state.PaywallEvent2
import app.cosplay.config.AiAvatarPaywallViewModel

class PaywallUpgradeFragment : BaseFragment<PaywallUpgradeDialogBinding>() {

    /**
     * Scoped to the host activity, so the paywallState that handleUpgradeState writes is the one
     * instance shared with anything else holding this activity-scoped model.
     */
    private val activityViewModelLazy = activityViewModels<AiAvatarPaywallViewModel>()

    /**
     * Built lazily through the factory on first access, which happens in onViewCreated or in the
     * back callback, whichever comes first.
     */
    override val viewModel: PaywallDialogViewModel by lazy(PaywallDialogViewModelFactory(this))

    override fun createBinding(): PaywallUpgradeDialogBinding {
        return PaywallUpgradeDialogBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so it intercepts back only while the
        // fragment is started and is dropped on destroy. It is created enabled and neither removes
        // itself nor re-dispatches, so a back press here only logs and updates the paywall state;
        // it never pops the screen by itself.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // paywallData is null when the arguments carried none, and then ref and filter
                    // are logged as null.
                    viewModel.cosplayDataSource.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.paywallVariant,
                        viewModel.paywallData?.filter
                    )

                    handleUpgradeState()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Trial mode is switched on in the view model before any products or events are handled
        // below.
        viewModel.setTrialEnabled(true)

        binding?.run {
            Glide.with(requireContext())
                .load(R.drawable.gift)
                .into(this.paywallImagePacket)
        }

        // Must be set before the log calls below, because every one of them passes this variant.
        viewModel.paywallVariant = "yearlySpecialOffer"
        // The first radio starts checked, so the offer is preselected without user input.
        binding?.firstRadio?.isChecked = true

        // API levels above 33 read the data through PaywallArguments, while older ones use the
        // deprecated getParcelable under the key destination. In both branches a missing value
        // leaves any earlier paywallData in place instead of clearing it.
        if (Build.VERSION.SDK_INT > 33) {
            PaywallArguments.getPaywallData(requireArguments())?.let {
                viewModel.paywallData = it
            }
        } else {
            @Suppress("DEPRECATION")
            val data: PaywallData? = requireArguments().getParcelable("destination")
            if (data != null) {
                viewModel.paywallData = data
            }
        }

        viewModel.cosplayDataSource.logProOpen(
            refSource = viewModel.paywallData?.ref,
            paywallVariant = viewModel.paywallVariant,
            filterKey = viewModel.paywallData?.filter
        )

        viewModel.cosplayDataSource.logSimpleEvent(
            refSource = viewModel.paywallData?.ref,
            paywallVariant = viewModel.paywallVariant,
            filterKey = viewModel.paywallData?.filter
        )

        viewModel.sendProViewEvent()

        binding?.run {
            // Lifts the terms layout above the bottom system bar by setting its bottom margin to
            // that inset. Returning windowInsets unconsumed lets child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                paywallTermsLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.bottom
                }
                windowInsets
            }
        }

        binding?.run {
            restore.setOnClickListener(RestoreClickListener(this@PaywallUpgradeFragment, this))

            termsofuse.setOnClickListener(
                TermsOfUseClickListener2(
                    this@PaywallUpgradeFragment,
                    this
                )
            )

            privacyPolicy.setOnClickListener(
                PrivacyPolicyClickListener2(
                    this@PaywallUpgradeFragment,
                    this
                )
            )
        }

        // Each collector below runs only while the view is STARTED and restarts on the next start.
        // collectLatest cancels an unfinished handler when a newer value arrives, which matters
        // for handlers that suspend on first().
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsResult.collectLatest {
                    it.let {
                        when (it) {
                            is ProductFetchResult.Success -> {
                                // Always a two-element list. When fewer than two products come
                                // back, the missing slots are null, and the loop below skips them.
                                viewModel.productDetailsList = it.productDetailData.products.run {
                                    listOf(
                                        elementAtOrNull(0),
                                        elementAtOrNull(1)
                                    )
                                }

                                // Which text view is filled depends on isYearly or isWeekly, not
                                // on the index. A null product, or one that is neither, changes
                                // nothing, and that view keeps its layout text.
                                viewModel.productDetailsList?.forEachIndexed { index, product ->
                                    if (product != null && viewModel.products?.isYearly(
                                            product.productId
                                        ) == true
                                    ) {
                                        // Yearly price shown as a weekly amount
                                        val sub =
                                            ((product.priceAmountMicros) / 52.0) / 1000000.0
                                        // Example: priceAmountMicros 39990000 gives 39990000 / 52
                                        // / 1000000 ≈ 0.769, shown as 0.77. format uses the
                                        // default locale, so the decimal separator can be a comma.
                                        val subPrice = "%.2f".format(sub)
                                        // The currency string is prefixed directly to the amount
                                        // with no space between them.
                                        val subs = "${product.priceCurrency}$subPrice"

                                        binding?.firstOfferExp?.text = getString(
                                            R.string.cosplaylib_dash_seperator_space,
                                            subs,
                                            getString(R.string.cosplaylib_week)
                                        )
                                    } else if (product != null && viewModel.products?.isWeekly(
                                            product.productId
                                        ) == true
                                    ) {
                                        val week = getString(R.string.cosplaylib_week)

                                        val msg = getString(
                                            R.string.cosplaylib_dash_seperator_space,
                                            product.productFormattedPrice,
                                            week
                                        )

                                        // The strikethrough spans the whole message, from 0 to
                                        // length. SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted
                                        // at either end unstruck.
                                        binding?.firstOfferDetail?.text =
                                            SpannableStringBuilder(msg).apply {
                                                setSpan(
                                                    StrikethroughSpan(),
                                                    0,
                                                    msg.length,
                                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                            }
                                    }
                                }

                                // The offer becomes visible only on a successful fetch. The
                                // product ERROR handler later relies on this visibility to decide
                                // whether to show the network error.
                                binding?.firstOffer?.show()

                                binding?.continueBtn?.text =
                                    getString(R.string.cosplaylib_btn_continue)

                                binding?.circleProgressBar?.hide()

                                binding?.googleError?.hide()
                                binding?.networkError?.hide()
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purchaseStateFlow.collectLatest {
                    when (it) {
                        PaywallEvent.Ignored -> Unit
                        // Each first() suspends until the subscriptions flow emits and then takes
                        // that value. productId and invoiceToken are read in two separate
                        // collections, each null-safe.
                        PaywallEvent.Purchase2 -> {
                            viewModel.cosplayDataSource.logPurchaseEvent(
                                refSource = viewModel.paywallData?.ref,
                                paywallVariant = viewModel.paywallVariant,
                                productId = PayBoxInstance.getSubscriptionsFlow().first()
                                    ?.productId,
                                invoiceToken = PayBoxInstance.getSubscriptionsFlow().first()
                                    ?.invoiceToken,
                                ltvInUsd = viewModel.remoteConfigValues.getLtvInUsd().toString(),
                                filterKey = viewModel.paywallData?.filter
                            )

                            viewModel.sendProSuccessEvent()

                            // Controls are unlocked before the state change, so the screen is
                            // usable again if the paywall state was not listening.
                            enableControls()

                            handleUpgradeState()
                        }

                        PaywallEvent.Restore -> {
                            viewModel.cosplayDataSource.logRestoreEvent(
                                refSource = viewModel.paywallData?.ref,
                                paywallVariant = viewModel.paywallVariant,
                                productId = PayBoxInstance.getSubscriptionsFlow().first()
                                    ?.productId,
                                invoiceToken = PayBoxInstance.getSubscriptionsFlow().first()
                                    ?.invoiceToken,
                                ltvInUsd = viewModel.remoteConfigValues.getLtvInUsd().toString(),
                                filterKey = viewModel.paywallData?.filter
                            )

                            enableControls()

                            handleUpgradeState()
                        }

                        // Refresh and Back form a pair: Back locks the controls and shows the
                        // spinner, and Refresh undoes that.
                        PaywallEvent.Refresh -> {
                            enableControls()
                        }

                        PaywallEvent.Back -> {
                            disableControls()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.restoreStateFlow.collectLatest {
                    when (it) {
                        PaywallEvent2.Idle -> Unit
                        is PaywallEvent2.Finished -> {
                            if (it.success) {
                                // When products is null, the elvis branch unlocks the controls and
                                // leaves this emission early without touching the paywall state.
                                val isAvailable =
                                    viewModel.products?.isYearly(
                                        PayBoxInstance.getSubscriptionsFlow().first()?.productId
                                    ) ?: run {
                                        enableControls()
                                        return@collectLatest
                                    }

                                // Only a restored yearly subscription dismisses the paywall. Any
                                // other restored product unlocks the controls so the user can
                                // still buy.
                                if (isAvailable) {
                                    handleUpgradeState()
                                } else {
                                    enableControls()
                                }
                            } else {
                                enableControls()
                            }
                        }

                        // Close locks the controls and shows the spinner, the same as
                        // PaywallEvent.Back on the purchase flow.
                        PaywallEvent2.Close -> disableControls()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.billingStatusFlow.collectLatest {
                    when (it) {
                        Status.SUCCESS -> {
                            //nothing to do
                        }

                        // A billing failure always shows the billing error over the network error
                        // and turns the continue button into retry.
                        Status.ERROR -> {
                            binding?.circleProgressBar?.hide()
                            binding?.continueBtn?.text = getString(R.string.retry)

                            binding?.googleError?.show()
                            binding?.networkError?.hide()
                        }

                        Status.LOADING -> {
                            //nothing to do
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsStatusFlow.collectLatest {
                    when (it) {
                        Status.SUCCESS -> {
                            //nothing to do
                        }

                        Status.ERROR -> {
                            binding?.circleProgressBar?.hide()
                            binding?.continueBtn?.text = getString(R.string.retry)

                            // A billing error takes priority here as well. Otherwise the network
                            // error appears only while the offer is hidden, so a product error
                            // after prices were already shown keeps the offer on screen. A null
                            // binding yields null, and neither error view changes.
                            if (viewModel.billingStatusFlow.value == Status.ERROR) {
                                binding?.googleError?.show()
                                binding?.networkError?.hide()
                            } else {
                                val isVisible = binding?.firstOffer?.isVisible

                                if (isVisible == false) {
                                    binding?.googleError?.hide()
                                    binding?.networkError?.show()
                                }
                            }
                        }

                        Status.LOADING -> {
                            //nothing to do
                        }
                    }
                }
            }
        }

        binding?.run {
            continueBtnHolder.setOnClickListener(
                PurchaseClickListener(
                    fragment = this@PaywallUpgradeFragment
                )
            )

            cancelImage.setOnClickListener(
                SelectGenderClickListener(
                    fragment = this@PaywallUpgradeFragment,
                    kind = 1
                )
            )

            googleError.setOnRetryClickListener(
                PaywallLazyProvider(
                    this@PaywallUpgradeFragment,
                    0
                )
            )
        }
    }

    /**
     * Locks every interactive view and shows the spinner. enableControls is the exact inverse over
     * the same views, so a view added to one must be added to the other to keep them in step.
     */
    fun disableControls() {
        binding?.run {
            // isClickable is cleared along with isEnabled, so the holder's click listener cannot
            // fire while a purchase or restore is pending.
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false
            firstOffer.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBar.show()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }

    private fun enableControls() {
        binding?.run {
            continueBtnHolder.isEnabled = true
            continueBtnHolder.isClickable = true
            firstOffer.isEnabled = true
            cancelImage.isEnabled = true
            circleProgressBar.hide()
            termsofuse.isEnabled = true
            restore.isEnabled = true
            privacyPolicy.isEnabled = true
        }
    }

    /**
     * Moves the shared state only from PaywallListen to a new PaywallDismissed. Idle and
     * already-dismissed states are left as they are, so repeated calls from back, purchase and
     * restore have no further effect.
     */
    fun handleUpgradeState() {
        when (val state = activityViewModelLazy.value.paywallState.value) {
            is PaywallState.PAYWALL_DISSMISSED,
            PaywallState.PaywallIdle -> {
                //nothing to do
            }

            is PaywallState.PAYWALL_LISTEN -> {
                activityViewModelLazy.value.paywallState.value = PaywallState.PAYWALL_DISSMISSED(state.identifier)
            }
        }
    }
}
