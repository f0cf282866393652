/*
 * Shows a reminder-style paywall whose title, three step rows, button text and price lines switch
 * between a free-trial set and a no-trial set, driven by a view model built from a parcelable
 * request in the fragment arguments. onCreate builds the view model, onCreateView inflates the
 * layout and hooks the back key, and onViewCreated wires the buttons and starts two collectors:
 * one renders uiState and the other shows the loading overlay and toasts for actionState. Outcomes
 * go back to the caller as fragment results under the request's own key. Full-screen mode turns
 * off decor fitting and changes the bar colors, and onDestroyView undoes those window changes.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.cosplaylib.paywall.ui.yearly.PaywallLazyFactory
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.SubscriptionPeriod
import databinding.ReminderPaywallBinding
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import app.extensions.showToast
import com.elvalia.cosplaylib.uimodule.extensions.showView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import paywalllib.R

/**
 * A fragment that displays the reminder paywall.
 */
class ReminderPaywallFragment : Fragment() {

    /**
     * Assigned in onCreate, so touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReminderPaywallViewModel

    /**
     * Null means "not installed yet": the uiState collector creates and registers one the first
     * time content becomes visible and uses this field to avoid adding a second one on later
     * emissions.
     */
    var globalLayoutListener: ReminderPaywallLayoutListener? = null

    /**
     * Re-read from the arguments on every access. The !! throws a NullPointerException if the
     * fragment was created without arguments or without a request under this key, so callers must
     * put the request in the arguments before the fragment is used.
     */
    val request: ReminderPaywallFragmentRequest
        get() = arguments?.getParcelable<ReminderPaywallFragmentRequest>("ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST")!!

    /**
     * The result goes out under the requestKey the caller chose in the request, so only the
     * listener registered for that key gets it, and the action sits in the bundle under a fixed
     * key that listener must read. Only a completed purchase and a successful restore call this.
     */
    fun sendResult(action: ReminderPaywallResultAction) {
        val resultKey = request.requestKey
        val bundle = Bundle()
        bundle.putParcelable("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT", action)
        setFragmentResult(resultKey, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is copied into a local first so the initializer lambda keeps the request
        // value rather than the fragment. The provider is scoped to this fragment, so after a
        // configuration change it returns the existing view model and the initializer does not run
        // again.
        val paywallRequest = request
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer { ReminderPaywallViewModel(paywallRequest) }
            }
        )[ReminderPaywallViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val binding = ReminderPaywallBinding.inflate(inflater, container, false)
        return binding.root.apply {
            // Making the root focusable in touch mode and giving it focus lets it receive key
            // events, which the back key listener depends on.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(BackKeyListener(this@ReminderPaywallFragment))
        }
    }

