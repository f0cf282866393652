/*
 * Shows a paywall full screen for the request stored in the fragment arguments. It draws edge to
 * edge under transparent system bars and restores the activity window's bar colors when the view
 * is destroyed. onCreate builds a HiddenPaywallViewModel from the request. onViewCreated wires
 * back handling, insets, images, title styling, the two flow observers and the click listeners,
 * and most of these helpers receive this fragment or the binding. Outcomes reach the caller only
 * through setFragmentResult, keyed by the request's requestKey.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Space
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.google.android.material.shape.ShapeAppearanceModel
import app.rating.LinkOpener
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallCloseClickListener
import com.elvalia.paywalllib.common.extensions.observe
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallInsetsHandler
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.WindowInsetsResultListener
import app.paywall3.PurchaseScreenBinding
import insets.WindowInsetsHolder
import paywallres.R

class HiddenPaywallFragment : Fragment() {

    /**
     * Re-reads the arguments on every access. The `!!` throws if the fragment was created without
     * a request under this exact key, so callers must always supply one.
     */
    internal val request: HiddenPaywallFragmentRequest
        get() = arguments?.getParcelable<HiddenPaywallFragmentRequest>(
            "ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST"
        )!!

    internal lateinit var viewModel: HiddenPaywallViewModel
    private var onBackPressedCallback: OnBackPressedCallback? = null

    // -9982 marks a color that has not been saved yet
    private var originalStatusBarColor: Int = -9982
    private var originalNavigationBarColor: Int = -9982

    /**
     * Callers must listen on the same requestKey and read the action back from the bundle under
     * this fixed key.
     */
    internal fun sendResult(action: HiddenPaywallFragmentResultAction) {
        val requestKey: String = this.request.requestKey
        val result: Bundle = Bundle().apply {
            putParcelable("RESULT_KEY_HIDDEN_PAYWALL_FRAGMENT_RESULT", action)
        }
        setFragmentResult(requestKey, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request: HiddenPaywallFragmentRequest = this.request
        // ViewModelProvider runs the initializer only when no HiddenPaywallViewModel exists yet
        // for this fragment. After a configuration change, the existing model is returned and the
        // request is not read again.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer {
                    HiddenPaywallViewModel(request = request)
                }
            }
        )[HiddenPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId: Int = R.layout.paywalllib_fragment_paywall_hidden
        val inflatedView: View = inflater.inflate(layoutId, container, false)
        val binding: PurchaseScreenBinding = PurchaseScreenBinding.bind(inflatedView)
        val rootView: View = binding.root
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        return rootView
    }

    /**
     * Undoes the edge-to-edge setup from onViewCreated. Each color is restored only if
     * onViewCreated actually saved it, which it skips when no window was available.
     */
    override fun onDestroyView() {
        val window: Window? = activity?.window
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
     * Disabling the callback while the fragment is hidden lets back presses reach other callbacks
     * instead of closing this paywall.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onBackPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding: PurchaseScreenBinding = PurchaseScreenBinding.bind(view)

        // Back presses are swallowed while a purchase is in progress. Otherwise the event is
        // logged and Closed is reported, and the caller decides what happens next; the fragment
        // does not remove itself.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.isPurchasing.not()) {
                    viewModel.sendEvent("proBack")
                    sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
        }

        // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed. A
        // fresh one is registered each time a view is created.
        this.requireActivity().onBackPressedDispatcher.addCallback(
            owner = this.viewLifecycleOwner,
            onBackPressedCallback = onBackPressedCallback!!
        )

        val window: Window? = activity?.window
        if (window != null) {
            // Store original colors
            originalStatusBarColor = window.statusBarColor
            originalNavigationBarColor = window.navigationBarColor

            // Content now draws behind the system bars. The top and bottom spacers are sized from
            // the insets below so that content is not covered.
            WindowCompat.setDecorFitsSystemWindows(/* window = */ window, /* decorFitsSystemWindows = */ false)
            // Set transparent system bars
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Keep the system from drawing a contrast scrim behind the navigation bar
                window.isNavigationBarContrastEnforced = false
            }

            val insetsController = WindowInsetsControllerCompat(
                /* window = */ window,
                /* view = */ binding.root
            )
            // Set light status bar icons
            insetsController.isAppearanceLightStatusBars = false
            // Set light navigation bar icons
            insetsController.isAppearanceLightNavigationBars = false
        }

        val topSpacer: Space = binding.topSpace
        val bottomSpacer: Space = binding.bottomSpace

        // The handler resizes the two spacers from whatever insets it receives.
        val insetsHandler = TrickyPaywallInsetsHandler(bottomSpacer, topSpacer) as (Any) -> Unit

        // Use the cached insets when present, otherwise wait until they are applied
        val insets = WindowInsetsHolder.insets

        // With no cached insets, the handler runs once the view is dispatched its insets. With
        // cached insets, it is applied immediately.
        if (insets == null) {
            ViewCompat.setOnApplyWindowInsetsListener(
                /* view = */ view,
                /* listener = */ WindowInsetsResultListener(insetsHandler)
            )
        } else {
            insetsHandler(insets)
        }

        // toBuilder keeps the card's existing shape settings and only replaces every corner size
        // with the dimension resource, converted to pixels.
        val updatedShapeModel: ShapeAppearanceModel = binding
            .playStoreCardBackground
            .shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(
                /* cornerSize = */ resources.getDimensionPixelSize(
                    R.dimen.paywalllib_hidden_play_store_bg_corner_radius
                ).toFloat()
            )
            .build()

        binding
            .playStoreCardBackground
            .shapeAppearanceModel = updatedShapeModel

        // The `when` covers both image source kinds. Each kind loads into its own image view:
        // before/after into two views, a single source into one.
        when (val pruneImageSource: HiddenPaywallImageSource = request.paywallImageSource) {
            is HiddenPaywallImageSource.BeforeAfter -> {
                Glide
                    .with(view)
                    .load(pruneImageSource.beforeImage)
                    .into(binding.beforeImage)

                Glide
                    .with(view)
                    .load(pruneImageSource.afterImage)
                    .into(binding.afterImage)
            }

            is HiddenPaywallImageSource.SingleSource -> {
                Glide
                    .with(view)
                    .load(pruneImageSource.paywallImage)
                    .into(binding.singleImage)
            }
        }

        // Inserts the app name into the title format string.
        val formattedTitle = resources.getString(
            R.string.paywalllib_hidden_paywall_title,
            getString(R.string.app_name)
        )

        binding.titleText.text = formattedTitle

        // The gradient runs from (0, 0) to (screen width, text height) and clamps beyond those
        // points. It is then rotated 315 degrees about the centre of that box. For example, with a
        // 1080 px wide screen and 60 px text, the pivot is (540, 30). The screen width is used
        // rather than the view's width.
        if (request.applyGradient) {
            val deviceWidth: Float = Resources.getSystem().displayMetrics.widthPixels.toFloat()
            val textSize: Float = binding.titleText.textSize
            val colors: IntArray = intArrayOf(
                "#FF7777".toColorInt(),
                "#7A77FF".toColorInt()
            )

            val gradient = LinearGradient(
                /* x0 = */ 0f,
                /* y0 = */ 0f,
                /* x1 = */ deviceWidth,
                /* y1 = */ textSize,
                /* colors = */ colors,
                /* positions = */ null,
                /* tile = */ Shader.TileMode.CLAMP
            )

            val matrix = Matrix()
            matrix.setRotate(
                315f,
                (deviceWidth - 0f) / 2,
                (textSize - 0f) / 2
            )

            gradient.setLocalMatrix(matrix)
            // Setting the shader on the paint colors every glyph the TextView draws with the
            // gradient instead of its text color.
            binding
                .titleText
                .paint
                .shader = gradient
        }

        // Both flows are handed to the shared observe helper with RESUMED as the lifecycle state.
        // Their observers update the same binding.
        observe(
            viewModel.productListFlow,
            Lifecycle.State.RESUMED,
            ProductListObserver(0, this, binding)
        )

        observe(
            viewModel.purchaseResultFlow,
            Lifecycle.State.RESUMED,
            PurchaseResultObserver(this, binding)
        )

        binding.restoreText.setOnClickListener(
            RestoreSubscriptionClickListener(this)
        )

        binding.privacyText.setOnClickListener(
            View.OnClickListener { context?.let(LinkOpener::openPrivacyPolicy); viewModel.sendEvent("proPrivacy") }
        )

        binding.termsText.setOnClickListener(
            ProTermsClickListener(this)
        )

        binding.freeTrialSwitch.setOnCheckedChangeListener(
            SubscriptionSwitchListener(this)
        )

        binding.playStoreButton.setOnClickListener(
            PlayStoreClickListener(paywallFragment = this)
        )

        binding.closeImage.setOnClickListener(
            PaywallCloseClickListener(this, 1)
        )

        binding.continueText.setOnClickListener(
            PurchaseClickListener(this)
        )
    }

}
