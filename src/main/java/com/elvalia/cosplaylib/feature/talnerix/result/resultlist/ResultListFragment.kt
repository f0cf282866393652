/*
 * Shows one pack of generated results as a grid and lets the user save every image or open a
 * paywall. onCreate restores download and loading state and the flat list of image details from
 * the saved Bundle into the view model, and onSaveInstanceState writes the same keys back, so the
 * two must change together. onViewCreated reads the navigation arguments into view-model fields
 * and turns each cosplay content item into section headers and image rows, moving a promoted
 * selection's rows to the end. It then hands the rows to the adapter and collects the repository
 * flow while the view is STARTED. The system back callback, the toolbar, the Save all action and
 * the fragment-result listener all act through the same loading overlay and the view model's
 * download call.
 *
 * Handles a tap on the share action for a generated result image. Users with an active
 * subscription, or when the view model's aiModel is "flux", get the image downloaded and saved on
 * a background coroutine, and two analytics events are sent. Everyone else is sent to the paywall
 * with the image URL.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentResultBinding
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioPromotion
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemDataAdapter
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultInfoData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionDataWithoutSpace
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import com.elvalia.cosplaylib.uimodule.extensions.hideIfVisible
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.cosplaylib.uimodule.toolbar.ToolbarConfig
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.analytics.AnalyticsTracker
import app.share2.ImageSaveViewModel
import app.ui.CustomAlertDialog
import app.extensions.getParcelableCompat
import kotlinx.coroutines.launch
import result.rows.DownloadAllAdapterDelegate
import result.rows.PromotedAdapterDelegate
import result.rows.ResultInfoAdapterDelegate
import rows.ResultListAdapter
import result.rows.SectionAdapterDelegate
import result.rows.SectionWithoutSpaceAdapterDelegate
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.share.saver.ImageFileExtension
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class ResultListFragment :
    BaseFragment<FragmentResultBinding>() {

    /**
     * Created on first access and scoped to this fragment, so values restored in onCreate are
     * still there when onViewCreated reads them.
     */
    override val viewModel: ResultListViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.Factory.from(ViewModelInitializer(ResultListViewModel::class.java, ResultListViewModelInitializer()))).get(ResultListViewModel::class.java)
    }

    @JvmName("resultListViewModel")
    fun getViewModel(): ResultListViewModel = viewModel

    private val _binding: FragmentResultBinding? get() = binding

    internal val saveAllClickListener = SaveAllClickListener(this)
    var profileSelectorDialog: BottomSheetProfileSelectorDialog? = null

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bitmapViewModel: ImageSaveViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing true enables the callback at once, and registering it with this fragment as
        // owner ties it to the fragment's lifecycle. The effect is that back first closes the
        // loading overlay, if it is shown, and only otherwise pops the navigation stack.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With no view or no overlay there is nothing to close, so back always navigates.
                if (_binding == null || _binding?.loadingLayout == null) {
                    this@ResultListFragment.findNavController().popBackStack()
                } else if (_binding!!.loadingLayout.hideIfVisible()) {
                    return
                } else {
                    this@ResultListFragment.findNavController().popBackStack()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback
        )
    }

    override fun createBinding(): FragmentResultBinding {
        return FragmentResultBinding.inflate(layoutInflater)
    }

    /**
     * Holds a dialog that onDestroy dismisses and clears.
     */
    internal var downloadJob: CustomAlertDialog? = null
    private var resultAdapter: ResultListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Any exception while reading the Bundle is swallowed, so keys read before the failure
            // keep their restored values and later ones keep their defaults.
            try {
                viewModel.downloadedCount = it.getInt("remainder", 0)
                viewModel.resultDimens = it.getString("correlation_id")
                // -2 is the value onSaveInstanceState writes when progressFlow is null. Because
                // (-1 - 1) is -2, a missing key or a saved null leaves progressFlow untouched. Any
                // other code, for example 0, is pushed into the flow.
                val loadingCode = it.getInt("fullpageLoadingVisible", -2)
                if (loadingCode != (-1 - 1)) {
                    viewModel.progressFlow.value = loadingCode
                }
                val processSaving =
                    it.getParcelableCompat("savingState", SaveProcess::class.java)
                if (processSaving != null) {
                    viewModel.downloadStateFlow.value = processSaving
                }
                // API levels above 33 use the typed overload of getParcelableArrayList; older
                // levels use the untyped one.
                val results = if (Build.VERSION.SDK_INT > 33) {
                    it.getParcelableArrayList("contentDetail", ResultDetailAllData::class.java)
                } else {
                    it.getParcelableArrayList<ResultDetailAllData>(
                        "contentDetail",
                    )
                }
                // Overwrites resultDetails only when the key was present, so onViewCreated can
                // tell a restore from a first launch by checking whether the list is empty.
                if (results != null) {
                    viewModel.resultDetails = results
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        // Dismisses the dialog before the fragment is destroyed, and clears the reference so the
        // fragment no longer holds it.
        downloadJob?.dismiss()
        downloadJob = null
        super.onDestroy()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones onCreate reads. The counter is stored under "remainder"
        // and resultDimens under "correlation_id".
        outState.putInt("remainder", viewModel.downloadedCount)
        outState.putString("correlation_id", viewModel.resultDimens)
        outState.putParcelable("savingState", viewModel.downloadStateFlow.value)
        outState.putParcelableArrayList(
            "contentDetail",
            viewModel.resultDetails
        )
        // A null progress is written as -2, the same sentinel onCreate skips.
        outState.putInt("fullpageLoadingVisible", viewModel.progressFlow.value ?: -2)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the explanatory text with the app identifier string as its format argument.
        _binding?.textSavingExp?.text =
            getString(
                R.string.cosplaylib_saving_avatars_exp, getString(R.string.cosplaylib_app_identifier)
            )
        // AndroidViewModelFactory builds view models that take the Application in their
        // constructor, so ImageSaveViewModel gets the activity's application.
        val viewModelBitmap = ViewModelProvider.AndroidViewModelFactory(
            requireActivity().application
        )
        bitmapViewModel = ViewModelProvider(this, viewModelBitmap).get(
            ImageSaveViewModel::class.java
        )

        // If a save-all was running when state was saved, it shows the overlay again and restarts
        // the download after recreation.
        if (viewModel.downloadStateFlow.value is SaveProcess.ProcessDownload) {
            _binding?.loadingLayout?.showView()
            viewModel.downloadAllImages(activity = requireActivity())
        }

        // With no data argument the list is not rebuilt, and whatever the view model already holds
        // in items is submitted below.
        val ftData = ResultListFragmentArgs.fromBundle(requireArguments()).data
        ftData?.let { data ->

            viewModel.paywallAsset = data.collection_id
            // A collection id containing "sticker" sets isInitialized to false, and that flag is
            // passed into every ordinary ItemData row built below.
            viewModel.paywallAsset?.let {
                if (it.contains(
                        "sticker",
                    )
                ) {
                    viewModel.isInitialized = false
                }
            }

            viewModel.selectedCollectionId = data.packNum
            viewModel.selectedPathName = data.genderType
            viewModel.appId = data.tagText
            viewModel.resultUrl = data.customPaywallImage
            viewModel.resultDimens = data.correlationId

            viewModel.resultCategory = data.pathType
            // Copies the category into the repository's data so it sees the same value as the view
            // model.
            viewModel.repository.data.category = viewModel.resultCategory

            AnalyticsTracker.logEvent(null, "packOpen")

            viewModel.selectedGender = data.photoCnt
            viewModel.title = data.result_group

            // A null resultArg gives an empty list. Otherwise the rows come in this order: the
            // info header, then the sections and images of each content item, then the
            // download-all row unless this is a sticker pack, then the promoted section header,
            // its images and one promoted row.
            val rItems = data.resultArg?.run {
                val items = arrayListOf<BaseAdapterData>()
                items.add(ResultInfoData("-1"))

                // Details are only rebuilt when none were restored from the saved state
                val withDimens =
                    viewModel.resultDetails.isEmpty()

                // On a first launch this starts a fresh details list. After a restore, the
                // Bundle's list is kept, and no details are added below, so nothing is duplicated.
                if (withDimens) {
                    viewModel.resultDetails =
                        arrayListOf<ResultDetailAllData>()
                }

                val itemDataList = arrayListOf<ItemData>()
                val resultDetailList = arrayListOf<ResultDetailAllData>()
                // These hold only the most recent promoted selection. If several content items
                // carry a promotion, the last one's section and promotion are used, while the
                // images of all of them collect in itemDataList.
                var promotion: GalbeRioPromotion? = null
                var section: SectionDataWithoutSpace? = null
                // Starts true and turns false once a sticker promotion is seen. Promoted image
                // rows created after that point receive false.
                var isSection = true

                // Items that are not ContentItem.Cosplay are skipped. The item's position, as a
                // string, becomes the section id and the group key of its image rows, so one
                // item's header and images share that key.
                content?.forEachIndexed { index, skeletonPrompt ->
                    if (skeletonPrompt is ContentItem.Cosplay) {
                        var promotedAdded = false
                        skeletonPrompt.let { ct ->

                            if (ct.image_urls != null) {
                                // Matches the selection by prompt_id and takes the first match.
                                val galbeRioData: GalbeRioSelectionLocal? =
                                    data.selections.galbeRioSelections?.find {
                                        it?.prompt_id == ct.prompt_id
                                    }

                                // The title falls back from the selection's title to the prompt
                                // id, then to an empty string.
                                val localSectionTitle =
                                    galbeRioData?.title ?: ct.prompt_id ?: ""

                                // A promoted selection is shown in its own section at the end of the list
                                galbeRioData?.let { galbeRioSelection ->
                                    val tempPack = galbeRioSelection.promotion
                                    if (tempPack != null) {
                                        section = SectionDataWithoutSpace(
                                            index.toString(),
                                            localSectionTitle,
                                        )
                                        // Only a promotion whose collection contains "sticker"
                                        // clears isSection.
                                        val packTypeId = tempPack.collection?.contains("sticker") == true
                                        if (packTypeId) {
                                            isSection = false
                                        }
                                        promotion = tempPack

                                        promotedAdded = true
                                    }
                                }


                                // A section header is added only for items with image_urls that
                                // are not promoted, and never when the title is "none".
                                if (!promotedAdded) {
                                    if (viewModel.title != "none") {
                                        items.add(
                                            SectionData(index.toString(), localSectionTitle)
                                        )
                                    }
                                }
                            }

                            // For example, an unpromoted item at index 3 with two URLs yields
                            // SectionData("3", title), then ItemData(0, "3", ...) and ItemData(1,
                            // "3", ...) inline. Had it been promoted, both ItemData rows would
                            // wait in itemDataList for the end of the list.
                            ct.image_urls?.forEachIndexed { i, s ->
                                if (promotedAdded) {
                                    itemDataList.add(ItemData(i, (index.toString()), ct.prompt_id,ct.dimensions, s,
                                        isSection
                                    ))
                                }

                                else {
                                    items.add(
                                        ItemData(
                                            i, (index.toString()), ct.prompt_id,
                                            ct.dimensions, s,
                                            viewModel.isInitialized
                                        )
                                    )
                                }
                                // Promoted details are held back in resultDetailList and appended
                                // after the loop, so the order of resultDetails follows the order
                                // of image rows in the list.
                                if(withDimens){
                                    if (promotedAdded) resultDetailList.add(
                                        ResultDetailAllData(
                                            s, ct.dimensions, 0,ct.prompt_id
                                        )
                                    )
                                    else
                                        viewModel.resultDetails.add(
                                            ResultDetailAllData(
                                                s, ct.dimensions, 0,ct.prompt_id
                                            )
                                        )
                                }
                            }

                            // Rows from images are always added inline with the current
                            // isInitialized flag, even for a promoted item. Their dimensions and
                            // URL may be null when an element is null.
                            ct.images?.forEachIndexed { i, cosplayCreationWithUsersResult ->

                                items.add(
                                    ItemData(
                                        i,
                                        (index.toString()),
                                        ct.prompt_id,
                                        cosplayCreationWithUsersResult?.dimensions,
                                        cosplayCreationWithUsersResult?.image_url,
                                        viewModel.isInitialized
                                    )
                                )
                                if(withDimens){
                                    viewModel.resultDetails.add(
                                        ResultDetailAllData(
                                            cosplayCreationWithUsersResult?.image_url,
                                            cosplayCreationWithUsersResult?.dimensions,
                                            0,
                                            ct.prompt_id
                                        )
                                    )
                                }


                            }
                        }
                    }
                }

                // Sticker packs get no download-all row; every other pack does, including one with
                // no collection id.
                val applicable = viewModel.paywallAsset?.contains("sticker") != true

                if (applicable) {
                    items.add(ResultDownloadAllData("999999999"))
                }

                section?.let {
                    items.add(it)
                }
                items.addAll(itemDataList)
                // Empty unless details were being rebuilt, so a restored list is not extended.
                viewModel.resultDetails.addAll(resultDetailList)

                promotion?.let {
                    // The promoted row carries the same section and image rows that were just
                    // added above it.
                    items.add(
                        ResultPromotedData(
                            "9999999999",
                            section,
                            itemDataList,
                            it
                        )
                    )
                }
                // Returns a fresh ArrayList copy of the rows, which becomes viewModel.items.
                return@run ArrayList(items)
            } ?: arrayListOf()
            viewModel.items = rItems
        }

        // The adapter is built only while the field is still null, so it is reused whenever
        // onViewCreated runs again with it already set. Only image rows take a single column;
        // every other row type spans the full width.
        if (resultAdapter == null) {
            val adapterListener = ResultListAdapterListener(this)
            val adapterDelegates =
                listOf(
                    ItemDataAdapter().apply { isFullSpan = false },
                    SectionAdapterDelegate().apply { isFullSpan = true },
                    ResultInfoAdapterDelegate().apply { isFullSpan = true },
                    DownloadAllAdapterDelegate().apply { isFullSpan = true },
                    PromotedAdapterDelegate().apply { isFullSpan = true },
                    SectionWithoutSpaceAdapterDelegate().apply { isFullSpan = true }
                )
            resultAdapter = ResultListAdapter(adapterDelegates, adapterListener)
        }

        _binding?.let {
            ResultListFragmentArgs.fromBundle(requireArguments()).data?.packNum
            // The toolbar title comes from the argument's title, or falls back to the generic
            // avatars string.
            val t = ResultListFragmentArgs.fromBundle(requireArguments()).data?.title
                ?: getString(R.string.cosplaylib_avatars)
            it.customToolbar.setToolbar(
                ToolbarConfig(
                    title = t,
                    isBackVisible = true,
                    rightAction2ResourceId = -1,
                    rightAction1ResourceId = -1,
                    toolbarActionListener = toolbarListener3,
                    rightAction1Label = getString(R.string.cosplaylib_save_all),
                    rightAction1Listener = saveAllClickListener
                )
            )
        }
        _binding?.let {
            it.resultRv.let { rv ->
                rv.adapter = resultAdapter
                rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                rv.setHasFixedSize(true)
            }
        }

        _binding?.resultRv?.addItemDecoration(DelayedFragmentRunnable())
        // Submits the list just built, or the view model's earlier items when there was no data
        // argument.
        resultAdapter?.submitList(viewModel.items)


        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops the collection when the view drops below STARTED and starts
            // it again on return, so collectRepoFlow must tolerate being called more than once.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSaveProcess()
            }
        }

        // Cancel only hides the overlay; it makes no call to the view model here.
        _binding?.cancelBtn?.setOnClickListener {
            _binding?.loadingLayout?.hideView()
        }

        // Another screen returns a correlation id under this key, and that id is forwarded to the
        // paywall as a share request.
        setFragmentResultListener(
            "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL"
        ) { requestKey, bundle ->
            if (requestKey == "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL") {
                viewModel.correlationId = bundle.getString("correlation_id")
                openPaywall(this, viewModel.correlationId)
            }
        }

        bitmapViewModel.state.observe(
            viewLifecycleOwner,
        ) {
        }

        // Sticker packs show the share bar and pad the list's bottom by 150dp so the last rows can
        // scroll above the bar.
        if (viewModel.paywallAsset?.contains("sticker") == true) {
            _binding?.shareSticker?.showView()

            _binding?.shareSticker?.setListener(ShareTypeHandler(this))
            _binding?.resultRv?.setPadding(0, 0, 0, DisplayUtils.dpToPx(150))
        } else {
            _binding?.shareSticker?.hideView()
        }

    }

    /**
     * Stores the id in the view model first. A non-null id opens the paywall at position
     * "resultListShare"; a null id opens it at "exportSaveAll". The category and result URL are
     * passed along as well.
     */
    fun openPaywall(it: String?) = openPaywall(this, it)

    fun openPaywall(fragment: ResultListFragment, it: String?){
        fragment.viewModel.correlationId = it
        val data = PaywallData(

            ref = if (it != null) "resultListShare" else "exportSaveAll",
            path = fragment.viewModel.resultCategory,
            customImage = fragment.viewModel.resultUrl,
        )

        // Nothing happens when activityListener is null.
        fragment.activityListener?.navigate(
            OfflineRetryListener(data), null
        )
    }

    private val toolbarListener3 = object : StandardCustomToolbar.ToolbarActionListener {
        // Unlike the system back callback, the toolbar's back arrow pops at once without closing
        // the loading overlay first.
        override fun onBackClicked() {
            this@ResultListFragment.findNavController().popBackStack()
        }
    }

    private val onSaveAllClick = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Shows the overlay before starting the download, matching the restart path in
            // onViewCreated.
            _binding?.loadingLayout?.showView()
            viewModel.downloadAllImages(activity = requireActivity())
        }
    }


    internal suspend fun shareItemClicked(itemData: ItemData) {
        // Items without a URL are ignored, so neither the share nor the paywall happens.
        itemData.url?.let { url ->
            val isSubscribed = PayBoxInstance.subscriptionStatusFlow().first().isSubscribed()
            if (isSubscribed || getViewModel().aiModel == "flux") {
                getViewModel().shareImageUrl = url
                getViewModel().shareResult = null

                // This scope is not tied to the fragment's lifecycle, so requireContext can throw
                // if the fragment detaches first; the catch below absorbs that.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        withContext(Dispatchers.IO) {

                            // submit().get() blocks until Glide finishes loading, which is why
                            // this runs on IO; a failed load throws, skipping the events and the
                            // save.
                            val bitmap = Glide
                                .with(requireContext())
                                .asBitmap()
                                .load(url)
                                .submit()
                                .get()

                            // getOrNull yields null when currentPosition is out of range, and the
                            // event's itemId is then null.
                            val resultItemList =
                                getViewModel().resultDetailList.getOrNull(getViewModel().currentPosition)

                            val itemPosList =
                                getViewModel().resultDetailList.getOrNull(getViewModel().currentPosition)
                            // The selected index is read but not used.
                            itemPosList?.selectedIndex

                            getViewModel().resultAnalytics.eventProvider.sendEvent(null, "app_convert")

                            val bundle = Bundle()
                            bundle.putString("src", "img")
                            bundle.putString(
                                "itemId",
                                resultItemList?.avatarID
                            )
                            getViewModel().resultAnalytics.eventProvider.sendEvent(bundle, "appShare")

                            // With overwriteFile set, repeated shares replace the saved file
                            // rather than failing.
                            bitmapViewModel.saveBitmap(
                                bitmap,
                                if (getViewModel().saveAsJpeg) {
                                    ImageFileExtension.JPG
                                } else {
                                    ImageFileExtension.PNG
                                },
                                share = true
                            )
                        }
                    } catch (ex: Exception) {
                    }
                }
            } else {
                openPaywall(url)
            }
        }
    }

    /** Shares one image by its address, as the resubscribe paywall's result asks. */
    fun shareImage(url: String) {
        viewLifecycleOwner.lifecycleScope.launch { shareItemClicked(ItemData(0, null, null, null, url, false)) }
    }
}