    override fun onDestroyView() {
        // Cleared because the listener was built with the binding of the view now being destroyed.
        // A recreated view then gets a fresh listener, since the collector only installs one while
        // this field is null.
        globalLayoutListener = null // Clear the layout listener

        // Let the window fit the system windows again
        if (request.isFullScreen) {
            // Reverses the setDecorFitsSystemWindows(false) call from onViewCreated, which only
            // ran in full-screen mode.
            activity?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, true)
            }
        }

        // Restore back to the default background color
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.home_background_color)
        // In full-screen mode the status bar stays transparent; otherwise it goes back to the home
        // background color. The navigation bar always returns to that color.
        activity?.window?.apply {
            statusBarColor = if (request.isFullScreen) Color.TRANSPARENT else defaultColor
            navigationBarColor = defaultColor
        }

        super.onDestroyView()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind reuses the view inflated in onCreateView. This local binding is captured by the
        // click listeners, the layout listener and both collectors, which all run only while the
        // view exists.
        val b = ReminderPaywallBinding.bind(view)

        // Apply fullscreen mode if requested
        if (request.isFullScreen) {
            activity?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)

                // Setting both light-appearance flags to false asks for light bar icons, which
                // suit the dark grey and transparent bars set below.
                WindowInsetsControllerCompat(window, b.root).apply {
                    isAppearanceLightStatusBars = false
                    isAppearanceLightNavigationBars = false
                }
            }

            // The insets listener is installed only in full-screen mode, because only then does
            // the window stop fitting system windows for the content.
            ViewCompat.setOnApplyWindowInsetsListener(b.root, ReminderPaywallInsetsListener(b))
        }

        // Set initial colors for system windows
        val darkGrey = "#111111".toColorInt()
        // These colors stay in effect while the view exists and are replaced in onDestroyView.
        activity?.window?.apply {
            statusBarColor = if (request.isFullScreen) Color.TRANSPARENT else darkGrey // Set the status bar to transparent for fullscreen mode
            navigationBarColor = darkGrey
        }

        // Runs only on the first creation, not after a state restore
        val paywallLazyFactory = PaywallLazyFactory(this, 1)
        if (savedInstanceState == null) {
            paywallLazyFactory.invoke()
        }

        b.closeButton.setOnClickListener(CloseClickListener(this))
        b.purchaseButton.setOnClickListener(PurchaseClickListener(this))
        b.restoreButton.setOnClickListener(RestoreClickListener(this))
        b.privacyPolicyButton.setOnClickListener(PrivacyPolicyClickListener(this))
        b.termsOfUseButton.setOnClickListener(TermsOfUseClickListener(this))
        b.continueButton.setOnClickListener(ContinueClickListener(this))

        // The shimmer starts at once and is stopped only by the uiState collector once
        // shimmerVisibility becomes GONE.
        b.shimmerLayout.startShimmer()

        // Observe the UI state from the ViewModel once the view is in an active lifecycle state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED. It is cancelled on pause and
            // restarted on resume, so the latest state is drawn again each time. collectLatest
            // drops an unfinished render when a newer state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collectLatest { uiState ->
                    if (uiState.shimmerVisibility == View.GONE) {
                        b.shimmerLayout.stopShimmer()
                    }

                    // The null check keeps one listener per view even though this block runs on
                    // every emission with visible content.
                    if (uiState.contentVisibility == View.VISIBLE && globalLayoutListener == null) {
                        // Set up the layout listener only once
                        globalLayoutListener = ReminderPaywallLayoutListener(b, this@ReminderPaywallFragment)
                        b.scrollView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                    }

                    val isSubscribed = uiState.isSubscribed
                    val hasFreeTrial = uiState.hasFreeTrial
                    val pls = uiState.productState

                    b.subscribedGroup.isVisible = isSubscribed
                    // The unavailable view needs a product state that reports unavailable and a
                    // user who is not subscribed, so being subscribed always hides it.
                    b.productUnavailableView.isVisible = !isSubscribed && pls != null && pls.isUnavailable
                    b.contentContainer.visibility = uiState.contentVisibility
                    b.shimmerContainer.visibility = uiState.shimmerVisibility
                    b.shimmerLayout.visibility = uiState.shimmerVisibility

                    b.titleText.text = if (hasFreeTrial) {
                        getString(R.string.paywalllib_reminder_free_trial_title)
                    } else {
                        getString(R.string.paywalllib_reminder_no_trial_title)
                    }
                    b.step1Icon.setImageResource(
                        if (hasFreeTrial) {
                            R.drawable.paywalllib_ic_lock
                        } else {
                            R.drawable.paywalllib_ic_endless
                        }
                    )
                    b.step1Title.text = if (hasFreeTrial) {
                        getString(R.string.paywalllib_reminder_lock_title)
                    } else {
                        getString(R.string.paywalllib_reminder_no_trial_step1_title)
                    }
                    b.step1Subtitle.text = if (hasFreeTrial) {
                        getString(R.string.paywalllib_reminder_lock_subtitle)
                    } else {
                        getString(R.string.paywalllib_reminder_no_trial_step1_subtitle)
                    }
                    b.step2Icon.setImageResource(
                        if (hasFreeTrial) {
                            R.drawable.paywalllib_ic_notification
                        } else {
                            R.drawable.paywalllib_ic_watermark
                        }
                    )

                    // Get the product item of the current product state
                    val purchaseItem = pls?.productItem()
                    val period = purchaseItem?.subscriptionPeriod

                    b.step2Title.text = if (hasFreeTrial) {
                        val freeTrialDays = purchaseItem?.freeTrialDays ?: 0
                        // Integer division picks the reminder day halfway through the trial. For
                        // example, 7 trial days give "3", 3 give "1", and a missing product gives
                        // 0, which gives "0".
                        val interval = (freeTrialDays / 2).toString()
                        getString(R.string.paywalllib_reminder_star_and_notification_title, interval)
                    } else {
                        getString(R.string.paywalllib_reminder_no_trial_step2_title)
                    }
                    b.step2Subtitle.text = if (hasFreeTrial) {
                        getString(R.string.paywalllib_reminder_notification_subtitle)
                    } else {
                        getString(R.string.paywalllib_reminder_no_trial_step2_subtitle)
                    }
                    b.step3Icon.setImageResource(
                        if (hasFreeTrial) {
                            R.drawable.paywalllib_ic_star
                        } else {
                            R.drawable.paywalllib_ic_ad
                        }
                    )

                    b.step3Title.text = if (hasFreeTrial) {
                        val freeTrialDays = purchaseItem?.freeTrialDays ?: 0
                        // Uses the same string as step 2 but with the full trial length, so a
                        // 7-day trial shows "7" here and "3" in step 2.
                        getString(R.string.paywalllib_reminder_star_and_notification_title, freeTrialDays.toString())
                    } else {
                        getString(R.string.paywalllib_reminder_no_trial_step3_title)
                    }
                    b.step3Subtitle.text = if (hasFreeTrial) {
                        getString(R.string.paywalllib_reminder_star_subtitle)
                    } else {
                        getString(R.string.paywalllib_reminder_no_trial_step3_subtitle)
                    }

                    // The tag is "1" when the product is unavailable or the user is subscribed,
                    // and "2" in every other case, including when there is no product state at
                    // all.
                    b.purchaseButton.tag = if ((pls != null && pls.isUnavailable) || isSubscribed) {
                        "1"
                    } else {
                        "2"
                    }

                    // Set the purchase button's text based on products state
                    b.purchaseButtonText.text = when {
                        // Branch order matters: a missing product, an unavailable product or an
                        // active subscription all show the error text before the trial is checked.
                        // For example, a subscribed user whose product has a trial still sees the
                        // error text.
                        purchaseItem == null -> {
                            resources.getString(R.string.paywalllib_reminder_purchase_btn_error)
                        }

                        pls?.isUnavailable == true -> {
                            resources.getString(R.string.paywalllib_reminder_purchase_btn_error)
                        }

                        isSubscribed -> {
                            resources.getString(R.string.paywalllib_reminder_purchase_btn_error)
                        }

                        hasFreeTrial -> {
                            // Only weekly and yearly periods get free-trial wording. The weekly
                            // text uses the product's trial days, the yearly text always gets "1",
                            // and any other or null period falls back to the no-trial text.
                            when (period) {
                                SubscriptionPeriod.WEEKLY -> {
                                    getString(
                                        R.string.paywalllib_reminder_purchase_btn_weekly_free_trial,
                                        "${purchaseItem.freeTrialDays}"
                                    )
                                }

                                SubscriptionPeriod.YEARLY -> {
                                    getString(R.string.paywalllib_reminder_purchase_btn_yearly_free_trial, "1")
                                }

                                else -> {
                                    getString(R.string.paywalllib_reminder_purchase_btn_no_free_trial)
                                }
                            }
                        }

                        else -> {
                            getString(R.string.paywalllib_reminder_purchase_btn_no_free_trial)
                        }
                    }

                    // Set the price that applies after the free trial
                    b.thenPriceText.text = if (purchaseItem != null && hasFreeTrial) {
                        val offer = purchaseItem.formatPrice()
                        when (period) {
                            SubscriptionPeriod.WEEKLY -> {
                                getString(R.string.paywalllib_reminder_then_weekly_price, offer)
                            }

                            SubscriptionPeriod.YEARLY -> {
                                getString(R.string.paywalllib_reminder_then_yearly_price, offer)
                            }

                            else -> ""
                        }
                    } else {
                        ""
                    }

                    // Show the price after the free trial only when the product can be purchased
                    b.thenPriceText.isVisible = purchaseItem != null &&
                        pls?.isUnavailable != true &&
                        !isSubscribed && hasFreeTrial

                    // This depends only on content visibility, not on product availability. The
                    // unit word is empty for periods other than weekly and yearly, so a monthly
                    // product would get an empty unit in the template.
                    b.offerInformationText.text = if (uiState.contentVisibility == View.VISIBLE) {
                        val offerPrice = purchaseItem.formatPrice()
                        val value = when (period) {
                            SubscriptionPeriod.WEEKLY -> getString(R.string.paywalllib_week)
                            SubscriptionPeriod.YEARLY -> getString(R.string.paywalllib_year)
                            else -> ""
                        }
                        if (hasFreeTrial) {
                            getString(R.string.paywalllib_reminder_offer_information_free_trial, offerPrice, value)
                        } else {
                            getString(R.string.paywalllib_reminder_offer_information_no_free_trial, offerPrice, value)
                        }
                    } else {
                        ""
                    }

                    val result = uiState.result

                    // Shown either once the screen has a Closed result or while the product state
                    // is Loaded.
                    b.overlayView.isVisible = result is ReminderPaywallResult.Closed || pls is ReminderProductState.Loaded

                    // Unlike the then-price line, this ignores the trial and subscription flags
                    // and depends only on the period, so it is empty when no product item is
                    // available.
                    b.priceText.text = when (period) {
                        SubscriptionPeriod.WEEKLY -> {
                            getString(R.string.paywalllib_reminder_weekly_price, purchaseItem.formatPrice())
                        }

                        SubscriptionPeriod.YEARLY -> {
                            getString(R.string.paywalllib_reminder_yearly_price, purchaseItem.formatPrice())
                        }

                        else -> ""
                    }

                    // Falls back to 0 days when the trial flag is set but no product item is
                    // available.
                    b.freeTrialInfoText.text = if (hasFreeTrial) {
                        resources.getString(
                            R.string.paywalllib_reminder_free_trial_info,
                            "${purchaseItem?.freeTrialDays ?: 0}"
                        )
                    } else {
                        ""
                    }

                    // The actionState collector also shows and hides this container, so whichever
                    // collector writes last decides whether it is visible.
                    b.loadingContainer.isVisible = result is ReminderPaywallResult.Closed

                    // Handle the result if it is available
                    when {
                        // Only a completed purchase whose result is Purchased is reported; any
                        // other purchase result or screen result leads to no action here. The
                        // return ends handling of this emission, and later emissions are still
                        // collected.
                        result is ReminderPaywallResult.PurchaseCompleted && result.purchaseResult is PurchaseResult.Purchased -> {
                            sendResult(ReminderPaywallResultAction.Purchased)
                            return@collectLatest
                        }

                        else -> Unit
                    }
                }
            }
        }

        // A separate coroutine keeps a slow uiState render from holding back action handling, and
        // the other way round.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // clearRestoreState runs on every emission, including Idle, before that emission
                // is handled.
                viewModel.actionState.collectLatest { s ->
                    viewModel.clearRestoreState()

                    when (s) {
                        ReminderPaywallActionState.Idle -> Unit
                        // Loading shows the overlay and Completed hides it. Idle leaves it as it
                        // is.
                        ReminderPaywallActionState.Loading -> {
                            b.loadingContainer.showView() // Show the loading overlay
                        }

                        is ReminderPaywallActionState.Completed -> {
                            // Hide the loading overlay because the restore operation is done
                            b.loadingContainer.hideView()
                            // Only a successful restore reports a result. When nothing is
                            // restored, the user gets a toast and the paywall stays open with no
                            // result sent.
                            if (s.isRestored) {
                                // Show a toast that the subscription is restored now if the user has an active subscription
                                activity?.showToast(R.string.subscription_restored)
                                sendResult(ReminderPaywallResultAction.Restored)
                            } else {
                                // Or show a toast that there is no active subscription if there is nothing to restore
                                activity?.showToast(R.string.no_active_subscription)
                            }
                        }
                    }
                }
            }
        }
    }
}
