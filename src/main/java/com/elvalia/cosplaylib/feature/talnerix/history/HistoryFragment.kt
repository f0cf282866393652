/*
 * Shows the user's past results as a vertical list of image results and a horizontal list of
 * videos. Both adapters send every click to dispatchEvent. A delete click opens a bottom sheet,
 * and a data click opens a result screen. Before opening one, the item's upload settings are
 * copied into the repository's event provider and the video players are released. onViewCreated
 * builds the adapters, gives the image adapter to the view model, starts four collectors and
 * fetches both lists. It also consumes, once, a result left on the activity-scoped paywall view
 * model.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation.ResultNavigationData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.GalbeRioSelectionList
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorDialog
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.cosplaylib.uimodule.toolbar.ToolbarConfig
import databinding.FragmentHistoryBinding
import app.history.HistoryAction
import app.history.HistoryRowDelegate
import app.history.HistoryVideoItemDelegate
import app.history.HistoryVideoListAdapter
import app.history.ResultStore
import kotlinx.coroutines.launch
import resources.R
import app.cosplay.config.AiAvatarPaywallViewModel

class HistoryFragment :
    BaseFragment<FragmentHistoryBinding>() {

    override val viewModel: HistoryViewModel get() = historyViewModel

    @JvmName("historyViewModel")
    fun getViewModel(): HistoryViewModel = historyViewModel

    override fun createBinding(): FragmentHistoryBinding =
        FragmentHistoryBinding.inflate(layoutInflater)

    /**
     * Nullable and only set in onViewCreated; every caller uses ?. so player release is skipped
     * while it is unset.
     */
    var videoAdapter: HistoryVideoListAdapter? = null

    /**
     * Holds the image-row adapter, which is also handed to the view model as its resultStore.
     */
    var historyAdapter: ResultStore? = null

    private val activityViewModel: AiAvatarPaywallViewModel by activityViewModels()
    /**
     * Scoped to this fragment through ViewModelProvider(this), unlike activityViewModel, which is
     * shared with the host activity.
     */
    private val historyViewModel: HistoryViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.Factory.from(ViewModelInitializer(HistoryViewModel::class.java, HistoryViewModelInitializer())))[HistoryViewModel::class.java]
    }

    /**
     * One callback serves both adapters, so the untyped event is matched by type; the delete
     * actions are tested before the plain data types, and any other value is ignored.
     */
    private fun dispatchEvent(event: Any?) {
        when (event) {
            is HistoryAction.HistoryItemDeleteClick -> {
                // True only when the content list exists and has items; a null row, null content
                // or an empty list all give false.
                val hasContent = !event.historyAdapterData?.resultUiData?.content.isNullOrEmpty()
                showSelectorDialog(
                    canDelete = hasContent,
                    correlationId = event.historyAdapterData?.correlationId,
                    data = event.historyAdapterData
                )
            }

            is HistoryAction.HistoryVideoItemDeleteClick -> {
                // For videos the delete flag depends on the url instead: null or "" gives false.
                val hasUrl = !event.historyVideoData?.url.isNullOrEmpty()
                showSelectorDialog(
                    canDelete = hasUrl,
                    correlationId = event.historyVideoData?.correlationId,
                    data = event.historyVideoData
                )
            }

            is HistoryVideoData -> {
                navigateToVideoResult(event)
            }

            is HistoryAdapterData -> {
                navigateToResult(event)
            }
        }
    }

    /**
     * The four event-provider updates run before either branch, so both the results screen and
     * deliverResult follow the same stored target, gender, skin type and collection.
     */
    internal fun navigateToResult(historyAdapterData: HistoryAdapterData) {
        getViewModel().historyRepository.getEventProvider()
            .updateTarget(historyAdapterData.uploadArgument.path)
        getViewModel().historyRepository.getEventProvider()
            .updateGender(historyAdapterData.uploadArgument.genderType)
        getViewModel().historyRepository.getEventProvider()
            .updateSkinType(historyAdapterData.uploadArgument.skinType)
        getViewModel().historyRepository.getEventProvider()
            .updateCollectionId(historyAdapterData.uploadArgument.collectionId)
        // A non-null content list opens the results screen; otherwise the upload argument and
        // correlation id go to deliverResult.
        if ((historyAdapterData.resultUiData?.content != null)) {
            videoAdapter?.releasePlayers()
            // The image count is built from a nullable size, so three images give "3" and a
            // missing list gives the text "null".
            val direction =
                ResultsNavAction(
                    ResultNavigationData(
                        historyAdapterData.resultUiData,
                        historyAdapterData.id.orEmpty(),
                        historyAdapterData.uploadArgument.imageList?.size.toString(),
                        GalbeRioSelectionList(historyAdapterData.uploadArgument.galbeRioSelections),
                        historyAdapterData.uploadArgument.genderType.orEmpty(),
                        historyAdapterData.uploadArgument.galbeRioCollection?.tag_text,
                        historyAdapterData.uploadArgument.galbeRioCollection?.paywall_asset,
                        historyAdapterData.uploadArgument.path,
                        historyAdapterData.uploadArgument.galbeRioCollection?.title,
                        historyAdapterData.uploadArgument.collectionId,
                        historyAdapterData.correlationId,
                        historyAdapterData.uploadArgument.galbeRioCollection?.result_group
                    )
                )
            navigate(direction)
        } else {
            videoAdapter?.releasePlayers()
            deliverResult(
                uploadArgument = historyAdapterData.uploadArgument,
                correlationId = historyAdapterData.correlationId
            )
        }
    }

    /**
     * Same flow as navigateToResult, but the collection id is reset to null and the share screen
     * receives only the url.
     */
    internal fun navigateToVideoResult(historyVideoData: HistoryVideoData) {
        getViewModel().historyRepository.getEventProvider()
            .updateTarget(historyVideoData.uploadArgument.path)
        getViewModel().historyRepository.getEventProvider()
            .updateGender(historyVideoData.uploadArgument.genderType)
        getViewModel().historyRepository.getEventProvider()
            .updateSkinType(historyVideoData.uploadArgument.skinType)
        getViewModel().historyRepository.getEventProvider().updateCollectionId(null)
        // A null list and an empty list both count as 0, so either one takes the deliverResult
        // branch.
        if ((historyVideoData.resultUiData?.content?.size ?: 0) > 0) {
            videoAdapter?.releasePlayers()
            val direction =
                VideoShareNavAction(historyVideoData.url)
            navigate(direction)
        } else {
            videoAdapter?.releasePlayers()
            deliverResult(
                uploadArgument = historyVideoData.uploadArgument,
                correlationId = historyVideoData.correlationId
            )
        }
    }

    /**
     * Shared by the toolbar back icon and the system back press, so both finish the whole activity
     * instead of popping this fragment.
     */
    private val toolbarListener2 = object : StandardCustomToolbar.ToolbarActionListener {
        override fun onNavigationClick() {
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                toolbarListener2.onNavigationClick()
            }
        }
        // Tied to the fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a result screen, so the list state is
        // checked again.
        getViewModel().checkListImmediate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, not once per fragment instance.
        getViewModel().historyRepository.getEventProvider().trackHistoryOpen()

        historyAdapter = ResultStore(
            delegates = listOf(
                HistoryRowDelegate()
            ),
            itemCallback = ::dispatchEvent
        )

        videoAdapter = HistoryVideoListAdapter(
            delegates = listOf(HistoryVideoItemDelegate()),
            itemCallback = ::dispatchEvent
        )

        (binding as? FragmentHistoryBinding)?.let { binding ->
            binding.customToolbar.setToolbar(
                ToolbarConfig(
                    title = getString(R.string.cosplaylib_history),
                    showBackButton = true,
                    startIconResId = -1,
                    endIconResId = -1,
                    toolbarClickListener = toolbarListener2
                )
            )
        }

        (binding as? FragmentHistoryBinding)?.let {
            Glide.with(requireContext())
                .load(R.drawable.history_placeholder)
                .centerInside()
                .into(it.emptyImage)
        }

        // Must be assigned before the fetch calls below so their results can reach this adapter.
        getViewModel().resultStore = historyAdapter

        (binding as? FragmentHistoryBinding)?.historyRv?.apply {
            requireContext().let {
                val callManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                layoutManager = callManager
            }
            adapter = historyAdapter
        }

        (binding as? FragmentHistoryBinding)?.resultRv?.apply {
            requireContext().let {
                val callManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
                layoutManager = callManager
            }
            // The fixed size and the zero view cache make off-screen video rows go straight to the
            // recycled pool instead of staying cached.
            setHasFixedSize(true)
            adapter = videoAdapter
            setItemViewCacheSize(0)
        }

        // Each collector runs in its own coroutine, so one that suspends cannot hold up the
        // others.
        viewLifecycleOwner.lifecycleScope.launch {
            observeData1()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeData2()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeData3()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeData4()
        }

        // Runs before the fetches, so the empty state reflects what the view model holds before
        // fresh data arrives.
        getViewModel().checkIsEmpty()

        getViewModel().fetchCosplayResults()
        getViewModel().fetchCosplayVideoResults()

        // A result handed over by the activity is consumed once and then cleared
        val pendingEntity = activityViewModel.pendingResult
        if (pendingEntity != null) {
            // Cleared before launching, so a recreated view does not process the same result a
            // second time.
            activityViewModel.pendingResult = null
            // Uses the view lifecycle scope, so the check is cancelled if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                checkActivityArguments(pendingEntity)
            }
        }
    }

    // The four collectors started in onViewCreated.
    private suspend fun observeData1() = observeHistoryState()

    private suspend fun observeData2() = observeSelectedResult()

    private suspend fun observeData3() = observeLoading()

    private suspend fun observeData4() = observeVisibility()

    /**
     * The fragment is passed so the sheet can act on it, and the delete flag travels as info.
     */
    private fun showSelectorDialog(canDelete: Boolean, correlationId: String?, data: Any?) {
        BottomSheetSelectorDialog(requireContext()).show(
            ShowSelectorSheetAction(
                fragment = this@HistoryFragment,
                item = data ?: Unit,
                itemId = correlationId.orEmpty(),
                canDelete = canDelete
            )
        )
    }
}
