/*
 * A screen that shows a horizontal RecyclerView driven by an ApiPaywallManager and an event
 * adapter, and routes the user to a paywall or to upload according to purchase state. Both view
 * models are scoped to the host activity, so their state is shared with any other screen of that
 * activity that uses the same classes. Views are set up in initViews, and observeData starts
 * collecting the face-analysis completion flow for as long as the screen is at least STARTED.
 * navigateToAiAvatar combines purchaseViewModel.isPro, the first subscription value from
 * PayBoxInstance, the navigation args and the route to pick one destination.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StepTwoFragment : BaseGoneTryMoreFragment<StepTwoViewModel>() {

    /**
     * Built lazily against requireActivity(), so it must first be read while the fragment is
     * attached, otherwise requireActivity throws.
     */
    override val viewModel: StepTwoViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory {
                StepTwoViewModel()
            }
        )[StepTwoViewModel::class.java]
    }

    /**
     * Same activity scope as viewModel, so a completion signal produced elsewhere in the activity
     * reaches this screen.
     */
    val faceAnalysisViewModel: FaceAnalysisViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory {
                FaceAnalysisViewModel()
            }
        )[FaceAnalysisViewModel::class.java]
    }

    override fun applyListeners(
        recyclerView: RecyclerView,
        apiPaywallManager: ApiPaywallManager
    ) {
        apiPaywallManager.onRecyclerViewReady(recyclerView)
        // Lets the list pass nested scroll events to a scrolling parent.
        recyclerView.isNestedScrollingEnabled = true
        apiPaywallManager.bindRecyclerView(recyclerView)
    }

    override fun applyConfigEditMode() {

    }

    override fun loadTryMoreData() {

    }

    override fun getRecyclerViewEventAdapter(): RecyclerViewEventAdapter {
        return RecyclerViewEventAdapter(
            selectAction = { _, item ->

            },
            nextAction = { _, list ->

            },
            restoreAction = { _, state ->

            },
            subBtnAction = {}
        )
    }

    override fun initViews() {
        // Horizontal and not reversed, so the first item sits at the start edge.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

        binding.toolbar.backButtonClickListener = { }

        binding.toolbar.buttonTitle = getString(R.string.next_button_text)
        binding.toolbar.nextButtonClickListener = { }
    }

    override fun observeData() {
        initListeners()
    }

    private fun initListeners() {
        lifecycleScope.launch {
            // Collection starts when the lifecycle reaches STARTED, is cancelled on STOP and
            // restarts on the next START; each emission runs collectCompleteLiveData and the
            // emitted value is ignored.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                faceAnalysisViewModel.completeLiveData.collect { collectCompleteLiveData() }
            }
        }
    }

    private suspend fun collectCompleteLiveData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets arrive after the base setup: the toolbar top padding is the status inset minus
        // the 12dp dimension (for example 96px minus 36px gives 60px), its start padding is the
        // left inset, and the bottom inset goes to the control panel.
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity).applyFullScreenInsets { left, top, right, bottom ->
            binding.toolbar.root.setPaddingImmutable(
                top = top - view.resources.getDimensionPixelSize(R.dimen.base_padding_size_12dp),
                start = left
            )
            binding.controlPanel.initPaddingWithoutBottom = bottom
        }
    }

    private fun navigateToAiAvatar(
        route: String,
        images: ArrayList<SelectedPicture>?,
        result: ArrayList<GalbeRioSelectionLocal>?,
        collection: GalbeRioCollection?
    ) {
        lifecycleScope.launch {
            // isPro is compared with true and false, so a null value launches nothing.
            if (purchaseViewModel.isPro.value == true) {
                // first() suspends until the subscription flow emits once and takes only that
                // value.
                val subscriptionData = PayBoxInstance.getSubscriptionDataFlow().first()
                // The standard paywall is shown to a pro user only when the args ask for STANDARD,
                // the subscription is a trial and the route is one of the three AI routes; every
                // other pro case goes to upload.
                if (StepTwoFragmentArgs.fromBundle(requireArguments()).paywallType == "STANDARD" &&
                    subscriptionData is SubscriptionData.Subscribed &&
                    subscriptionData.subStatusType == SubStatusType.TRIAL &&
                    (route == "aiAvatar" || route == "wellaRia" || route == "zalreRio")
                ) {
                    // Maps wellaRia and zalreRio to themselves and anything else to aiAvatar; the
                    // route check above means only aiAvatar reaches that last branch here.
                    val paywallSource = if (route == "wellaRia") "wellaRia"
                    else if (route == "zalreRio") "zalreRio"
                    else "aiAvatar"
                    openStandardPaywall(
                        PaywallData(null, null, paywallSource, null, route),
                        images,
                        result,
                        collection,
                        route
                    )
                } else {
                    // Each field is read from a fresh parse of the fragment arguments, and the
                    // selection list is copied into a read-only List.
                    navigateToUpload(
                        UploadBaseArg(
                            subscriptionData?.productId,
                            subscriptionData?.orderId,
                            StepTwoFragmentArgs.fromBundle(requireArguments()).category,
                            route,
                            StepTwoFragmentArgs.fromBundle(requireArguments()).itemId,
                            StepTwoFragmentArgs.fromBundle(requireArguments()).styleId,
                            galbeRioSelections = result?.toList(),
                            collection = collection,
                            images = images,
                            paywallType = StepTwoFragmentArgs.fromBundle(requireArguments()).paywallType,
                            source = StepTwoFragmentArgs.fromBundle(requireArguments()).source
                        ),
                        null
                    )
                }
            } else if (purchaseViewModel.isPro.value == false) {
                // Any route outside the three AI routes opens the generic paywall with the source
                // galbeRioRoop.
                if (route != "aiAvatar" && route != "wellaRia" && route != "zalreRio") {
                    openPaywall(
                        PaywallData(null, null, "galbeRioRoop", null, route),
                        images,
                        result,
                        collection,
                        route
                    )
                } else if (StepTwoFragmentArgs.fromBundle(requireArguments()).paywallType == "TRIAL") {
                    // A non-pro user whose args ask for TRIAL gets the generic paywall, using the
                    // same source mapping as the pro branch.
                    val paywallSource = if (route == "wellaRia") "wellaRia"
                    else if (route == "zalreRio") "zalreRio"
                    else "aiAvatar"
                    openPaywall(
                        PaywallData(null, null, paywallSource, null, route),
                        images,
                        result,
                        collection,
                        route
                    )
                } else {
                    // Any other paywallType, STANDARD included, sends a non-pro user on an AI
                    // route to the standard paywall.
                    val paywallSource = if (route == "wellaRia") "wellaRia"
                    else if (route == "zalreRio") "zalreRio"
                    else "aiAvatar"
                    openStandardPaywall(
                        PaywallData(null, null, paywallSource, null, route),
                        images,
                        result,
                        collection,
                        route
                    )
                }
            }
        }
    }
}
