/*
 * Shows a full-screen, no-trial paywall dialog for the yearly HD upgrade. onCreate sets the dialog
 * style, and onAttach registers a back handler that logs the exit and navigates. onViewCreated
 * copies the PaywallData argument into the shared view model, logs the open, loads the header
 * image, wires the listeners and starts five collectors tied to the view lifecycle.
 * disableControls and enableControls form a pair: one locks every interactive view and shows the
 * spinner, the other undoes exactly those changes.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.paywall.ui.logSimpleEvent
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.getPaywallDataArgument
import cosplaylib.R
import app.databinding2.UpgradeQualityDialogBinding
import kotlinx.coroutines.launch

class UpgradeQualityDialogFragment :
    BaseDialogFragment<UpgradeQualityDialogBinding>() {

    companion object {

        /**
         * Reverses every change made by disableControls and hides the spinner. The fragment is
         * passed in explicitly, so callers need a reference to it. Nothing happens while binding
         * is null, before the view exists or after it is gone.
         */
        fun enableControls(
            fragment: UpgradeQualityDialogFragment
        ) {
            fragment.binding?.let { binding ->
                binding.continueBtnHolder.isEnabled = true
                binding.continueBtnHolder.isClickable = true
                binding.customSwitch.isEnabled = true
                binding.secondOffer.isEnabled = true
                binding.firstOffer.isEnabled = true
                binding.cancelImage.isEnabled = true
                binding.circleProgressBarInf.hide()
                binding.termsofuse.isEnabled = true
                binding.restore.isEnabled = true
                binding.privacyPolicy.isEnabled = true
            }
        }
    }

    /** The name the dialog's observers call [Companion.enableControls] by. */
    fun enableControls() = enableControls(this)

    override fun createBinding(): UpgradeQualityDialogBinding =
        UpgradeQualityDialogBinding.inflate(layoutInflater)

    /**
     * Clears both isEnabled and isClickable on continueBtnHolder and disables every other tappable
     * view, so nothing can be triggered while the spinner shows. Call enableControls to undo it.
     * Like its counterpart, it does nothing when binding is null.
     */
    fun disableControls() {
        binding?.let { binding ->
            binding.continueBtnHolder.isEnabled = false
            binding.continueBtnHolder.isClickable = false
            binding.customSwitch.isEnabled = false
            binding.secondOffer.isEnabled = false
            binding.firstOffer.isEnabled = false
            binding.cancelImage.isEnabled = false
            binding.circleProgressBarInf.show()
            binding.termsofuse.isEnabled = false
            binding.restore.isEnabled = false
            binding.privacyPolicy.isEnabled = false
        }
    }

    /**
     * Built lazily on first access, so the first read in onViewCreated, or in the back handler if
     * that runs first, creates it.
     */
    override val viewModel: PaywallDialogViewModel by lazy(PaywallViewModelProvider(this))

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Because the fragment is the lifecycle owner, the callback is active only while the
        // fragment is at least STARTED and is removed when it is destroyed. Since it is created
        // enabled, it replaces the default back handling for as long as it is active.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Sends the same ref, variant and filter as logProOpen; ref and filter are
                    // null if no PaywallData was ever read.
                    viewModel.cosplayDataSource.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.paywallVariant,
                        viewModel.paywallData?.filter
                    )
                    findNavController().popBackStack()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before the dialog is created, or the full-screen style is not applied.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both values are set before the logging calls below, which read paywallVariant.
        viewModel.hasTrial = false

        viewModel.paywallVariant = "upgradeQualityYearly"
        // API 34 and above use the helper, and older versions read the parcelable under
        // "destination". In both branches a missing argument leaves paywallData unchanged rather
        // than clearing it.
        if (Build.VERSION.SDK_INT > 33) {
            requireArguments().getPaywallDataArgument()?.let {
                viewModel.paywallData = it
            }
        } else {
            requireArguments().getParcelable<PaywallData>("destination")?.let {
                viewModel.paywallData = it
            }
        }
        // Runs after the arguments are read so that ref and filter are filled in when present.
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

        // A non-null customImage is loaded with a placeholder. Otherwise a bundled drawable is
        // chosen from path: "aiAvatar" gives paywall_avatar, and any other value or null gives
        // paywall_image_3. Only the bundled image is scaled with centerInside.
        binding?.paywallImage?.let {
            val filePath = viewModel.paywallData?.customImage
            if (filePath != null) {
                Glide.with(requireContext())
                    .load(filePath)
                    .placeholder(R.drawable.paywall_place_holder)
                    .into(it)
            } else {
                Glide
                    .with(requireContext())
                    .load(
                        if (viewModel.paywallData?.path == "aiAvatar") {
                            R.drawable.paywall_avatar
                        } else {
                            R.drawable.paywall_image_3
                        }
                    )
                    .centerInside()
                    .into(it)
            }
        }

        // set yearly HD title
        binding?.proCreate?.text =
            getString(R.string.cosplaylib_available_only_yearly_hd_title)

        // set HD availability text
        binding?.premiumExp?.text =
            getString(R.string.cosplaylib_hd_available_subs)
        // The switch is checked here, before its listener is attached below.
        binding?.customSwitch?.setChecked(true)

        binding?.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(view, UpgradeQualityInsetsListener(binding))
        }

        binding?.let { binding ->
            binding.customSwitch.setOnCheckedListener(UpgradeQualitySwitchListener(this, binding))
            binding.firstOffer.setOnClickListener(ResubscribeCheckOffListener2(binding))
            binding.secondOffer.setOnClickListener(ResubscribeCheckOnListener2(binding))
            binding.restore.setOnClickListener(RestoreClickListener3(this, binding))
            binding.termsofuse.setOnClickListener(TermsOfUseClickListener(this, binding))
            binding.privacyPolicy.setOnClickListener(PrivacyPolicyClickListener(this, binding))
        }

        // Each collector gets its own coroutine so they run side by side and none waits on
        // another. Each collector restarts every time the view reaches STARTED and is cancelled
        // when the view drops below it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBaseEvents1()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBaseEvents2()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBaseEvents3()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBaseEvents4()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBaseEvents5()
            }
        }

        binding?.continueBtnHolder?.setOnClickListener(UpgradeQualityClickListener(this))
        binding?.cancelImage?.setOnClickListener(CancelClickListener(this, 1))
        // The retry action on the error view is wired last, after all the other controls have
        // their handlers.
        binding?.googleError?.setOnRetryClickListener(
            UpgradeQualityLambda(
                this,
                0
            )
        )
    }
}
