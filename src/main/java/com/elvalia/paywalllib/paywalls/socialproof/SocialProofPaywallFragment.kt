/*
 * Shows the social-proof paywall edge to edge. The fragment reads its parcelable request from
 * arguments, builds its view model from that request, and wires each button to its listener, which
 * calls the view model, opens a page or publishes a result under the request's key. When the view
 * is created, it saves the window's bar colours and makes the bars transparent. When the view is
 * destroyed, it restores them. View model state and events go to separate observer objects. Back
 * presses and the close button do nothing while a purchase is in progress.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.elvalia.paywalllib.common.extensions.observeState
import com.elvalia.paywalllib.paywalls.hidden.disableContrast
import databinding.SocialProofPaywallBinding
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.WindowInsetsResultListener
import insets.WindowInsetsHolder
import kotlin.jvm.internal.Ref
import paywall.R
import reviews.SocialProofReviewsAdapter

class SocialProofPaywallFragment : Fragment() {

    // -9982 marks a color that was never read from the window.
    private var originalStatusBarColor: Int = -9982
    /**
     * Uses the same sentinel as the status bar colour. Both are set only when a window existed in
     * onViewCreated.
     */
    private var originalNavigationBarColor: Int = -9982

    /**
     * Created once per fragment instance, so it outlives view recreation and is attached to each
     * new RecyclerView.
     */
    internal val reviewsAdapter = SocialProofReviewsAdapter()

    /**
     * Throws NullPointerException if the arguments lack the request. The fragment only publishes
     * the action for whoever listens on requestKey; it does not remove itself.
     */
    fun sendResult(
        fragmentResultAction: SocialProofPaywallFragmentResultAction
    ) {
        val request = arguments?.getParcelable<SocialProofPaywallFragmentRequest>(
            ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST
        )!!
        val bundle = Bundle().apply {
            putParcelable(
                RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT,
                fragmentResultAction
            )
        }
        setFragmentResult(request.requestKey, bundle)
    }

    /**
     * Set in onCreate; reading it earlier throws.
     */
    internal lateinit var viewModel: SocialProofPaywallViewModel

    /**
     * Kept in a field so onHiddenChanged can toggle it.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = arguments?.getParcelable<SocialProofPaywallFragmentRequest>(
            ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST
        )!!
        // The initializer runs only when the provider has no stored instance, so the request
        // passed on first creation is the one that persists across configuration changes.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer {
                    SocialProofPaywallViewModel(request)
                }
            }
        )[SocialProofPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container; onViewCreated binds it again
        // to reach the views.
        val viewBinding = SocialProofPaywallBinding.bind(
            inflater.inflate(
                R.layout.paywalllib_fragment_social_proof,
                container,
                false
            )
        )
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = SocialProofPaywallBinding.bind(view)

        // The callback starts enabled. While purchasing, it consumes the back press without
        // tracking an event or sending a result.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.isPurchasing) {
                    return
                }
                viewModel.trackEvent("proBack")
                sendResult(SocialProofPaywallFragmentResultAction.Closed)
            }
        }

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback!!
        )

        // The colours are saved before they are overwritten, so onDestroyView can put them back.
        activity?.window?.let { window ->
            originalStatusBarColor = window.statusBarColor
            originalNavigationBarColor = window.navigationBarColor
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // 0 is a fully transparent colour, so content drawn behind the bars shows through.
            window.statusBarColor = 0
            window.navigationBarColor = 0

            // Applied only on API 29 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.disableContrast()
            }

            WindowCompat.getInsetsController(window, viewBinding.root).apply {
                // False asks for light-coloured bar icons, suited to a dark background.
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }

        // Sizes the top and bottom spacers to the status bar and navigation bar insets, so content
        // clears both bars.
        val applyWindowInsetsResultListener: (WindowInsetsCompat) -> Unit = { windowInsetsCompat ->
            viewBinding.spaceTop.updateLayoutParams {
                height =
                    windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            viewBinding.spaceBottom.updateLayoutParams {
                height =
                    windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
        }

        // Cached insets are applied immediately. The listener is registered only when no insets
        // are cached, because let returns non-null Unit otherwise.
        WindowInsetsHolder.windowInsetsCompat?.let(applyWindowInsetsResultListener)
            ?: ViewCompat.setOnApplyWindowInsetsListener(
                view,
                WindowInsetsResultListener(applyWindowInsetsResultListener as (Any) -> Unit)
            )

        observeState(
            viewModel.state,
            Lifecycle.State.RESUMED,
            ViewStateObserver(
                fragment = this,
                binding = viewBinding
            )
        )

        observeState(
            viewModel.event,
            Lifecycle.State.RESUMED,
            RestoreStateObserver(
                fragment = this,
                binding = viewBinding
            )
        )

        viewBinding.recyclerViewReviews.apply {
            adapter = reviewsAdapter
            layoutManager = ScalableLayoutManager(requireContext())
            // Shared mutable holder for the listener. -1 is not a valid adapter position, so any
            // real position differs from it.
            val lastVisiblePosition = Ref.IntRef()
            lastVisiblePosition.element = -1
            addOnScrollListener(
                FirstVisibleItemScrollListener(
                    layoutManager = layoutManager as LinearLayoutManager,
                    firstVisiblePosition = lastVisiblePosition,
                    listener = { }
                )
            )
            // Snapping makes scrolling settle on one item, which the layout manager leaves
            // unscaled when its midpoint lines up with the layout's.
            LinearSnapHelper().attachToRecyclerView(this)
        }

        viewBinding.restoreButton.setOnClickListener(RestoreClickListener(this))

        // The privacy policy (type 0 of the shared listener).
        viewBinding.actionButton.setOnClickListener(ActionClickListener(this, 0))

        // The terms of use (type 0 of the shared listener).
        viewBinding.linkButton.setOnClickListener(LinkClickListener(this, 0))

        viewBinding.switchView.setOnCheckedChangeListener(SwitchCheckedListener(this))

        // Same purchasing guard as back; this path tracks "proClose".
        viewBinding.closeButton.setOnClickListener(CloseClickListener(this))

        viewBinding.purchaseButton.setOnClickListener(PurchaseClickListener(this))

    }

    /**
     * Colours are restored only if they were captured. This runs before super so the window is
     * reset while the activity is still reachable.
     */
    override fun onDestroyView() {
        val window = activity?.window
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, true)

            if (originalStatusBarColor != -9982) {
                window.statusBarColor = originalStatusBarColor
            }

            if (originalNavigationBarColor != -9982) {
                window.navigationBarColor = originalNavigationBarColor
            }
        }
        super.onDestroyView()
    }

    /**
     * A hidden fragment would otherwise still consume back presses; showing it again re-enables
     * the callback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onBackPressedCallback?.isEnabled = !hidden
    }

    /**
     * Callers must use these keys for the request argument and for reading the result bundle.
     */
    companion object {
        const val ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST =
            "ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST"
        const val RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT =
            "RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT"
    }
}
