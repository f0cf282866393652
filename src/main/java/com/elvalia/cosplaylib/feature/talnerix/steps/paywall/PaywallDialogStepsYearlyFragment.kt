/*
 * Shows a full-screen yearly-subscription paywall dialog for the AI avatar flow and reports the
 * chosen upload arguments back through a listener. On view creation it reads the paywall data from
 * the arguments, logs the open events, picks a header image, and wires the buttons to the
 * fragment-scoped PaywallDialogViewModel. Several view-model flows, collected for the life of the
 * view, switch the controls between enabled and disabled and show error views. Every action that
 * can take time disables the controls first and relies on those flows to enable them again. A
 * successful purchase or the close button ends in navigateResult, which attaches the current
 * subscription's product id and token to the upload arguments.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.logProClose
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.hideProgressIndicator
import com.elvalia.cosplaylib.uimodule.extensions.showProgressIndicator
import com.elvalia.payboxlib.PayBoxInstance
import cosplaylib.R
import app.databinding2.PaywallYearlyBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import shared.AiAvatarsSharedViewModel

class PaywallDialogStepsYearlyFragment :
    BaseDialogFragment<PaywallYearlyBinding>() {

    /**
     * Scoped to this fragment rather than the activity, so the paywall state is dropped with the
     * dialog; it is built lazily on first access, which happens after attach.
     */
    private val viewModelLazy = lazy(PaywallViewModelInitializer(this, 0))
    override val viewModel: PaywallDialogViewModel
        get() = viewModelLazy.value

    /**
     * Activity-scoped, so it is the same instance that other steps of the avatar flow get.
     */
    private val sharedViewModel: AiAvatarsSharedViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as owner removes the callback when the fragment is
        // destroyed; because it is created enabled, it takes back presses from the activity while
        // attached, logging a back event before navigating.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    // paywall back
                    viewModel.cosplayDataSource.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.paywallVariant,
                        viewModel.paywallData?.filter,
                    )

                    findNavController().popBackStack()
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, or the full-screen
        // theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun createBinding(): PaywallYearlyBinding {
        return PaywallYearlyBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding?.premiumExp?.let {
            it.text = getString(
                R.string.cosplaylib_go_viral_cosplay,
                getString(R.string.cosplaylib_app_identifier),
            )
        }

        viewModel.setTrialEnabled(false)

        viewModel.paywallVariant = "aiAvatarPaywall"

        // Either branch leaves paywallData null when the arguments carry nothing, and the log
        // calls below then receive null ref and filter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            requireArguments().toPaywallData()?.let { destination ->
                viewModel.paywallData = destination
            }
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<PaywallData>("destination")?.let { destination ->
                viewModel.paywallData = destination
            }
        }

        // Runs after paywallData and paywallVariant are set so these events carry the ref, filter
        // and the "aiAvatarPaywall" variant.
        viewModel.cosplayDataSource.logProOpen(
            viewModel.paywallData?.ref,
            viewModel.paywallVariant,
            viewModel.paywallData?.filter,
        )

        viewModel.cosplayDataSource.logSimpleEvent(
            viewModel.paywallData?.ref,
            viewModel.paywallVariant,
            viewModel.paywallData?.filter,
        )

        viewModel.sendProViewEvent()

        binding?.paywallImage?.let { paywallImage ->
            when {
                // Only path "wellaRia" together with collectionId "pokemon" picks the bundled pokemon
                // image; path "wellaRia" with any other collection falls through to the face-swap or
                // default branch.
                PaywallDialogStepsYearlyFragmentArgs.fromBundle(requireArguments()).uploadArg.path == "wellaRia" &&
                    PaywallDialogStepsYearlyFragmentArgs.fromBundle(requireArguments()).uploadArg.collectionId == "pokemon" -> {
                    Glide.with(requireContext()).load(R.drawable.paywall_pokemon).into(paywallImage)
                }

                else -> {
                    val galbeRioCollection =
                        PaywallDialogStepsYearlyFragmentArgs.fromBundle(requireArguments()).uploadArg.galbeRioCollection
                    if (galbeRioCollection != null) {
                        // A remote paywall asset shows the placeholder drawable until Glide
                        // finishes loading it.
                        Glide.with(requireContext()).load(galbeRioCollection.paywall_asset)
                            .placeholder(R.drawable.paywall_place_holder).into(paywallImage)
                    } else {
                        Glide.with(requireContext()).load(R.drawable.paywall_avatar).into(paywallImage)
                    }
                }
            }
        }

        binding?.customSwitch?.apply {
            setChecked(true)
        }

        // keep the bottom content clear of the navigation bar
        binding?.let { paywallBinding ->
            ViewCompat.setOnApplyWindowInsetsListener(
                view,
            ) { _, windowInsetsCompat ->
                val insets = windowInsetsCompat.getInsets(
                    WindowInsetsCompat.Type.navigationBars(),
                )
                // Left, bottom and right margins follow the navigation bar, for example a 48px
                // bottom inset gives bottomText a 48px bottom margin.
                paywallBinding.bottomText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = insets.left
                    bottomMargin = insets.bottom
                    rightMargin = insets.right
                }
                // Returning the insets unchanged lets child views still receive them.
                windowInsetsCompat
            }
        }

        // Replaces the premiumExp text set above once the first subscription value arrives.
        putStrings()

        binding?.let { paywallBinding ->
            paywallBinding.customSwitch.setOnCheckedListener { isChecked ->
                viewModel.setTrialEnabled(isChecked)
            }
            // The two offers act as a radio group by hand: each click checks its own radio and
            // clears the other.
            paywallBinding.firstOffer.setOnClickListener {
                paywallBinding.firstRadio.isChecked = true
                paywallBinding.secondRadio.isChecked = false
            }
            paywallBinding.secondOffer.setOnClickListener {
                paywallBinding.firstRadio.isChecked = false
                paywallBinding.secondRadio.isChecked = true
            }
            // A restore disables the controls until its Finished event enables them again.
            paywallBinding.restore.setOnClickListener(RestorePurchaseClickListener(this, paywallBinding))
            paywallBinding.termsofuse.setOnClickListener(TermsOfUseClickListener2(this, paywallBinding))
            paywallBinding.privacyPolicy.setOnClickListener(PrivacyPolicyClickListener2(0, paywallBinding, this))
        }

        // These collectors run on the view's lifecycle scope, so they stop when the view is
        // destroyed and start again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseStateFlow.collectLatest { handlePaywallEvent(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.restoreStateFlow.collectLatest { handlePaywallEvent(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.billingStatusFlow.filter { it == Status.ERROR }.collect {
                binding?.googleError?.isVisible = true
                binding?.errorInvisibleGroup?.isVisible = false
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productsStatusFlow.map { it == Status.ERROR }.collect { isError ->
                binding?.networkError?.isVisible = isError
            }
        }

        // The prices of the two offers.
        viewLifecycleOwner.lifecycleScope.launch {
            observeProductsWhileStarted()
        }

        binding?.continueBtnHolder?.setOnClickListener(PaywallPurchaseClickListener(this, 0))

        binding?.cancelImage?.setOnClickListener {
            viewModel.cosplayDataSource.logProClose(
                viewModel.paywallData?.ref,
                viewModel.paywallVariant,
                viewModel.paywallData?.filter,
            )

            // Closing returns a result the same way a purchase does; the product id and token are
            // null unless a subscription already exists.
            enableControls()
            navigateResult()
        }

        binding?.googleError?.let {
            it.setOnRetryClickListener {
                viewModel.reload()
            }
        }
    }

    /**
     * Takes only the first subscription emission: a valid subscription shows the upgrade texts,
     * while a null or invalid one shows the default title, description and continue label.
     */
    fun putStrings() {
        viewLifecycleOwner.lifecycleScope.launch {
            val sub = PayBoxInstance.getSubscriptionsFlow().first()
            if (sub != null && sub.isValid()) {
                binding?.proCreate?.text = getString(R.string.cosplaylib_upgrade_aiavatar_title)
                binding?.premiumExp?.text = getString(R.string.cosplaylib_upgrade_aiavatar_desc)
                binding?.continueBtn?.text = getString(R.string.cosplaylib_upgrade_aiavatar)
            } else {
                binding?.proCreate?.text = getString(R.string.cosplaylib_infinite_versions_of_you)
                binding?.premiumExp?.text = getString(
                    R.string.cosplaylib_go_viral_cosplay,
                    getString(R.string.cosplaylib_app_identifier),
                )
                binding?.continueBtn?.text = getString(R.string.cosplaylib_btn_continue)
            }
        }
    }

    /**
     * Does nothing when the binding is null, so it is harmless to call after the view is gone.
     */
    fun disableControls() {
        binding?.apply {
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false
            customSwitch.isEnabled = false
            secondOffer.isEnabled = false
            firstOffer.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.showProgressIndicator()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }

    /**
     * Mirrors disableControls exactly; a control added to one must be added to the other or it
     * stays enabled or disabled.
     */
    fun enableControls() {
        binding?.apply {
            continueBtnHolder.isEnabled = true
            continueBtnHolder.isClickable = true
            customSwitch.isEnabled = true
            secondOffer.isEnabled = true
            firstOffer.isEnabled = true
            cancelImage.isEnabled = true
            circleProgressBarInf.hideProgressIndicator()
            termsofuse.isEnabled = true
            restore.isEnabled = true
            privacyPolicy.isEnabled = true
        }
    }

    /**
     * Launches in a new main-dispatcher scope rather than the view's lifecycle scope, and reads
     * the subscription flow's first value separately for productId and for purchaseToken.
     */
    fun navigateResult() {
        CoroutineScope(Dispatchers.Main).launch {
            val uploadArgs = PaywallDialogStepsYearlyFragmentArgs.fromBundle(requireArguments()).uploadArg
            val updated = uploadArgs.copy(
                productId = PayBoxInstance.getSubscriptionsFlow().first()?.productId,
                invoiceToken = PayBoxInstance.getSubscriptionsFlow().first()?.invoiceToken,
            )

            // When activityListener is null, the result and correlation id are not delivered
            // anywhere.
            activityListener?.onResult(
                updated,
                PaywallDialogStepsYearlyFragmentArgs.fromBundle(requireArguments()).correlationId,
            )
        }
    }
}
