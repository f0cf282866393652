/*
 * Shows a full-screen paywall dialog for the AI-avatar upload steps: it fills the image and text
 * from the navigation arguments, logs open and back events through the view model, and wires each
 * control to a listener object. Controls are enabled only when a subscriptions emission arrives
 * while the billing client reports itself connected, and disableControls reverses that by showing
 * the progress spinner. When the purchases flow emits a non-empty list, navigateResult copies the
 * upload argument with the current subscription's product id and invoice token and passes it, with
 * the correlation id, to activityListener. paywallData is read from the "destination" argument
 * before the open events are logged, since those events read its ref and filter.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import app.databinding2.PaywallDialogStepsBinding
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.visible
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resources.R

class PaywallDialogStepsFragment : BaseDialogFragment<PaywallDialogStepsBinding>() {

    /**
     * Created lazily, so the provider is first consulted when viewModel is read, and it is scoped
     * to this fragment rather than the activity.
     */
    private val paywallViewModel by lazy {
        ViewModelProvider(this, viewModelFactory { initializer(PaywallDialogViewModelInitializer()) })[PaywallDialogViewModel::class.java]
    }

    override val viewModel: PaywallDialogViewModel
        get() = paywallViewModel

    @JvmName("paywallViewModel")
    fun getViewModel(): PaywallDialogViewModel = paywallViewModel

    /**
     * Reads the first value of the subscriptions flow once for each field. If that value is null,
     * both fields on the copied argument become null. The arguments bundle is read again for the
     * correlation id, so requireArguments must still succeed when the coroutine resumes.
     */
    fun navigateResult() {
        CoroutineScope(Dispatchers.Main).launch {

            val uploadArg: UploadBaseArg =
                PaywallDialogStepsFragmentArgs.fromBundle(requireArguments()).uploadArg
            // first() suspends until the flow emits, so nothing is delivered until a subscription
            // value is available.
            val productId = PayBoxInstance.getSubscriptionsFlow().first()?.productId
            val invoiceToken = PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken
            val uploadSaveArgsV2 = uploadArg.copy(
                invoiceToken = invoiceToken ?: null,
                productId = productId ?: null,
            )

            // When activityListener is null, no result is delivered.
            activityListener?.onResult(
                uploadSaveArgsV2,
                PaywallDialogStepsFragmentArgs.fromBundle(requireArguments()).correlationId
            )


        }
    }

    override fun createBinding(): PaywallDialogStepsBinding {
        return PaywallDialogStepsBinding.inflate(layoutInflater)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with the fragment as lifecycle owner, so the callback is only active while
        // the fragment is started and is removed when it is destroyed. It logs a back event with
        // the current paywall data and variant before popping the back stack.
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
        // The dialog style must be set before the dialog is created, which is why it happens in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // The headline string takes the app identifier string as its format argument.
            premiumExp.text =
                getString(
                    R.string.cosplaylib_go_viral_cosplay,
                    getString(R.string.cosplaylib_app_identifier)
                )
        }



        // Trial starts enabled, and customSwitch is likewise set checked further down.
        viewModel.setTrialEnabled(true)


        // The typed getParcelable overload is only used above API 33
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // If "destination" is absent, paywallData keeps whatever value the view model already
            // held.
            requireArguments().getParcelable("destination", PaywallData::class.java)?.let {
                viewModel.paywallData = it
            }
        } else {
            requireArguments().getParcelable<PaywallData>("destination")?.let {
                viewModel.paywallData = it
            }
        }

        // Logged after paywallData is assigned, so ref and filter come from the arguments. With no
        // "destination" argument and no earlier value, both are null.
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

        // Also sent again from the googleError retry listener below.
        viewModel.sendProViewEvent()

        // Path "wellaRia" with collectionId "pokemon" loads a bundled drawable. Otherwise, a
        // face-swap collection's paywall_asset is loaded, with a placeholder shown until it
        // arrives. With no collection, the default avatar drawable is used.
        binding?.paywallImage?.let { imageView ->
            if (PaywallDialogStepsFragmentArgs.fromBundle(requireArguments()).uploadArg.path == "wellaRia" &&
                PaywallDialogStepsFragmentArgs.fromBundle(requireArguments()).uploadArg.collectionId == "pokemon"
            ) {
                Glide.with(requireContext())
                    .load(R.drawable.paywall_pokemon)
                    .into(imageView)


            } else {

                val collection: GalbeRioCollection? =
                    PaywallDialogStepsFragmentArgs.fromBundle(requireArguments()).uploadArg.galbeRioCollection

                if (collection != null) {
                    Glide.with(requireContext())
                        .load(collection.paywall_asset)
                        .placeholder(R.drawable.paywall_place_holder)
                        .into(imageView)
                } else {
                    Glide.with(requireContext())
                        .load(R.drawable.paywall_avatar)
                        .into(imageView)
                }
            }


        }



        binding?.customSwitch?.setChecked(true)

        // Attached to the root view, so the listener receives the dialog's window insets.
        binding?.let {
            PaywallInsetsListener(it).apply {
                ViewCompat.setOnApplyWindowInsetsListener(view, this)
            }
        }

        binding?.run {
            customSwitch.setOnCheckedListener(PurchaseSwitchListener(this@PaywallDialogStepsFragment, this))

            firstOffer.setOnClickListener(PaywallCloseClickListener(this, 0))

            secondOffer.setOnClickListener(PaywallCheckClickListener(this))

            restore.setOnClickListener(RestoreClickListener(this@PaywallDialogStepsFragment, this))

            termsofuse.setOnClickListener(
                TermsOfUseClickListener(
                    this@PaywallDialogStepsFragment,
                    this
                )
            )

            privacyPolicy.setOnClickListener(
                PrivacyPolicyClickListener(
                    this@PaywallDialogStepsFragment,
                    this
                )
            )
        }


        // On every subscriptions emission, controls are enabled only if the billing client is
        // connected; otherwise they keep their current state. collectLatest cancels the handling
        // of an older emission when a new one arrives. The inner launch runs in the view lifecycle
        // scope, so collectLatest does not cancel it.
        viewLifecycleOwner.lifecycleScope.launch {
            PayBoxInstance.getSubscriptionsFlow().collectLatest {
                if (PayBoxInstance.getBillingServiceInstance()?.isBillingClientConnected() == true) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        enableControls(this@PaywallDialogStepsFragment)
                    }
                }
            }
        }


        // Each non-empty purchases emission calls navigateResult again while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            PayBoxInstance.getPurchasesFlow().collectLatest { purchases ->
                if (purchases.isNotEmpty()) {
                    navigateResult()
                }
            }
        }


        // Values from the view model are applied directly as View visibility constants.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bottomErrorTextVisibility.collectLatest {
                binding?.bottomText?.visibility = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.restoreTextVisibility.collectLatest {
                binding?.restore?.visibility = it
            }
        }

        // When notSureEnabled is true, tvNotSure becomes visible after 5000 ms. The delay runs in
        // the view lifecycle scope, so it is cancelled if the view is destroyed first. A later
        // false value does not hide the view again.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.notSureEnabled.collectLatest { enabled ->

                if (enabled) {

                    binding?.tvNotSure?.let {
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(5000)

                            it.visibility = View.VISIBLE
                        }
                    }


                }
            }
        }

        binding?.continueBtnHolder?.setOnClickListener(
            PaywallStepsClickListener(
               this@PaywallDialogStepsFragment,
               0
            )
        )

        binding?.cancelImage?.setOnClickListener(
            PaywallClickListener(
               this@PaywallDialogStepsFragment,
               0
            )
        )

        binding?.googleError?.setOnRetryClickListener {
            viewModel.sendProViewEvent()
        }

        // The products, their status and the purchase and restore outcomes, while the view is started.
        viewLifecycleOwner.lifecycleScope.launch { observeBaseEventsLifecycle() }
        viewLifecycleOwner.lifecycleScope.launch { observeStatusWhenStarted() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.purchaseStateFlow.collectLatest { handlePaywallEvent(it) } }
        viewLifecycleOwner.lifecycleScope.launch { observeEventsWhenStarted() }

    }

    fun enableControls() = enableControls(this)

    companion object {

        /**
         * Takes the fragment explicitly because it lives in the companion object. It does nothing
         * when the binding is null, and it hides the progress spinner that disableControls shows.
         */
        @JvmStatic
        fun enableControls(fragment: PaywallDialogStepsFragment) {
            fragment.binding?.run {
                continueBtnHolder.apply {
                    isEnabled = true
                    isClickable = true
                }
                customSwitch.isEnabled = true
                secondOffer.isEnabled = true
                firstOffer.isEnabled = true
                cancelImage.isEnabled = true
                circleProgressBarInf.gone()
                termsofuse.isEnabled = true
                restore.isEnabled = true
                privacyPolicy.isEnabled = true
            }
        }
    }

    /**
     * Mirrors enableControls. It disables every control, including the clickability of
     * continueBtnHolder, and shows the spinner until a subscriptions emission with a connected
     * billing client enables them again.
     */
    fun disableControls() {
        binding?.run {
            continueBtnHolder.apply {
                isEnabled = false
                isClickable = false
            }
            customSwitch.isEnabled = false
            secondOffer.isEnabled = false
            firstOffer.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.visible()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }
}
