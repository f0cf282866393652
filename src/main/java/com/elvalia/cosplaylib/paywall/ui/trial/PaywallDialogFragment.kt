/*
 * Shows a full-screen subscription paywall that reads its PaywallData from the fragment arguments,
 * logs open, close, success and completion events, and offers a yearly or weekly plan with an
 * optional trial, plus restore and legal links. The UI is driven by five flows on the
 * fragment-scoped view model: product results, purchase state, restore state, product status and
 * network status. Each flow is collected only while the fragment is started. Purchase and restore
 * loading lock the controls through disableViews, and failures unlock them through enableViews.
 * Successful outcomes go through handleArguments to finishWithResult, which may post a fragment
 * result and then navigates up. On dismissal, an active paywall state in the activity-scoped view
 * model is switched to dismissed.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.readPaywallData
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.logProClose
import com.elvalia.cosplaylib.paywall.ui.logPurchaseEvent
import com.elvalia.cosplaylib.paywall.ui.logPurchaseSuccessEvent
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import app.databinding2.PaywallDialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.cosplay.config.AiAvatarPaywallViewModel
import app.paywall.PaywallState
import state.PaywallEvent as PurchaseState
import state.PaywallEvent2 as RestoreState
import resources.CommonRes
import resources.StringRes
import resources.StyleRes

class PaywallDialogFragment : BaseDialogFragment<PaywallDialogBinding>() {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created lazily on the first
     * getViewModel call, so the base class and every handler below share one instance.
     */
    private val paywallViewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(this, viewModelFactory { initializer(PaywallDialogViewModelInitializer()) })[PaywallDialogViewModel::class.java]
    }
    /**
     * Activity-scoped so the paywall state outlives this dialog; onDismiss is the only place here
     * that writes to it.
     */
    private val parentViewModel: AiAvatarPaywallViewModel by activityViewModels()

    override val viewModel: PaywallDialogViewModel get() = paywallViewModel

    @JvmName("paywallViewModel")
    fun getViewModel(): PaywallDialogViewModel {
        return paywallViewModel
    }

    override fun createBinding(): PaywallDialogBinding =
        PaywallDialogBinding.inflate(layoutInflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as owner removes the callback when the fragment is destroyed.
        // Because it is enabled from the start, back presses are consumed here: they log a close
        // event and then leave through the same path as the cancel button.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                getViewModel().cosplayDataSource.logProClose(
                    getViewModel().paywallData?.ref,
                    getViewModel().paywallVariant,
                    getViewModel().paywallData?.filter
                )
                finishWithResult()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A nullable cast yields null instead of throwing when viewBinding is null, which is why
        // every access below uses a safe call.
        val paywallViewBinding = (viewBinding as PaywallDialogBinding?)
        paywallViewBinding?.premiumText?.text =
            getString(
                StringRes.cosplaylib_go_viral_cosplay,
                getString(StringRes.cosplaylib_app_identifier)
            )
        // The trial flag starts enabled to match the switch, which is checked further down.
        getViewModel().setTrialEnabled(true)

        paywallViewBinding?.paywallImage?.apply {
            Glide.with(requireContext())
                .load(CommonRes.paywall_avatar)
                .into(this)
        }

        // Above API level 33 the data is read through readPaywallData; on older levels it is read
        // through the Parcelable getter under the "destination" key. If neither finds data,
        // paywallData keeps whatever value it already had.
        if (Build.VERSION.SDK_INT > 33) {
            (readPaywallData(requireArguments()) as PaywallData?)?.let { data ->
                getViewModel().paywallData = data
            }
        } else {
            requireArguments().getParcelable<PaywallData>("destination")?.let {
                getViewModel().paywallData = it
            }
        }

        // This call must come after paywallData is loaded above; otherwise ref and filter would be
        // logged as null.
        getViewModel().cosplayDataSource.logProOpen(
            getViewModel().paywallData?.ref,
            getViewModel().paywallVariant,
            getViewModel().paywallData?.filter
        )

        getViewModel().cosplayDataSource.apply {
            logSimpleEvent(
                getViewModel().paywallData?.ref,
                getViewModel().paywallVariant,
                getViewModel().paywallData?.filter
            )
        }

        getViewModel().sendProViewEvent()

        paywallViewBinding?.trialSwitch?.setChecked(true)

        paywallViewBinding?.let {
            // Pads the root by the system bar insets so the full-screen content stays clear of the
            // status and navigation bars. The insets are returned unconsumed so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                it.root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                insets
            }
        }

        paywallViewBinding?.apply {
            // The switch drives both the trial flag and the selection: checked selects the first
            // offer and unchecked selects the second.
            trialSwitch.setOnCheckedListener { isChecked ->
                getViewModel().setTrialEnabled(isChecked)
                firstOfferLayout.isSelected = isChecked
                secondOfferLayout.isSelected = !isChecked
            }
            // Tapping an offer only moves the selection highlight and leaves the trial flag as it
            // was.
            firstOfferLayout.setOnClickListener {
                firstOfferLayout.isSelected = true
                secondOfferLayout.isSelected = false
            }
            secondOfferLayout.setOnClickListener {
                firstOfferLayout.isSelected = false
                secondOfferLayout.isSelected = true
            }
            restoreText.setOnClickListener {
                getViewModel().restorePurchases()
            }
            termsOfUseText.setOnClickListener(TermsOfUseClickListener(this@PaywallDialogFragment, this))
            privacyPolicyText.setOnClickListener(PrivacyPolicyClickListener(this@PaywallDialogFragment, this))
        }

        // Each collector restarts whenever the fragment returns to STARTED. collectLatest cancels
        // a handler that is still running when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            this@PaywallDialogFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().productsResult.collectLatest { productFetchResult ->
                    productFetchResult?.let {
                        // Null results are skipped. Only Success touches the UI; failures are
                        // shown through the productStatus and networkStatus collectors.
                        when (productFetchResult) {
                            is ProductFetchResult.Success -> {

                                // Only the first two products are kept, and getOrNull fills the
                                // gaps, so a one-product list becomes [p0, null].
                                getViewModel().productDetailsList = listOf(
                                    productFetchResult.productDetailData.products.getOrNull(0),
                                    productFetchResult.productDetailData.products.getOrNull(1)
                                )
                                // Placement depends on the period, not the index: a yearly product
                                // fills the first offer text and a weekly product fills the
                                // second. With [weekly, yearly], index 0 fills secondOfferDetail.
                                // A product that is neither yearly nor weekly, or a null entry, is
                                // skipped.
                                getViewModel().productDetailsList?.forEachIndexed { index, productDetailItem ->
                                    if (productDetailItem != null && getViewModel().products?.isYearly(productDetailItem.productId) == true) {
                                        (viewBinding as PaywallDialogBinding?)?.firstOfferDetail?.text =
                                            getString(
                                                StringRes.cosplaylib_purchase_product_title,
                                                productDetailItem.productFormattedPrice,
                                                getString(StringRes.cosplaylib_year)
                                            )
                                    } else if (productDetailItem != null && getViewModel().products?.isWeekly(productDetailItem.productId) == true) {
                                        (viewBinding as PaywallDialogBinding?)?.secondOfferDetail?.text =
                                            getString(
                                                StringRes.cosplaylib_purchase_product_title,
                                                productDetailItem.productFormattedPrice,
                                                getString(StringRes.cosplaylib_week)
                                            )
                                    }
                                }

                                (viewBinding as PaywallDialogBinding?)?.apply {
                                    // Once prices arrive, the offers and switch are revealed and
                                    // the spinner and both error views are hidden.
                                    firstOfferLayout?.show()
                                    secondOfferLayout?.show()
                                    switchHolder?.show()
                                    continueButton?.text =
                                        getString(StringRes.cosplaylib_start_free_trial)
                                    circleProgressBarInf?.hide()
                                    googleErrorView?.hide()
                                    networkErrorText?.hide()
                                    errorGroup?.show()
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PaywallDialogFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().purchaseStateFlow.collectLatest { purchaseState ->
                    when (purchaseState) {
                        // Failed unlocks the controls so the user can try again, and Loading locks
                        // them for the duration of the purchase.
                        PurchaseState.Refresh -> enableViews()
                        PurchaseState.Ignored -> {}
                        PurchaseState.Restore -> {
                            // Each first() call suspends until subscriptionFlow emits and then
                            // takes that single value. The product id and the token are read by
                            // two separate collections.
                            getViewModel().cosplayDataSource.logPurchaseEvent(
                                getViewModel().paywallData?.ref,
                                getViewModel().paywallVariant,
                                PayBoxInstance.subscriptionFlow().first()?.productId,
                                PayBoxInstance.subscriptionFlow().first()?.purchaseToken,
                                getViewModel().remoteConfigValues.ltvInUsd.toString(),
                                getViewModel().paywallData?.filter
                            )
                            // onPurchaseSuccess runs before handleArguments, which closes the
                            // dialog.
                            getViewModel().sendProSuccessEvent()
                            handleArguments()
                        }
                        PurchaseState.Back -> disableViews()
                        // Completed logs its own event and closes the dialog, but unlike Success
                        // it does not call onPurchaseSuccess.
                        PurchaseState.Purchase2 -> {
                            getViewModel().cosplayDataSource.logPurchaseSuccessEvent(
                                getViewModel().paywallData?.ref,
                                getViewModel().paywallVariant,
                                PayBoxInstance.subscriptionFlow().first()?.productId,
                                PayBoxInstance.subscriptionFlow().first()?.purchaseToken,
                                getViewModel().remoteConfigValues.ltvInUsd.toString(),
                                getViewModel().paywallData?.filter
                            )
                            handleArguments()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PaywallDialogFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().restoreStateFlow.collectLatest { restoreState ->
                    when (restoreState) {
                        RestoreState.Idle -> {}
                        RestoreState.Close -> disableViews()
                        is RestoreState.Finished -> {
                            // A successful restore closes the dialog; a failed one only unlocks
                            // the controls and keeps the paywall open.
                            if (restoreState.isSuccessful) {
                                handleArguments()
                            } else {
                                enableViews()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PaywallDialogFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().billingStatusFlow.collectLatest { status ->
                    when (status) {
                        Status.SUCCESS, Status.LOADING -> {}
                        // A failed product fetch replaces the spinner with the store error view,
                        // whose retry calls fetchProducts. The continue button text changes to the
                        // retry label.
                        Status.ERROR -> {
                            (viewBinding as PaywallDialogBinding?)?.circleProgressBarInf?.hide()
                            (viewBinding as PaywallDialogBinding?)?.continueButton?.text =
                                getString(StringRes.retry)
                            (viewBinding as PaywallDialogBinding?)?.googleErrorView?.show()
                            (viewBinding as PaywallDialogBinding?)?.networkErrorText?.hide()
                            (viewBinding as PaywallDialogBinding?)?.errorGroup?.invisible()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PaywallDialogFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().productsStatusFlow.collectLatest { status ->
                    when (status) {
                        Status.SUCCESS, Status.LOADING -> {}
                        Status.ERROR -> {
                            (viewBinding as PaywallDialogBinding?)?.circleProgressBarInf?.hide()
                            (viewBinding as PaywallDialogBinding?)?.continueButton?.text =
                                getString(StringRes.retry)
                            // A failed product fetch keeps showing its own error view
                            if (getViewModel().billingStatusFlow.value == Status.ERROR) {
                                (viewBinding as PaywallDialogBinding?)?.googleErrorView?.show()
                                (viewBinding as PaywallDialogBinding?)?.networkErrorText?.hide()
                                (viewBinding as PaywallDialogBinding?)?.errorGroup?.invisible()
                            } else {
                                // The network error text is shown only while the offers are still
                                // hidden. Example: if prices have already loaded and the
                                // connection then drops, the offers stay on screen and no error
                                // appears.
                                val firstOfferLayout = (viewBinding as PaywallDialogBinding?)?.firstOfferLayout
                                if (firstOfferLayout != null && !firstOfferLayout.isVisible()) {
                                    (viewBinding as PaywallDialogBinding?)?.googleErrorView?.hide()
                                    (viewBinding as PaywallDialogBinding?)?.networkErrorText?.show()
                                    (viewBinding as PaywallDialogBinding?)?.errorGroup?.show()
                                }
                            }
                        }
                    }
                }
            }
        }

        // The activity is passed to purchase; the result comes back through the purchaseState
        // collector above.
        paywallViewBinding?.continueButtonHolder?.setOnClickListener {
            // The selected first offer is the yearly product, the second the weekly one.
            getViewModel().productDetailsList?.firstOrNull {
                getViewModel().products?.isYearly(it?.productId) == paywallViewBinding.firstOfferLayout.isSelected
            }?.let { getViewModel().purchaseProduct(requireActivity(), it) }
        }

        paywallViewBinding?.cancelImage?.setOnClickListener {
            finishWithResult()
        }

        // Retry only starts a new fetch; the productsResult and productStatus collectors then
        // update the screen.
        paywallViewBinding?.googleErrorView?.setOnRetryClickListener {
            getViewModel().reload()
        }

    }

    /**
     * Mirrors disableViews, so the two must list the same controls; a control missing from one of
     * them would stay locked or unlocked after a purchase or restore.
     */
    private fun enableViews() {
        (viewBinding as PaywallDialogBinding?)?.apply {
            continueButtonHolder.isEnabled = true
            continueButtonHolder.isClickable = true
            trialSwitch.isEnabled = true
            secondOfferLayout.isEnabled = true
            firstOfferLayout.isEnabled = true
            cancelImage.isEnabled = true
            circleProgressBarInf.hide()
            termsOfUseText.isEnabled = true
            restoreText.isEnabled = true
            privacyPolicyText.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the style in onCreate, before the dialog is built, makes the full-screen theme
        // apply to it.
        setStyle(STYLE_NORMAL, StyleRes.FullScreenDialog)
    }

    /**
     * Locks every interactive control and shows the spinner while a purchase or restore is
     * loading.
     */
    fun disableViews() {
        (viewBinding as PaywallDialogBinding?)?.apply {
            continueButtonHolder.isEnabled = false
            continueButtonHolder.isClickable = false
            trialSwitch.isEnabled = false
            secondOfferLayout.isEnabled = false
            firstOfferLayout.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.show()
            termsOfUseText.isEnabled = false
            restoreText.isEnabled = false
            privacyPolicyText.isEnabled = false
        }
    }

    /**
     * Re-reads the arguments the same way onViewCreated does. Every branch ends in
     * finishWithResult, so the dialog closes whether or not data is found.
     */
    fun handleArguments() {

        if (Build.VERSION.SDK_INT > 33) {
            val data = readPaywallData(requireArguments()) as PaywallData?

            if (data != null) {
                finishWithResult()
            } else {
                finishWithResult()
            }
        } else {
            val data = requireArguments().getParcelable<PaywallData>("destination")
            if (data != null) {
                finishWithResult()
            } else {
                finishWithResult()
            }
        }
    }

    /**
     * For the "onboarding" and "sessionStart" refs, a result of true is posted under the
     * "Fragment_REQUEST_HOME_RESULT" key before navigating up, so a listener registered on that
     * key receives it. Any other ref, including a null paywallData, just navigates up.
     */
    fun finishWithResult() {
        // Pass data to the calling fragment
        if (getViewModel().paywallData?.ref == "onboarding" || getViewModel().paywallData?.ref == "sessionStart") {

            setFragmentResult(
                "Fragment_REQUEST_HOME_RESULT",
                bundleOf("Fragment_REQUEST_HOME_RESULT" to true)
            )
            findNavController().navigateUp()

        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Only PaywallActive is changed, to a new PaywallDismissed. Idle and already-dismissed states
     * are left as they are, so dismissing again does not assign a new state.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // An active paywall is marked as dismissed
        when (parentViewModel.paywallState.value) {
            PaywallState.PaywallIdle -> {}
            is PaywallState.PAYWALL_DISSMISSED -> {}
            is PaywallState.PAYWALL_LISTEN -> {
                parentViewModel.paywallState.value = PaywallState.PAYWALL_DISSMISSED(
                    (parentViewModel.paywallState.value as PaywallState.PAYWALL_LISTEN).identifier
                )
            }
        }
    }

}
