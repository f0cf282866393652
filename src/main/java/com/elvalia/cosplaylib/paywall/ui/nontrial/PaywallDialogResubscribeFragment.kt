/*
 * Shows a full-screen resubscribe paywall dialog. It reads PaywallData from the "destination"
 * argument into a fragment-scoped PaywallDialogViewModel, logs an analytics event for each user
 * action, and sends buy, restore and config requests to that view model. A switch and two offer
 * rows stay in step: the offer rows flip the switch, and the switch state sets the view model's
 * trial flag and becomes the switch value of the buy action. Flows from the view model drive the
 * loading state, the price and error text, and closing the dialog. Every view access casts the
 * base binding, so nothing happens while it is null.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.visible
import app.databinding2.PaywallAltBinding as FragmentPaywallResubscribeBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.R

class PaywallDialogResubscribeFragment : BaseDialogFragment<FragmentPaywallResubscribeBinding>() {

    /**
     * Scoped with ViewModelProvider(this), so paywall state lives as long as this fragment and
     * outlives view recreation; it is created on first access.
     */
    override val viewModel: PaywallDialogViewModel by lazy(PaywallViewModelProvider(this))

    /**
     * All later binding access casts back to FragmentPaywallResubscribeBinding, so this inflated
     * type must match those casts.
     */
    override fun createBinding(): FragmentPaywallResubscribeBinding {
        return FragmentPaywallResubscribeBinding.inflate(layoutInflater)
    }

    /**
     * Shared exit path for system back, the cancel icon, a successful purchase and a failed
     * paywall view.
     */
    fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // while the fragment is started and is dropped when it is destroyed. It logs the back
        // event, then pops instead of running the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@PaywallDialogResubscribeFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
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
        // Set in onCreate because the dialog style must be chosen before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentPaywallResubscribeBinding?)?.premiumExp?.text = getString(
            R.string.cosplaylib_go_viral_cosplay,
            getString(R.string.cosplaylib_app_identifier),
        )
        // Trial starts disabled, and the fixed variant string tags every analytics call below.
        viewModel.setTrialEnabled(false)
        viewModel.paywallVariant = "resubscribePaywall"
        // The typed getParcelable(String, Class) overload only runs on API 34 and up, and older
        // versions use the untyped one. A null result leaves any paywallData the view model
        // already holds untouched.
        if (Build.VERSION.SDK_INT > 33) {
            val paywallData =
                requireArguments().getParcelable("destination", PaywallData::class.java)
            if (paywallData != null) {
                viewModel.paywallData = paywallData
            }
        } else {
            val paywallData = requireArguments().getParcelable<PaywallData>("destination")
            if (paywallData != null) {
                viewModel.paywallData = paywallData
            }
        }
        // These run on every view creation, so a recreated view logs open, simple and pro-view
        // events again.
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
        (binding as FragmentPaywallResubscribeBinding?)?.paywallImage?.let {
            // A custom image URL loads with a placeholder. If paywallData or its customImage is
            // null, the bundled avatar loads instead.
            viewModel.paywallData?.customImage?.let { imageUrl ->
                Glide.with(requireContext()).load(imageUrl)
                    .placeholder(R.drawable.paywall_place_holder).into(it)
            } ?: kotlin.run {
                Glide.with(requireContext()).load(R.drawable.paywall_avatar).into(it)
            }
        }
        (binding as FragmentPaywallResubscribeBinding?)?.customSwitch?.setChecked(true)
        (binding as FragmentPaywallResubscribeBinding?)?.let {
            // Bottom padding is replaced by the navigation bar height, and the other sides keep
            // their padding. For example, a 48px nav bar gives 48px bottom padding. Returning
            // CONSUMED stops child views from seeing these insets.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    systemBarInsets.bottom
                )
                WindowInsetsCompat.CONSUMED
            }
        }
        (binding as FragmentPaywallResubscribeBinding?)?.let { binding ->
            binding.customSwitch.setOnCheckedListener { isChecked ->
                viewModel.setTrialEnabled(isChecked)
                // Radios mirror the switch: checked selects the second radio and unchecked selects
                // the first.
                binding.firstRadio.isChecked = !isChecked
                binding.secondRadio.isChecked = isChecked
            }
            // Picking the first offer unchecks the switch, which also clears the trial through its
            // listener. The chosen row is disabled so it can't be tapped again while selected.
            binding.firstOffer.setOnClickListener {
                binding.customSwitch.setChecked(false)
                binding.firstOffer.isEnabled = false
                binding.secondOffer.isEnabled = true
            }
            // Mirror of the first offer: it checks the switch and disables only the second row.
            binding.secondOffer.setOnClickListener {
                binding.customSwitch.setChecked(true)
                binding.firstOffer.isEnabled = true
                binding.secondOffer.isEnabled = false
            }
            // Restore logs the event first, then hands the activity to the view model for the
            // restore call.
            binding.restore.setOnClickListener(RestoreClickListener(this, binding))
            // Terms and privacy open their pages in the web view.
            binding.termsofuse.setOnClickListener(TermsOfUseClickListener2(this, binding))
            binding.privacyPolicy.setOnClickListener(PrivacyPolicyClickListener2(this, binding))
        }
        // Collection starts after all listeners exist, so loading-state changes can toggle views
        // that are already wired.
        observeBaseEvents()
        (binding as FragmentPaywallResubscribeBinding?)?.continueBtnHolder?.setOnClickListener(PaywallClickListener(this, 0))
        (binding as FragmentPaywallResubscribeBinding?)?.cancelImage?.setOnClickListener {
            // Unlike system back, the cancel icon closes without logging.
            navigateBack()
        }
        // Retry after a Google Play error opens the store account.
        (binding as FragmentPaywallResubscribeBinding?)?.googleError?.setOnRetryClickListener(ResubscribeLambda(this))
    }

    /**
     * Each flow gets its own coroutine because collect suspends for as long as the flow is active.
     * The view lifecycle scope ends them all when the view is destroyed.
     */
    private fun observeBaseEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purchaseStateFlow.collectLatest { handlePaywallEvent(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            observeProductsLifecycle()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A restore that finds an active subscription closes with the unlock result.
            observeResubscribeEvents()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            observeStatusEvents()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents5()
        }
    }

    /**
     * Enables every control and hides the spinner. Both offer rows come back enabled, so the
     * single-disabled-row state set by the offer clicks does not survive a loading cycle.
     */
    fun enableViews() {
        (binding as FragmentPaywallResubscribeBinding?)?.apply {
            continueBtnHolder.isEnabled = true
            continueBtnHolder.isClickable = true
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

    /**
     * Locks every control, including cancel and the offer rows, and shows the spinner while
     * loading is true.
     */
    fun disableViews() {
        (binding as FragmentPaywallResubscribeBinding?)?.apply {
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false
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
