/*
 * Shows the modern paywall edge to edge and reports the user's choice to the caller as a fragment
 * result under the request's key. onCreate builds the view model from the request stored in the
 * arguments. onViewCreated saves the window's bar colors, makes the bars transparent, sizes
 * spacers to the system insets, binds the cover and text, and hands view state and loading state
 * to a binder and an observer. onDestroyView restores the saved window state, so those two methods
 * work as a pair.
 */
package com.elvalia.paywalllib.paywalls.modern

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallUpgradeActionClickListener as CloseClickListener
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallUpgradeClickListener as GoToPlayStoreClickListener
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallPurchaseClickListener as PrivacyPolicyClickListener
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallActionClickListener as TermsOfUseClickListener
import com.elvalia.paywalllib.common.extensions.collectFlow
import com.elvalia.paywalllib.paywalls.hidden.WindowHelper
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.WindowInsetsResultListener
import app.paywall3.PurchaseScreenBinding2 as PurchaseScreenBinding
import paywallcore.R
import insets.WindowInsetsHolder

class ModernPaywallFragment : Fragment() {

    // -9982 marks a color that has not been saved yet
    private var statusBarColorOriginal: Int = -9982
    private var navigationBarColorOriginal: Int = -9982

    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Read from the arguments on every access. The !! throws NullPointerException when the
     * arguments or the parcelable are missing.
     */
    private val fragmentRequest: ModernPaywallFragmentRequest
        get() = arguments?.getParcelable<ModernPaywallFragmentRequest>("ARGUMENT_KEY_MODERN_PAYWALL_FRAGMENT_REQUEST")!!

    internal lateinit var viewModel: ModernPaywallViewModel

    fun sendResult(action: ModernPaywallFragmentResultAction) {
        // The caller must listen on the same requestKey given in the request to receive the
        // action.
        setFragmentResult(
            requestKey = fragmentRequest.requestKey,
            result = Bundle().apply { putParcelable("RESULT_KEY_MODERN_PAYWALL_FRAGMENT_RESULT", action) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider runs the initializer only when no view model exists yet for this
        // owner, so a recreated fragment keeps its earlier instance.
        val request = fragmentRequest
        viewModel = ViewModelProvider(
            owner = this,
            factory = viewModelFactory {
                initializer { ModernPaywallViewModel(request) }
            }
        )[ModernPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.paywalllib_fragment_paywall_modern, container, false)

        val layoutEntry: ConstraintLayout =
            PurchaseScreenBinding.bind(rootView).root.apply {
                // Making the root focusable and requesting focus gives the layout itself the
                // initial focus.
                isFocusableInTouchMode = true
                requestFocus()
            }

        return layoutEntry
    }

    override fun onDestroyView() {
        activity?.window?.run {
            WindowCompat.setDecorFitsSystemWindows(this, true)

            // The -9982 check skips a color that onViewCreated never saved, so the marker is never
            // written as a bar color.
            if (statusBarColorOriginal != -9982) {
                statusBarColor = statusBarColorOriginal
            }

            if (navigationBarColorOriginal != -9982) {
                navigationBarColor = navigationBarColorOriginal
            }
        }

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While the fragment is hidden the callback is disabled, so back presses fall through to
        // other callbacks.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PurchaseScreenBinding.bind(view)

        // Registered against viewLifecycleOwner, so the dispatcher drops the callback when the
        // view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored while a purchase is pending. Otherwise a proBack event is sent
                // and Closed is delivered as the result.
                if (!viewModel.isPurchasing) {
                    viewModel.sendEvent("proBack")
                    sendResult(ModernPaywallFragmentResultAction.Closed)
                }
            }
        }.also { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it) }

        activity?.window?.run {
            // The originals must be saved before the bars turn transparent, or onDestroyView would
            // restore the transparent colors.
            statusBarColorOriginal = statusBarColor
            navigationBarColorOriginal = navigationBarColor

            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            // WindowHelper.setup is only called on API 29 (Q) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowHelper.setup(this)
            }

            WindowInsetsControllerCompat(this, binding.root).run {
                // Setting these to false requests light bar icons instead of dark ones.
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }

        val spaceTop = binding.spaceTop
        val spaceBottom = binding.spaceBottom
        // Sizes the top and bottom spacers to the system bar insets
        val applyInsets: (WindowInsetsCompat) -> Unit = { windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            spaceTop.updateLayoutParams { height = systemBars.top }
            spaceBottom.updateLayoutParams { height = systemBars.bottom }
        }

        // Cached insets are applied at once. When none are cached, the spacers are sized when the
        // view receives insets through the listener.
        WindowInsetsHolder.insets.let { insets ->
            if (insets == null) {
                ViewCompat.setOnApplyWindowInsetsListener(
                    view,
                    WindowInsetsResultListener { applyInsets(it as WindowInsetsCompat) }
                )
            } else {
                applyInsets(insets)
            }
        }

        binding.viewPlayStoreCardBg.run {
            // Rebuilds the card's shape with every corner set to the dimension resource, converted
            // from pixels to float.
            this.shapeAppearanceModel = this.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(
                    this@ModernPaywallFragment.resources.getDimensionPixelSize(R.dimen.paywalllib_hidden_play_store_bg_corner_radius).toFloat()
                )
                .build()
        }

        // The when covers both cover image kinds, and Glide loads either the URL or the drawable
        // resource into the same view.
        when (val coverImageData = fragmentRequest.coverImageData) {
            is ModernPaywallFragmentRequest.CoverImageData.SingleURL -> {
                Glide.with(view).load(coverImageData.imageURL).into(binding.imageViewCover)
            }

            is ModernPaywallFragmentRequest.CoverImageData.SingleRes -> {
                Glide.with(view).load(coverImageData.coverImageRes).into(binding.imageViewCover)
            }
        }

        binding.textViewSubtitle.text = getString(
            R.string.paywalllib_modern_paywall_subtitle,
            getString(R.string.app_name)
        )

        // View state drives PaywallStateBinder and loading state drives RestoreStateObserver, and
        // both are given RESUMED as the lifecycle state.
        collectFlow(
            viewModel.viewState,
            Lifecycle.State.RESUMED,
            PaywallStateBinder(fragment = this@ModernPaywallFragment, binding = binding)
        )

        collectFlow(
            viewModel.loadingState,
            Lifecycle.State.RESUMED,
            RestoreStateObserver(fragment = this@ModernPaywallFragment, binding = binding)
        )

        // The two product rows use separate listeners for the non-trial option and the trial
        // option.
        binding.layoutItemWithoutTrial.setOnClickListener(NonTrialClickListener(this@ModernPaywallFragment))
        binding.layoutItemWithTrial.setOnClickListener(TrialProductClickListener(this@ModernPaywallFragment))

        binding.tvRestore.setOnClickListener(RestoreClickListener(fragment = this@ModernPaywallFragment))
        binding.tvPrivacy.setOnClickListener(PrivacyPolicyClickListener(this@ModernPaywallFragment, 1))
        binding.tvTerms.setOnClickListener(TermsOfUseClickListener(this@ModernPaywallFragment, 1))
        binding.switchFreeTrial.setOnCheckedChangeListener(SwitchCheckedListener(fragment = this@ModernPaywallFragment))

        binding.btnGoPlayStore.setOnClickListener(GoToPlayStoreClickListener(this@ModernPaywallFragment, 2))
        binding.imgClose.setOnClickListener(CloseClickListener(this@ModernPaywallFragment, 2))

        binding.btnContinue.setOnClickListener(PurchaseClickListener(fragment = this@ModernPaywallFragment))
    }
}
