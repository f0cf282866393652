/*
 * Shows a full-screen yearly special-offer paywall dialog and keeps its views in step with state
 * held in PaywallDialogViewModel. onViewCreated sets the variant and reads the navigation argument
 * before logging the open and view events, so those logs carry the ref and filter. It then starts
 * five collectors, for products, purchase, restore, billing status and products status, each tied
 * to the view lifecycle. Purchase and restore events lock the screen through disableButtons and
 * unlock it through enableButtons, which stay exact mirrors. The dialog closes by popping the
 * navigation back stack after a purchase, a restore, a successful yearly restore or a back press.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallUpgradeActionClickListener
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallUpgradeClickListener
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logPurchaseSuccessEvent
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import app.databinding2.PaywallUpgradeDialogBinding
import app.extensions.getParcelableCompat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resources.CommonRes
import resources.StringRes
import resources.StyleRes
import state.PaywallEvent
import state.PaywallEvent2 as RestoreEvent

/**
 * The view model is created lazily from this fragment's own ViewModelProvider, so it survives
 * configuration changes but is not shared with other destinations.
 */
class PaywallUpgradeDialogFragment : BaseDialogFragment<PaywallUpgradeDialogBinding>() {
    override val viewModel: PaywallDialogViewModel by lazy {
        PaywallLazyFactory(this, 0)() as PaywallDialogViewModel
    }

