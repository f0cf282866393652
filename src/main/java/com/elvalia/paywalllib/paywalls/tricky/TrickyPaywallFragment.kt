/*
 * Shows a full-screen paywall whose setup comes from a parcelable request stored in the fragment
 * arguments. onCreate builds the view model from that request. onViewCreated then makes the
 * activity window edge-to-edge with transparent bars, loads the cover images for the request's
 * cover type, hands the state flows and click events to handler objects, and registers a back
 * handler. onDestroyView undoes the window changes using the colors saved in onViewCreated and
 * stops the shimmer placeholder. Outcomes leave the fragment only through sendResult, which
 * publishes a fragment result under the request's key.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.AnimatedImageClickListener
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselClickListener
import com.elvalia.paywalllib.common.extensions.FlowExtensions
import com.elvalia.paywalllib.paywalls.hidden.NavigationBarScrimHelper
import app.paywall3.PaywallBinding
import com.elvalia.cosplaylib.uimodule.extensions.ViewExtensions
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.WindowInsetsResultListener
import insets.WindowInsetsHolder
import paywalllib.R

class TrickyPaywallFragment : Fragment() {

    /**
     * Set in onCreate, so it is ready before the back handler and flow collectors of onViewCreated
     * read it.
     */
    lateinit var viewModel: TrickyPaywallViewModel

    /**
     * Kept as a field so onHiddenChanged and the callback itself can toggle it; it stays null
     * until the first view is created.
     */
    var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Set only for the remote cover image; for the other cover types it stays null and the calls
     * in onDestroyView do nothing.
     */
    var shimmerDrawable: ShimmerDrawable? = null

    // -9982 marks a color that has not been saved yet
    @ColorInt
    var originalStatusBarColor = -9982

    @ColorInt
    var originalNavigationBarColor: Int = -9982

    /**
     * Read from the arguments on every access; the !! throws when the fragment was created without
     * a request under this key.
     */
    val request: TrickyPaywallFragmentRequest
        get() {
            return arguments?.getParcelable<TrickyPaywallFragmentRequest>(
                "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST"
            )!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Captured into a local so the initializer closes over the value rather than the fragment;
        // the initializer runs only when the provider holds no view model for this owner yet.
        val fragmentRequest = request

        viewModel = ViewModelProvider(
            owner = this,
            factory = viewModelFactory {
                initializer {
                    TrickyPaywallViewModel(fragmentRequest)
                }
            }
        )[TrickyPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        val binding = PaywallBinding.bind(
            inflater.inflate(
                R.layout.paywalllib_fragment_paywall_tricky,
                container,
                false
            )
        )

        val view = binding.root

        // Being focusable in touch mode lets requestFocus succeed even while the device is in
        // touch mode.
        view.isFocusableInTouchMode = true
        view.requestFocus()

        return view
    }

    override fun onDestroyView() {
        val window = activity?.window

        // Reverts the window changes made in onViewCreated; the checks skip colors that were never
        // saved, so -9982 is never written to the bars.
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, true)

            if (originalStatusBarColor != -9982) {
                window.statusBarColor = originalStatusBarColor
            }

            if (originalNavigationBarColor != -9982) {
                window.navigationBarColor = originalNavigationBarColor
            }
        }

        // Stops the shimmer animation and detaches its configuration once the image view is gone.
        shimmerDrawable?.stopShimmer()
        shimmerDrawable?.setShimmer(null)

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden, the fragment stops consuming back presses so other dispatcher callbacks
        // get them; showing it again re-enables the callback.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = PaywallBinding.bind(view)

        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // After a successful purchase the callback stays enabled and does nothing, so
                    // back presses are swallowed.
                    val isPurchaseSuccessful = viewModel.isPurchaseSuccessful()
                    if (!isPurchaseSuccessful) {
                        // Disabled before sending, so a repeated back press falls through to the
                        // next callback instead of sending Closed a second time.
                        backPressedCallback?.isEnabled = false
                        viewModel.trackEvent("proBack")

                        sendResult(TrickyPaywallFragmentResultAction.Closed)
                    }
                }
            }

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and a
        // fresh one is added for the next view.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback!!)

        // Saves the current bar colors before they are replaced with transparent ones, so
        // onDestroyView can restore them; skipped when the fragment has no activity.
        activity
            ?.window
            ?.let { window: Window ->

                originalStatusBarColor = window.statusBarColor
                originalNavigationBarColor = window.navigationBarColor

                // Lets content draw behind the system bars; the insets handling below supplies the
                // spacing.
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.apply {
                    statusBarColor = Color.TRANSPARENT
                    navigationBarColor = Color.TRANSPARENT
                    // The scrim fix is applied only on API 29 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        NavigationBarScrimHelper.applyNavigationBarScrimFix(this)
                    }
                }

                WindowInsetsControllerCompat(window, binding.root)
                    .apply {
                        // False selects light bar icons, suited to dark content drawn behind the
                        // bars.
                        isAppearanceLightStatusBars = false
                        isAppearanceLightNavigationBars = false
                    }
            }

        // Apply the last known insets right away, or wait for the first ones
        val insetsHandler = TrickyPaywallInsetsHandler(binding.spaceBottom, binding.spaceTop)
        val lastInsets = WindowInsetsHolder.lastInsets
        // A null value means no insets have been recorded yet, so a listener waits for the first
        // dispatch on this view; otherwise the handler receives the stored insets at once.
        if (lastInsets == null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsResultListener { insetsHandler(it as WindowInsetsCompat) })
        } else {
            insetsHandler.invoke(lastInsets)
        }

        // Rounds all corners of this background to one dimension resource and keeps the rest of
        // its shape model.
        binding.viewPlayStoreBg.apply {
            val builder =
                shapeAppearanceModel.toBuilder()

            builder.setAllCornerSizes(
                resources.getDimensionPixelSize(
                    R.dimen.paywalllib_tricky_play_store_bg_corner_radius
                ).toFloat()
            )

            setShapeAppearanceModel(builder.build())
        }

        // Each cover type leaves exactly one layout visible: Single and SingleRemote show
        // imgSingle, while BeforeAfter shows the before, after and divider views.
        when (val coverImageData = request.coverImageData) {
            is TrickyPaywallFragmentRequest.CoverImageData.Single -> {
                ViewExtensions.hide(binding.imgBefore)
                ViewExtensions.hide(binding.imgAfter)
                ViewExtensions.hide(binding.imgDivider)
                ViewExtensions.show(binding.imgSingle)

                Glide.with(view)
                    .load(coverImageData.image)
                    .into(binding.imgSingle)
            }

            is TrickyPaywallFragmentRequest.CoverImageData.SingleRemote -> {
                ViewExtensions.hide(binding.imgBefore)
                ViewExtensions.hide(binding.imgAfter)
                ViewExtensions.hide(binding.imgDivider)
                ViewExtensions.show(binding.imgSingle)

                val shimmer = Shimmer
                    .ColorHighlightBuilder()
                    .setBaseColor(Color.DKGRAY)
                    .setBaseAlpha(1f)
                    .setHighlightColor(Color.WHITE)
                    .setHighlightAlpha(0.7f)
                    .setDuration(1500)
                    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                    .setAutoStart(true)
                    .build()

                // Stored in the field so onDestroyView can stop it. It serves as both the
                // placeholder and the error image, so a failed load keeps shimmering.
                shimmerDrawable = ShimmerDrawable().apply {
                    setShimmer(shimmer)
                }

                Glide.with(view)
                    .load(coverImageData.imageUrl)
                    .placeholder(shimmerDrawable)
                    .error(shimmerDrawable)
                    .into(binding.imgSingle)
            }

            is TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter -> {
                ViewExtensions.show(binding.imgBefore)
                ViewExtensions.show(binding.imgAfter)
                ViewExtensions.show(binding.imgDivider)
                ViewExtensions.hide(binding.imgSingle)

                // The before and after images load as two independent Glide requests tied to this
                // view.
                Glide.with(view)
                    .load(coverImageData.beforeImage)
                    .into(binding.imgBefore)

                Glide.with(view)
                    .load(coverImageData.afterImage)
                    .into(binding.imgAfter)
            }
        }

        // The app name fills the format argument of the title string.
        val title = resources.getString(
            R.string.paywalllib_hidden_paywall_title,
            getString(R.string.app_name)
        )
        binding.txtTitle.text = title

        // Both flows are collected with this fragment as owner and RESUMED as the given state, and
        // each is passed to its own handler along with the binding.
        val state = Lifecycle.State.RESUMED
        FlowExtensions.collectWithLifecycle(
            this,
            viewModel.viewState,
            state,
            TrickyPaywallStateHandler(this, binding)
        )
        FlowExtensions.collectWithLifecycle(
            this,
            viewModel.productListState,
            state,
            TrickyPaywallRestoreStateHandler(this, binding)
        )

        // Each listener receives the fragment itself and acts on it from there.
        binding.txtRestore.setOnClickListener(TrickyPaywallRestoreClickListener(this))
        binding.txtPrivacy.setOnClickListener(TrickyPaywallPrivacyClickListener(this))
        binding.txtTerms.setOnClickListener(TrickyPaywallLinkClickListener(this))
        binding.switchTrial.setOnCheckedChangeListener(TrickyPaywallSwitchListener(this))
        binding.containerTrialToggle.setOnClickListener(CarouselClickListener(this, 1))
        binding.imgClose.setOnClickListener(AnimatedImageClickListener(this, 1))
        binding.buttonPurchase.setOnClickListener(TrickyPaywallPurchaseClickListener(this))
    }

    /**
     * The action goes into a bundle under a fixed key and is sent under request.requestKey, so the
     * caller must listen on that request key and read the fixed key.
     */
    fun sendResult(trickyPaywallFragmentResultAction: TrickyPaywallFragmentResultAction) {
        setFragmentResult(request.requestKey, Bundle().apply {
            putParcelable(
                "RESULT_KEY_TRICKY_PAYWALL_FRAGMENT_RESULT",
                trickyPaywallFragmentResultAction
            )
        })
    }
}
