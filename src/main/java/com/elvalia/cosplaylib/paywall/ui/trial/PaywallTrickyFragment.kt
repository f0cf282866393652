/*
 * Runs a trial-style paywall screen and keeps its state in two view models that belong to the host
 * activity. onAttach turns the navigation bar black, makes the system bars light in day mode, and
 * registers a back handler. onDestroy reverses those window changes. onViewCreated copies the
 * paywall arguments into PaywallDialogViewModel before logging the open events, so the logs carry
 * that data. It then wires the click listeners and starts five observers tied to the view
 * lifecycle. disableControls and enableControls switch the same controls off and on, and they hide
 * or show the circular progress bar in the opposite direction.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import app.cosplay.config.AiAvatarPaywallViewModel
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgumentsParser
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallStepsClickListener
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.PaywallTrickyFragmentBinding
import kotlinx.coroutines.launch
import app.paywall.PaywallState
import app.prefs2.CosplayPrefs

class PaywallTrickyFragment : BaseFragment<PaywallTrickyFragmentBinding>() {

    /**
     * Scoped to the activity, so its stateFlow is the same instance for every fragment of that
     * activity that requests it.
     */
    val trialViewModel : AiAvatarPaywallViewModel by activityViewModels()

    /**
     * Created lazily in the activity's viewModelStore, so fragments of the activity share it. The
     * first access needs the fragment to be attached, because requireActivity throws otherwise.
     */
    private val paywallViewModel: PaywallDialogViewModel by lazy {
        val factory = viewModelFactory { initializer(PaywallDialogViewModelInitializer()) }
        ViewModelProvider(requireActivity().viewModelStore, factory)[PaywallDialogViewModel::class.java]
    }

    override fun createBinding() = PaywallTrickyFragmentBinding.inflate(layoutInflater)

    override val viewModel: PaywallDialogViewModel get() = paywallViewModel

    /**
     * Every view is reached through null-safe calls, so calling this after the view is destroyed
     * does nothing.
     */
    fun disableControls() {
        binding?.continueBtnHolder?.apply {
            isEnabled = false
            isClickable = false
        }
        binding?.customSwitch?.apply {
            isEnabled = false
        }
        binding?.cancelImage?.apply {
            isEnabled = false
        }
        binding?.circleProgressBarInf?.hide()
        binding?.termsofuse?.apply {
            isEnabled = false
        }
        binding?.restore?.apply {
            isEnabled = false
        }
        binding?.privacyPolicy?.apply {
            isEnabled = false
        }

    }

    /**
     * Only PaywallListen moves to PaywallDismissed. Idle and Dismissed stay as they are, so a
     * second back press leaves the state unchanged.
     */
    fun handleState() {
        when (val state = trialViewModel.paywallState.value) {
            is PaywallState.PAYWALL_DISSMISSED -> {}
            PaywallState.PaywallIdle -> {}
            is PaywallState.PAYWALL_LISTEN -> {
                trialViewModel.paywallState.value = PaywallState.PAYWALL_DISSMISSED(state.identifier)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // This is undone in onDestroy, and the surrounding try drops any failure silently.
            requireActivity().window.navigationBarColor = Color.parseColor("#FF000000")
            // A night mask of UI_MODE_NIGHT_UNDEFINED fails the inner check, so the bar appearance
            // is changed only when night mode is explicitly off and the API level is 30 or higher.
            if ((requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) != Configuration.UI_MODE_NIGHT_YES) {
                if ((requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) == Configuration.UI_MODE_NIGHT_NO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The value and mask are the same flags, so both light-status and
                    // light-navigation appearance are switched on.
                    requireActivity().window.insetsController?.setSystemBarsAppearance(
                        (WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS),
                        (WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
                    )
                }
            }
        } catch (_:Exception) {
        }


        // Passing this as the lifecycle owner removes the callback when the fragment is destroyed.
        // Because it is enabled, it takes over back presses from the default handling while it is
        // registered.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    paywallViewModel.elmeLixLogger.logProBack(
                        paywallViewModel.paywallData?.ref,
                        paywallViewModel.paywallVariant,
                        paywallViewModel.paywallData?.filter
                    )
                    handleState()
                }
            })
    }

    override fun onDestroy() {
        // This runs before super.onDestroy, while requireContext and requireActivity still return
        // values.
        try {
            if ((requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) != Configuration.UI_MODE_NIGHT_YES) {
                if ((requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) == Configuration.UI_MODE_NIGHT_NO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // A value of 0 with the same mask clears both light flags that onAttach set.
                    requireActivity().window.insetsController?.setSystemBarsAppearance(
                        0,
                        (WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
                    )
                }
            }
            // The navigation bar is reset to the library's primary colour, not to the colour it
            // had before onAttach.
            requireActivity().window.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.cosplaylib_colorPrimary)
        } catch (_:Exception) {
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.proCreate?.text = getString(R.string.cosplaylib_cosplay_pro, getString(R.string.cosplaylib_app_identifier))

        // If USER_IDENTIFIER is missing, premiumExpSecond keeps the text from its layout.
        val userIdentifier = CosplayPrefs.getInstance(requireContext()).sharedPreferences.getString("USER_IDENTIFIER", null)
        if (userIdentifier != null) {
            binding?.premiumExpSecond?.text = getString(R.string.cosplaylib_join_amoung, userIdentifier, getString(R.string.cosplaylib_app_identifier))
        }

        // API 34 and above read the arguments through PaywallArgumentsParser, and older versions
        // read the "destination" parcelable directly. In both cases a null result leaves any
        // paywallData already in the shared view model untouched.
        if (Build.VERSION.SDK_INT > 33) {
            val destination = PaywallArgumentsParser.parse(requireArguments())
            if (destination != null) {
                paywallViewModel.paywallData = destination
            }
        } else {
            val destination = requireArguments().getParcelable<PaywallData?>("destination")
            if (destination != null) {
                paywallViewModel.paywallData = destination
            }
        }

        // This runs after paywallData is assigned, so ref and filter come from this screen's
        // arguments.
        paywallViewModel.elmeLixLogger.logProOpen(
            ref = paywallViewModel.paywallData?.ref,
            pawId = paywallViewModel.paywallVariant,
            filter = paywallViewModel.paywallData?.filter
        )

        paywallViewModel.elmeLixLogger.logSimpleEvent(
            ref = paywallViewModel.paywallData?.ref,
            variant = paywallViewModel.paywallVariant,
            filter = paywallViewModel.paywallData?.filter
        )

        paywallViewModel.sendProViewEvent()
        // Trial starts enabled, which matches the switch being checked below.
        paywallViewModel.setTrialEnabled(true)

        binding?.paywallImage?.also {
            Glide.with(requireContext()).load(R.drawable.paywall_avatar).into(it)
        }

        binding?.customSwitch?.setChecked(true)

        // The insets listener and the click listeners below all receive the current binding.
        binding?.let { ViewCompat.setOnApplyWindowInsetsListener(view, PaywallTrickyInsetsListener(it)) }
        binding?.customSwitch?.setOnCheckedListener(TrialSwitchListener(this,binding!!))
        binding?.restore?.setOnClickListener(RestoreClickListener2(this,binding!!))
        binding?.termsofuse?.setOnClickListener(TermsOfUseClickListener2(this,binding!!))
        binding?.privacyPolicy?.setOnClickListener(PrivacyPolicyClickListener2(this,binding!!))

        // Each observer runs in its own coroutine, so they suspend independently, and all are
        // cancelled when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectPurchaseEvents()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents3()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeBaseEvents4()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            observeProductsWhileStarted()
        }

        // A tap on the continue holder is handed to TrialPurchaseClickListener together with the
        // fragment.
        binding?.continueBtnHolder?.setOnClickListener(TrialPurchaseClickListener(this))

        binding?.cancelImage?.setOnClickListener(PaywallStepsClickListener(this,1))
        // Retrying from the googleError view runs LoadPurchaseContextAction on this fragment.
        binding?.googleError?.setOnRetryClickListener(LoadPurchaseContextAction(this))
    }


    fun enableControls() = enableControls(this)

    companion object {
        /**
         * Takes the fragment as an argument and re-enables the same controls that disableControls
         * turns off, while showing the progress bar that disableControls hides. Every access is
         * null-safe, so it does nothing once the view is gone.
         */
        fun enableControls(vb: PaywallTrickyFragment) {
            vb.binding?.continueBtnHolder?.apply {
                isEnabled = true
                isClickable = true
            }
            vb.binding?.customSwitch?.apply {
                isEnabled = true
            }
            vb.binding?.cancelImage?.apply {
                isEnabled = true
            }
            vb.binding?.circleProgressBarInf?.show()
            vb.binding?.termsofuse?.apply {
                isEnabled = true
            }
            vb.binding?.restore?.apply {
                isEnabled = true
            }
            vb.binding?.privacyPolicy?.apply {
                isEnabled = true
            }

        }

    }

}