    override fun createBinding(): PaywallUpgradeDialogBinding {
        return PaywallUpgradeDialogBinding.inflate(
            layoutInflater
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with the fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed; while active it records the back event with the current ref,
        // variant and filter, then leaves the dialog.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.cosplayDataSource.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.paywallVariant,
                        viewModel.paywallData?.filter
                    )
                    findNavController().popBackStack()
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or the full-screen theme would
        // not apply.
        setStyle(STYLE_NORMAL, StyleRes.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Trial is switched on before any product data arrives, so the view model's purchase logic
        // starts in trial mode for this screen.
        viewModel.setTrialEnabled(true)
        binding?.paywallImagePacket?.run {
            Glide.with(requireContext()).load(CommonRes.gift).into(this)
        }

        // The variant must be assigned before the log calls below, since every event from this
        // screen reports it.
        viewModel.paywallVariant = "yearlySpecialOffer"
        binding?.firstRadio?.isChecked = true

        //arguman varsa al
        requireArguments().getParcelableCompat<PaywallData>("destination", PaywallData::class.java)
            ?.let {
                viewModel.paywallData = it
            }

        // If no PaywallData argument was passed, the open and view events are logged with null ref
        // and filter.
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

        binding?.run {
            // Applies system-bar insets as root padding so content is not drawn under the status
            // or navigation bars; the insets are returned unconsumed so child views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                insets
            }
        }
        // set click listeners

        binding?.run {
            // Each listener receives both this fragment and the binding so it can reach view-model
            // state and views.
            restore.setOnClickListener(UpgradeRestoreClickListener(this@PaywallUpgradeDialogFragment, this))
            termsofuse.setOnClickListener(
                TermsOfUseClickListener(
                    this@PaywallUpgradeDialogFragment,
                    this
                )
            )
            privacyPolicy.setOnClickListener(
                PrivacyPolicyClickListener(
                    this@PaywallUpgradeDialogFragment,
                    this
                )
            )
        }

        // observers
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collection when the view drops below STARTED and restarts it
            // on return, so views are never touched while stopped; collectLatest cancels
            // unfinished work for an older value when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsResult.collectLatest { result ->
                    when (result) {
                        is ProductFetchResult.Success -> {
                            val productDetailData = result.productDetailData
                            // Only the first two products are kept, and getOrNull puts null in a
                            // slot when fewer are returned, so the loop below must skip nulls.
                            viewModel.productDetailsList = listOf(
                                productDetailData.products.getOrNull(0),
                                productDetailData.products.getOrNull(1)
                            )

                            viewModel.productDetailsList?.forEach { product ->
                                if (product != null && viewModel.products?.isYearly(
                                        product.productId
                                    ) == true
                                ) {
                                    // The yearly price is turned into a per-week figure:
                                    // 29,990,000 micros gives 29,990,000 / 52 / 1,000,000 ≈
                                    // 0.5767, formatted as "0.58" with the default locale's
                                    // decimal sign and prefixed directly by priceCurrency with no
                                    // space.
                                    product.run {
                                        (priceAmountMicros / 52.0 / 1E6).let {
                                            val text = String.format("%.2f", it)
                                            val price = "$priceCurrency$text"
                                            binding?.firstOfferExp?.text =
                                                getString(
                                                    StringRes.cosplaylib_dash_seperator_space,
                                                    price,
                                                    getString(StringRes.cosplaylib_week)
                                                )
                                        }
                                    }
                                } else {
                                    // A weekly product shows its own formatted price with a
                                    // strikethrough over the whole text, to set it against the
                                    // cheaper weekly figure of the yearly offer.
                                    if (product != null && viewModel.products?.isWeekly(product.productId) == true) {

                                        product.run {
                                            val string = getString(StringRes.cosplaylib_week)
                                            val text = getString(
                                                StringRes.cosplaylib_dash_seperator_space,
                                                productFormattedPrice,
                                                string
                                            )
                                            val striked = SpannableStringBuilder(text)
                                            striked.setSpan(
                                                StrikethroughSpan(),
                                                0,
                                                text.length,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                            binding?.firstOfferDetail?.text = striked
                                        }

                                    }
                                }
                            }
                            // The offer is revealed and the error and progress views are cleared
                            // only on a successful fetch; other results leave the screen as it is.
                            binding?.firstOffer?.show()
                            binding?.continueBtn?.text = getString(StringRes.cosplaylib_btn_continue)
                            binding?.circleProgressBarInf?.hide()
                            binding?.googleError?.hide()
                            binding?.networkError?.hide()
                        }

                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest matters here because the Purchase2 and Restore branches suspend on
                // subscriptionsFlow.first(), and a newer event cancels that wait.
                viewModel.purchaseStateFlow.collectLatest { paywallEvent ->
                    when (paywallEvent) {
                        PaywallEvent.Ignored -> {
                            //do nothing
                        }

                        PaywallEvent.Back -> {
                            // A Back event locks the whole screen and shows the progress spinner
                            // until a later event unlocks it.
                            disableButtons()
                        }

                        PaywallEvent.Refresh -> {
                            enableButtons()
                        }

                        // Purchase2 reads the current subscription's product id and invoice token
                        // for the log and sends the ltv value as a string before unlocking the
                        // screen and leaving.
                        PaywallEvent.Purchase2 -> {


                            viewModel.cosplayDataSource.logPurchaseSuccessEvent(
                                viewModel.paywallData?.ref,
                                viewModel.paywallVariant,
                                PayBoxInstance.subscriptionsFlow.first()?.productId,
                                PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                                viewModel.remoteConfigValues.ltvInUsd.toString(),
                                viewModel.paywallData?.filter
                            )
                            enableButtons()
                            findNavController().popBackStack()
                        }

                        // Restore logs through logProPurchase and also sends the pro-success
                        // event, which Purchase2 does not do here.
                        PaywallEvent.Restore -> {
                            viewModel.cosplayDataSource.logPurchaseEvent(
                                viewModel.paywallData?.ref,
                                viewModel.paywallVariant,
                                PayBoxInstance.subscriptionsFlow.first()?.productId,
                                PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                                viewModel.remoteConfigValues.ltvInUsd.toString(),
                                viewModel.paywallData?.filter
                            )
                            viewModel.sendProSuccessEvent()
                            enableButtons()
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.restoreStateFlow.collectLatest { paywallEvent ->
                    when (paywallEvent) {
                        RestoreEvent.Idle -> {
                            //do nothing
                        }

                        RestoreEvent.Close -> {
                            disableButtons()
                        }

                        is RestoreEvent.Finished -> {
                            // A failed restore only unlocks the screen; a successful one closes
                            // the dialog only when the active subscription is yearly, and
                            // otherwise unlocks it so the user can still buy the offer.
                            if (!paywallEvent.isSuccess) {
                                enableButtons()
                            } else {
                                val products = viewModel.products
                                if (products != null) {
                                    if (!products.isYearly(
                                            PayBoxInstance.subscriptionsFlow.first()?.productId
                                        )
                                    ) {
                                        enableButtons()
                                    } else {
                                        findNavController().popBackStack()
                                    }
                                } else {
                                    // If the product catalogue has not loaded, the yearly check
                                    // cannot run, so the screen is simply unlocked.
                                    enableButtons()
                                }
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
                        Status.SUCCESS -> {
                        }

                        // A billing error replaces the continue label with a retry label and shows
                        // the billing error view in place of the network one.
                        Status.ERROR -> {
                            binding?.circleProgressBarInf?.hide()
                            binding?.continueBtn?.text = getString(StringRes.retry)
                            binding?.googleError?.show()
                            binding?.networkError?.hide()

                        }

                        Status.LOADING -> {
                            //do nothing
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
                        }

                        Status.ERROR -> {
                            binding?.circleProgressBarInf?.hide()
                            binding?.continueBtn?.text = getString(StringRes.retry)
                            // When both billing and products fail, the billing error wins;
                            // otherwise the network error appears only if no offer is shown yet,
                            // so a product refresh error never hides an offer already on screen.
                            if (viewModel.billingStatusFlow.value == Status.ERROR) {
                                binding?.googleError?.show()
                                binding?.networkError?.hide()
                            } else {
                                binding?.run {
                                    if (!firstOffer.isVisible()) {
                                        googleError.hide()
                                        networkError.show()
                                    }
                                }
                            }
                        }

                        Status.LOADING -> {
                            //do nothing
                        }
                    }
                }
            }
        }


        // The continue area and the cancel image get the shared upgrade listeners with the same
        // integer argument.
        binding?.continueBtnHolder?.setOnClickListener(PaywallUpgradeClickListener(this, 1))
        binding?.cancelImage?.setOnClickListener(PaywallUpgradeActionClickListener(this, 1))

        // Retry reloads cosplay, product and billing data together; the flows above then update
        // the screen as each result arrives.
        binding?.googleError?.setOnRetryClickListener {
            viewModel.reload()
        }
    }

    /**
     * Locks every interactive view and shows the spinner while an operation is in progress; any
     * view added to the screen must also be handled in enableButtons, or it stays disabled.
     */
    fun disableButtons() {
        binding?.run {
            continueBtnHolder.run {
                isEnabled = false
                // isClickable is cleared as well as isEnabled so the holder takes no taps while
                // locked.
                isClickable = false
            }
            firstOffer.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.show()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }

    }

    /**
     * Reverses disableButtons view for view and hides the spinner; it runs after failed restores
     * and before the dialog closes after a purchase.
     */
    private fun enableButtons() {
        binding?.run {
            continueBtnHolder.run {
                isEnabled = true
                isClickable = true
            }
            firstOffer.isEnabled = true
            cancelImage.isEnabled = true
            circleProgressBarInf.hide()
            termsofuse.isEnabled = true
            restore.isEnabled = true
            privacyPolicy.isEnabled = true
        }
    }
}
