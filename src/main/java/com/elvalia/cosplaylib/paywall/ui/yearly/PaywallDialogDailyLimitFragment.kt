/*
 * Shows a full-screen paywall dialog that prices a yearly plan per week and sets it against a
 * weekly plan priced per year. On view creation it copies the "destination" PaywallData argument
 * into the view model and logs the open. It then starts five collectors that run only while the
 * view is at least STARTED: product prices, purchase events, restore events, and two status flows
 * that turn the main button into a retry label on error. A purchase, or a restore of a yearly
 * subscription, pops the dialog and publishes true under "REQUEST_DAILY_LIMIT_RESULT". hideContent
 * and showContent lock and unlock the buttons and toggle the spinner around billing work.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallViewModelInitializer
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logRestoreEvent
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import app.databinding2.PaywallDailyLimitBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resources.R
import state.PaywallEvent
import state.PaywallEvent2 as RestoreEvent

/**
 * The base class fixes the binding and view model types and uses inflateBinding and viewModel to
 * build the screen.
 */
class PaywallDialogDailyLimitFragment :
    BaseDialogFragment<PaywallDailyLimitBinding>() {

    /**
     * The view model is scoped to this fragment through ViewModelProvider(this), so it is created
     * on first access and outlives view recreation.
     */
    private val viewModelLazy: Lazy<PaywallDialogViewModel> =
        lazy(PaywallViewModelInitializer(this, 1))

    override val viewModel: PaywallDialogViewModel
        get() = viewModelLazy.value

    override fun createBinding(): PaywallDailyLimitBinding {
        return PaywallDailyLimitBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with the fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed. Because it starts enabled, it replaces the default back
        // behaviour while this dialog exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back is logged with the paywall data set in onViewCreated. If back is
                    // pressed before that data is set, ref and filter are null.
                    viewModel.cosplayDataSource.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.paywallVariant,
                        viewModel.paywallData?.filter
                    )
                    // Leaves the dialog without setting a fragment result, so no
                    // "REQUEST_DAILY_LIMIT_RESULT" is published on back.
                    findNavController().navigateUp()
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent, title-less theme lets the dialog draw over the screen beneath it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Matching the parent in both directions makes the dialog window fill the screen instead
        // of wrapping its content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are set before any logging below so that every event carries the "upgradeSteps"
        // variant.
        viewModel.setTrialEnabled(true)
        viewModel.paywallVariant = "upgradeSteps"

        // Both branches read the same "destination" key. The first uses the typed getParcelable
        // overload. If the argument is absent, the view model keeps its previous paywallData.
        if (Build.VERSION.SDK_INT > 33) {
            val paywallData = requireArguments().getParcelable(
                "destination",
                PaywallData::class.java
            )
            paywallData?.let { viewModel.paywallData = it }
        } else {
            requireArguments().getParcelable<PaywallData>(
                "destination"
            )?.let { viewModel.paywallData = it }
        }

        viewModel.cosplayDataSource.logProOpen(viewModel.paywallData?.ref,
            viewModel.paywallVariant, viewModel.paywallData?.filter)

        viewModel.cosplayDataSource.logSimpleEvent(
            ref = viewModel.paywallData?.ref,
            variant = viewModel.paywallVariant,
            filter = viewModel.paywallData?.filter,
        )
        viewModel.sendProViewEvent()

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so emissions are only handled while the view is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsResult.collectLatest { state ->
                    if (state is ProductFetchResult.Success) {
                        // Only the first two fetched products are used. listOfNotNull drops
                        // missing entries, so a fetch with fewer products yields a shorter list.
                        viewModel.productDetailsList = listOfNotNull(
                            state.productDetailData.products.getOrNull(0),
                            state.productDetailData.products.getOrNull(1),
                        )

                        // Each product is tested as yearly first, then as weekly. A product that
                        // matches neither leaves both labels unchanged.
                        viewModel.productDetailsList?.forEachIndexed { _, it ->

                            if (it?.let { viewModel.products?.isYearly(it.productId) } == true
                            ) {
                                // Yearly price expressed per week
                                val priceValue = it.priceAmountMicros / 52.0 / 1E6

                                // The currency code is prefixed with no space, and the two-decimal
                                // format follows the default locale. For example, 52,000,000
                                // micros gives 52,000,000 / 52 / 1,000,000 = 1.0, shown as the
                                // currency code followed by "1.00".
                                val price =
                                    it.priceCurrency + "%.2f".format(priceValue)

                                // The per-week figure is inserted into the upgrade string on the
                                // main button.
                                val btnPrice = getString(R.string.cosplaylib_upgrade_for, price)
                                binding?.continueBtn2?.text = btnPrice
                            } else if (it?.let { viewModel.products?.isWeekly(it.productId) } == true
                            ) {

                                // Weekly price expressed per year, shown struck through
                                val price =
                                    "%.2f".format(it.priceAmountMicros.toDouble() * 52 / 1E6)

                                // For example, 2,990,000 micros gives 2,990,000 × 52 / 1,000,000 =
                                // 155.48. The currency and amount are wrapped in strike tags, so
                                // legacy HTML parsing renders the weekly plan's yearly cost
                                // crossed out.
                                binding?.continueBtnExp?.text =
                                    HtmlCompat.fromHtml(
                                        getString(
                                            R.string.cosplaylib_instead_of_price,
                                            "<strike>" + it.priceCurrency + price + "</strike>",
                                        ),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                                    )
                            }
                        }
                        // The spinner is hidden here only after a successful fetch. Errors are
                        // handled by the status collectors further down.
                        binding?.circleProgressBarInf?.hide()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the handling of the previous event when a new one arrives.
                // That includes the suspending subscription reads in the Restore and Purchase
                // branches.
                viewModel.purchaseStateFlow.collectLatest { state ->
                    when (state) {
                        // Back locks the buttons and shows the spinner, Refresh unlocks them, and
                        // Ignored changes nothing.
                        PaywallEvent.Back -> hideContent()
                        PaywallEvent.Ignored -> {}
                        PaywallEvent.Refresh -> showContent()
                        // The product id and invoice token come from the first value of the
                        // subscriptions flow. The logged value is the remote-config lifetime value
                        // in USD, as text.
                        PaywallEvent.Restore -> {
                            viewModel.cosplayDataSource.logRestoreEvent(
                                ref = viewModel.paywallData?.ref,
                                variant = viewModel.paywallVariant,
                                purchaseId = PayBoxInstance.subscriptionsFlow.first()?.productId,
                                orderId = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                                value = viewModel.remoteConfig.ltvInUsd.toString(),
                                filter = viewModel.paywallData?.filter,
                            )
                            showContent()
                            findNavController().navigateUp()
                            // Publishes true under the "REQUEST_DAILY_LIMIT_RESULT" key, which is
                            // also the bundle key, for whoever listens on it.
                            setFragmentResult(
                                "REQUEST_DAILY_LIMIT_RESULT",
                                bundleOf(
                                    "REQUEST_DAILY_LIMIT_RESULT" to true
                                ),
                            )
                        }
                        // Same steps as Restore, except that the pro success event is also sent
                        // before the dialog closes.
                        PaywallEvent.Purchase -> {
                            viewModel.cosplayDataSource.logPurchaseEvent(
                                ref = viewModel.paywallData?.ref,
                                paywallVariant = viewModel.paywallVariant,
                                productId = PayBoxInstance.subscriptionsFlow.first()?.productId,
                                invoiceToken = PayBoxInstance.subscriptionsFlow.first()?.invoiceToken,
                                ltvInUsd = viewModel.remoteConfig.ltvInUsd.toString(),
                                filterName = viewModel.paywallData?.filter,
                            )
                            viewModel.sendProSuccessEvent()
                            showContent()
                            findNavController().navigateUp()
                            setFragmentResult(
                                "REQUEST_DAILY_LIMIT_RESULT",
                                bundleOf(
                                    "REQUEST_DAILY_LIMIT_RESULT" to true
                                ),
                            )
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.restoreStateFlow.collectLatest { event ->
                    when (event) {
                        // Close locks the buttons while a restore runs, and Finished decides
                        // whether to leave.
                        RestoreEvent.Close -> hideContent()
                        is RestoreEvent.Finished -> {
                            // A failed restore unlocks the buttons so the user can act again.
                            if (event.success.not()) {
                                showContent()
                            } else {
                                // A successful restore closes the dialog only if the current
                                // subscription is yearly. A null product id or a non-yearly plan
                                // keeps the dialog open with its buttons unlocked.
                                if (viewModel.products?.isYearly(PayBoxInstance.subscriptionsFlow.first()?.productId) == true) {
                                    findNavController().navigateUp()
                                    setFragmentResult(
                                        "REQUEST_DAILY_LIMIT_RESULT",
                                        bundleOf(
                                            "REQUEST_DAILY_LIMIT_RESULT" to true
                                        ),
                                    )
                                } else {
                                    showContent()
                                }
                            }
                        }
                        RestoreEvent.Idle -> Unit
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.billingStatusFlow.collectLatest { state ->
                    when (state) {
                        // A billing error stops the spinner and replaces the price label on the
                        // main button with the retry string.
                        Status.ERROR -> {
                            binding?.circleProgressBarInf?.hide()
                            binding?.continueBtn2?.text =
                                getString(
                                    R.string.retry,
                                )
                        }
                        Status.SUCCESS -> Unit
                        Status.LOADING -> Unit
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsStatusFlow.collectLatest { state ->
                    when (state) {
                        // Product-fetch errors are handled exactly like billing errors. SUCCESS
                        // and LOADING change nothing, because prices are filled in by the products
                        // collector.
                        Status.ERROR -> {
                            binding?.circleProgressBarInf?.hide()
                            binding?.continueBtn2?.text =
                                getString(
                                    R.string.retry,
                                )
                        }
                        Status.SUCCESS -> Unit
                        Status.LOADING -> Unit
                    }
                }
            }
        }

        // The click target is the whole button holder, which is the same view that hideContent and
        // showContent enable and disable.
        binding?.continueBtnHolder?.setOnClickListener(
            PaywallDailyLimitClickListener(
                fragment = this,
            ),
        )

        binding?.tryLater?.setOnClickListener(
            DailyLimitClickListener(
                this,
            ),
        )
    }

    /**
     * Public, unlike showContent. Disabling the holder and the try-later button blocks further
     * taps while the spinner shows.
     */
    fun hideContent() {
        binding?.continueBtnHolder?.isEnabled = false
        binding?.continueBtnHolder?.isClickable = false
        binding?.tryLater?.isEnabled = false
        binding?.circleProgressBarInf?.show()
    }

    /**
     * Exact reverse of hideContent. It runs on Refresh, on a failed or non-yearly restore, and
     * just before the dialog closes after a purchase or restore.
     */
    private fun showContent() {
        binding?.continueBtnHolder?.isEnabled = true
        binding?.continueBtnHolder?.isClickable = true
        binding?.tryLater?.isEnabled = true
        binding?.circleProgressBarInf?.hide()
    }
}
