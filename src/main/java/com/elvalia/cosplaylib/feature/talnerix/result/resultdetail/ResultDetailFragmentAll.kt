/*
 * Shows a fragment with a horizontally snapping carousel of generated result images, plus share,
 * save, 4K save, unlock and copy-text controls and a bottom sheet of promoted items. Its state
 * lives in ResultListViewModel fields: onCreate restores them from the saved Bundle,
 * onSaveInstanceState writes them back, and onViewCreated overwrites several of them from the
 * navigation arguments before building the UI. The visibility of the 4K badge, the unlock button
 * and the watermarks is driven by the isLoaded and isEnabled flags through setProBadgeVisible and
 * setUnlockVisible. Loading and error feedback comes from the isSuccess flow via updateSnackbar,
 * and save or share progress comes from ImageSaveViewModel.state.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.gson.Gson
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.extensions.readJsonAsset
import com.elvalia.cosplaylib.feature.talnerix.result.model.BottomSheetGridSelectorDataHolder
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListViewModel
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListViewModelInitializer
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridItemUIData
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import com.elvalia.cosplaylib.uimodule.carouselimages.Image
import com.elvalia.cosplaylib.uimodule.carouselimages.ProminentLayoutManager
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.remoteconfiglib.RemoteConfig
import app.share2.ImageSaveViewModel
import carousel.CarouselEdgeDecoration
import carousel.CarouselSpacingDecoration
import app.recycler.ImageListAdapter
import databinding.DialogResultDetailBinding
import extensions.getContentDetails
import kotlinx.coroutines.launch
import app.ui.CustomAlertDialog
import java.util.Locale

class ResultDetailFragmentAll :
    BaseFragment<DialogResultDetailBinding>() {

    var bottomSheetProfileDialog: BottomSheetProfileSelectorDialog? = null

    var shareDelegate: CustomAlertDialog? = null

    lateinit var bitmapViewModel: ImageSaveViewModel

    var imageAdapter: ImageListAdapter? = null

    /**
     * Created on first access and scoped to this fragment, so the restore code in onCreate and the
     * UI code in onViewCreated share one instance.
     */
    override val viewModel: ResultListViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.Factory.from(ViewModelInitializer(ResultListViewModel::class.java, ResultListViewModelInitializer())))[ResultListViewModel::class.java]
    }

    /**
     * Inflates with the fragment's own layoutInflater and no parent, so the root gets no container
     * layout params.
     */
    override fun createBinding(): DialogResultDetailBinding {
        return DialogResultDetailBinding.inflate(layoutInflater)
    }

    /**
     * Does nothing when the fragment is detached and activity is null. A null errorMessage is
     * replaced by "aiAvatar" before it is handed to the intent builder.
     */
    fun openAiAvatar(errorMessage: String?, id: String?, fileName: String?, menu: String?) {
        activity?.let { responseActivity ->
            startActivity(
                AiAvatarActivity.IntentBuilder.createIntent(
                    responseActivity,
                    id,
                    errorMessage ?: "aiAvatar",
                    fileName,
                    menu
                )
            )
        }
    }

    /**
     * Three cases: true shows the loading layout; false shows errorMessage in the snackbar view,
     * hides the snackbar again after 3000 ms and hides loading; null hides loading only.
     */
    fun updateSnackbar(errorMessage: String?, isSuccess: Boolean?) {

        when {
            isSuccess == true -> {
                binding?.loadingLayout?.show()
            }

            isSuccess == false -> {
                binding?.snackbarAction?.setText(errorMessage)
                binding?.snackbarAction?.show()
                binding?.root?.postDelayed({ binding?.snackbarAction?.hide() }, 3000L)
                binding?.loadingLayout?.hide()
            }

            else -> {
                binding?.loadingLayout?.hide()
            }
        }
    }

    /**
     * The stored flag is the inverse of the argument. Passing true stores isLoaded = false and
     * hides the 4K pro view, which matches how onViewCreated applies isLoaded on rebuild.
     */
    fun setProBadgeVisible(isVisible: Boolean) {

        viewModel.isLoaded = !isVisible

        if (isVisible) {
            binding?.saveToPhotosImage4kpro?.hide()
        } else {
            binding?.saveToPhotosImage4kpro?.show()
        }
    }

    /**
     * Besides toggling the unlock button, rewrites showWatermark on every item already in the
     * adapter and rebinds them all. If imageAdapter is still null, only the flag and the view
     * change.
     */
    fun setUnlockVisible(isVisible: Boolean) {

        viewModel.isEnabled = isVisible

        if (viewModel.isEnabled) {
            binding?.unlockHolder?.show()
        } else {
            binding?.unlockHolder?.hide()
        }

        imageAdapter?.items?.forEach {
            it.showWatermark = viewModel.isEnabled
        }
        imageAdapter?.notifyDataSetChanged()
    }

    /**
     * The callback is registered with the fragment as its lifecycle owner, so it is removed when
     * the fragment is destroyed and does not outlive it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering callback for back button using OnBackPressedDispatcher
        requireActivity().onBackPressedDispatcher.addCallback(
            this, // LifecycleOwner (the fragment)
            object : OnBackPressedCallback(true) { // Set to true to enable the callback
                override fun handleOnBackPressed() {
                    // Swallows back presses while the loading layout is shown, so navigation
                    // cannot leave mid-operation.
                    if (binding?.loadingLayout?.isVisible() == true) {
                        // Do nothing while the loading layout is visible
                        return
                    } else {
                        viewModel.analytics.tracker.trackEvent(null, "shareBack")
                        findNavController().popBackStack()
                    }
                }
            }
        )
    }

    /**
     * Runs only on re-creation. Any exception, including in the string block, leaves the remaining
     * fields at their current values. onViewCreated later reassigns fields such as resultCategory
     * from the navigation arguments whenever resultDetailData is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            try {
                viewModel.isLoaded = it.getBoolean("isProBadgeVisible", true)
                viewModel.isEnabled = it.getBoolean("isUnlockVisible", true)
                viewModel.pageIndex = it.getInt("selectedIndex", 0)
                viewModel.outputImageCount = it.getInt("latestSelectedAvatarIndex", 0)
                viewModel.selectedIndex = it.getInt("position", 0)
                try {
                    viewModel.tagText = it.getString("latestSelected4k", null)
                    viewModel.resultGroup = it.getString("latestSelectedAvatarId", null)
                    viewModel.sessionId = it.getString("latestSelectedSaveUrl", null)
                    viewModel.correlationId = it.getString("latestSelectedShareUrl", null)
                    viewModel.selectedGender = it.getString("photoCnt", null)
                    viewModel.selectedPathName = it.getString("genderType", null)
                    viewModel.appId = it.getString("tagText", null)
                    viewModel.resultUrl = it.getString("customPaywallImage", null)
                    viewModel.resultDimens = it.getString("correlation_id", null)
                    viewModel.resultCategory = it.getString("pathType", null)
                } catch (e: Exception) {

                }

                // Restore parcelableArrayList

                if (Build.VERSION.SDK_INT > 33) {

                    it.getContentDetails()?.let { status ->
                        viewModel.resultDetails = status
                    }

                    it.getContentList()?.let { status ->
                        viewModel.itemsList = status
                    }

                } else {
                    it.getParcelableArrayList<ResultDetailAllData>("contentDetail")?.let { status ->
                        viewModel.resultDetails = status
                    }

                    it.getParcelableArrayList<Image>("contentList")?.let { status ->
                        viewModel.itemsList = status
                    }

                }

            } catch (e: Exception) {
            }
        }
    }

    /**
     * binding must be set here before onViewCreated, because every later step reads it through
     * binding?.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding()

        binding?.rvSections?.setOnTouchListener(PinchZoomTouchListener(this))

        return binding!!.root
    }

    /**
     * The keys written here are the ones onCreate reads back with defaults of true, 0 or null.
     * pageIndex is written under both "selectedIndex" and "position".
     */
    override fun onSaveInstanceState(outState: Bundle) {

        outState.putBoolean("isProBadgeVisible", viewModel.isLoaded)
        outState.putBoolean("isUnlockVisible", viewModel.isEnabled)
        outState.putInt("selectedIndex", viewModel.pageIndex)
        outState.putInt("latestSelectedAvatarIndex", viewModel.outputImageCount)
        outState.putInt("position", viewModel.pageIndex)
        outState.putString("latestSelected4k", viewModel.tagText)
        outState.putString("latestSelectedAvatarId", viewModel.resultGroup)
        outState.putString("latestSelectedSaveUrl", viewModel.sessionId)
        outState.putString("latestSelectedShareUrl", viewModel.correlationId)
        outState.putString("photoCnt", viewModel.selectedGender)
        outState.putString("genderType", viewModel.selectedPathName)
        outState.putString("tagText", viewModel.appId)
        outState.putString("customPaywallImage", viewModel.resultUrl)
        outState.putString("correlation_id", viewModel.resultDimens)
        outState.putString("pathType", viewModel.resultCategory)

        // Save parcelableArrayList
        outState.putParcelableArrayList("contentDetail", viewModel.resultDetails)
        outState.putParcelableArrayList("contentList", viewModel.itemsList)

        // Ensure you call the super method to handle the rest of the state saving process
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation arguments take precedence over restored state for every field assigned in
        // this block, except selectedIndex, which they set only on first creation.
        val navArgs = ResultDetailFragmentAllArgs.fromBundle(requireArguments())

        navArgs.resultDetailData?.let { item ->
            viewModel.resultDetails = item.contentDetail
            viewModel.paywallAsset = item.collection_id
            if (savedInstanceState == null) viewModel.selectedIndex = item.position
            viewModel.resultCategory = item.pathType
            viewModel.resultDimens = item.correlation_id
            viewModel.resultUrl = item.customPaywallImage
            viewModel.appId = item.tagText
            viewModel.selectedPathName = item.genderType
            viewModel.packNumber = item.packNum
            viewModel.selectedGender = item.photoCnt
        }

        val currentContext = requireContext()

        // Remote config first, bundled asset as fallback
        val bottomSheetBanner: BottomSheetGridSelectorDataHolder? = try {
            val remoteConfig = RemoteConfig.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            val remotePromotion = remoteConfig.getString("export_promotion")
            val promotionJson = if (remotePromotion.isEmpty()) {
                currentContext.readJsonAsset("export_promotion.json")
            } else {
                remotePromotion
            }
            Gson().fromJson(promotionJson, BottomSheetGridSelectorDataHolder::class.java)
        } catch (e: Exception) {
            try {
                val assetPromotion = currentContext.readJsonAsset("export_promotion.json")
                Gson().fromJson(assetPromotion, BottomSheetGridSelectorDataHolder::class.java)
            } catch (e1: Exception) {
                null
            }
        }

        // "galbeRioRoop" selects the galbeRio list and every other category selects aiAvatar.
        // onEach copies the holder's baseUrl into each item in place and returns the same list.
        val selectedCats: List<BottomSheetGridItemUIData>? =
            if (viewModel.resultCategory == "galbeRioRoop") {
                bottomSheetBanner?.let { holder ->
                    holder.galbeRio?.onEach { it.baseUrl = holder.baseUrl }
                }
            } else {
                bottomSheetBanner?.let { holder ->
                    holder.aiAvatar?.onEach { it.baseUrl = holder.baseUrl }
                }
            }

        // The id is assigned from the position before shuffling, so IDs follow the parsed order. The
        // filter drops items pointing at the current collection; an item with no deeplink
        // collection is dropped only when paywallAsset is also null.
        val goldItems = selectedCats?.mapIndexed { index, data ->
            BottomSheetGridSelectorData(
                id = index.toString(),
                bottomSheetGridItemUIData = data
            )
        }?.shuffled()?.filter {
            it.bottomSheetGridItemUIData.deeplink?.collection != viewModel.paywallAsset
        }

        // At most four items are shown. With 6 items left after filtering, the first 4 of the
        // shuffled list are used; with 2, both are used.
        if (goldItems != null && goldItems.isNotEmpty()) {
            binding?.bottomDialog?.setData(
                goldItems.subList(0, minOf(goldItems.size, 4)),
                BottomSheetStateListener(this),
                BottomSheetGridSelectorCallback(this)
            )
        } else {
            binding?.bottomDialog?.hide()
        }

        viewModel.analytics.tracker.trackEvent(null, "shareOpen")

        val application = requireActivity().application

        // Uses the application-backed factory and this fragment as owner, so the instance survives
        // configuration changes with the fragment. It must be set before the state observer at the
        // end of this method.
        bitmapViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(ImageSaveViewModel::class.java)

        if (viewModel.isLoaded) {
            binding?.saveToPhotosImage4kpro?.show()
        } else {
            binding?.saveToPhotosImage4kpro?.hide()
        }

        if (viewModel.isEnabled) {
            binding?.unlockHolder?.show()
        } else {
            binding?.unlockHolder?.hide()
        }

        // Shows a one-based position. For example, selectedIndex 2 with 10 results passes "3" and
        // "10" to the format string.
        binding?.toolbarTitleTV?.text = requireContext().getString(
            R.string.cosplaylib_of,
            (viewModel.selectedIndex + 1).toString(),
            viewModel.resultDetails.size.toString()
        )

        val layoutManager = ProminentLayoutManager(requireContext())

        // Dimension strings are split on "x": "1024x1536" gives width 1024 and height 1536, and a
        // null dimension gives 500 by 500. The watermark flag is taken from isEnabled at build
        // time.
        val list2: ArrayList<Image> = viewModel.resultDetails.map {

            val dimensions: List<String>? = it.dimension?.split("x")

            Image(
                url = it.url.orEmpty(),
                width = dimensions?.getOrNull(0)?.toInt() ?: 500,
                height = dimensions?.getOrNull(1)?.toInt() ?: 500,
                showWatermark = viewModel.isEnabled,
                isBackGroundExist = viewModel.isInitialized
            )
        }.toCollection(ArrayList())

        // Assign the mapped list to the adapter
        imageAdapter = ImageListAdapter(list2)

        // isLtr is computed once from the default locale and passed to both decorations and the
        // initial-offset runnable, so spacing and alignment mirror in right-to-left layouts.
        val snapHelper = PagerSnapHelper()
        val isLtr =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR

        binding?.apply {
            rvSections.apply {
                // Keeps up to four off-screen item views cached.
                setItemViewCacheSize(4)
                this.layoutManager = layoutManager
                this.adapter = imageAdapter // Set the adapter for the RecyclerView

                // Add ItemDecoration to manage spacing between items
                val itemSpace = resources.getDimensionPixelSize(R.dimen.carausel_space)
                addItemDecoration(CarouselSpacingDecoration(itemSpace, isLtr))

                addItemDecoration(CarouselEdgeDecoration(isLtr))

                // Attach the SnapHelper
                snapHelper.attachToRecyclerView(this)

                // The listener receives the snap helper, layout manager and fragment together, so
                // the snapped position can be reported back to this fragment.
                addOnScrollListener(
                    SnapPositionScrollListener(
                        snapHelper,
                        layoutManager,
                        this@ResultDetailFragmentAll
                    )
                )
            }
        }

        // Initial scroll to the selected position
        layoutManager.scrollToPosition(viewModel.selectedIndex)
        // pageIndex starts equal to selectedIndex, so saving state before any scroll keeps the
        // opening image.
        viewModel.pageIndex = viewModel.selectedIndex

        // Ensure layout is adjusted before modifying offset
        binding?.rvSections?.let { recyclerView ->
            OneShotPreDrawListener.add(
                recyclerView,
                ScrollToPositionRunnable(
                    recyclerView,
                    layoutManager,
                    this,
                    snapHelper,
                    isLtr
                )
            )
        }

        binding?.share?.setOnClickListener(ShareImageClickListener(this))

        binding?.saveToPhotos4k?.setOnClickListener(Save4kClickListener(this))

        binding?.saveToPhotos?.setOnClickListener(SaveImageClickListener(this))

        // Left goes back as the back button does; right closes the results.
        binding?.toolbarLeftIconIV?.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        binding?.toolbarRightIconIV?.setOnClickListener { activity?.finish() }

        // The same text is measured so that the gradient spans exactly the rendered text width. It
        // runs from x 0 to that width and down to textSize, and CLAMP repeats the edge colours
        // beyond it.
        binding?.copyTextImage?.let {
            // appId wins when non-null; otherwise "wellaRia" picks the AI-mix wording and every other
            // category picks the AI-avatar wording.
            it.text = viewModel.appId ?: if (viewModel.resultCategory == "wellaRia") {
                getString(R.string.cosplaylib_wellaria_the_face_hash, getString(R.string.cosplaylib_app_identifier))
            } else {
                getString(R.string.cosplaylib_aiavatar_the_face_hash, getString(R.string.cosplaylib_app_identifier))
            }

            val width =
                it.paint.measureText(
                    viewModel.appId ?: if (viewModel.resultCategory == "wellaRia") {
                        getString(R.string.cosplaylib_wellaria_the_face_hash, getString(R.string.cosplaylib_app_identifier))
                    } else {
                        getString(R.string.cosplaylib_aiavatar_the_face_hash, getString(R.string.cosplaylib_app_identifier))
                    }
                )
            val textShader: Shader = LinearGradient(
                0f, 0f, width, it.textSize, intArrayOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cosplaylib_gradientShare3
                    ),
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cosplaylib_gradientShare2
                    ),
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cosplaylib_gradientShare1
                    ),
                ),
                null, Shader.TileMode.CLAMP
            )

            it.paint.shader = textShader
        }

        binding?.unlockHolder?.setOnClickListener(BottomLayoutClickListener(this))

        binding?.let {
            it.copyButton.setOnClickListener(ResultDetailClickListener(0, this, it))
        }

        // Only non-"flux" results collect resultState while the view is at least STARTED. "flux"
        // results never do: they hide 4K save, clear the unlock flag and watermarks, and store
        // isLoaded = false through setProBadgeVisible(true).
        if (viewModel.resultCategory != "flux") {
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ViewCreatedSubscriptionCollector(this@ResultDetailFragmentAll).run()
                }
            }
        } else {
            binding?.saveToPhotos4k?.hide()
            viewModel.isEnabled = false
            setUnlockVisible(false)
            setProBadgeVisible(true)
        }

        // Results posted under these two keys are delivered to the listeners once this fragment is
        // at least STARTED.
        setFragmentResultListener("Fragment_QUALITY_RESULT", QualityResultListener(this))

        setFragmentResultListener("Fragment_RESULT_HISTORY_RESUB", ResultHistoryResubListener(this))

        // errorMessage is read at the time each isSuccess value arrives, so the message shown is
        // whatever it holds at that moment. Collection stops below STARTED and restarts on return.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isSuccess.collect { isSuccess ->
                    updateSnackbar(viewModel.errorMessage.value, isSuccess)
                }
            }
        }

        // Bound to viewLifecycleOwner, so the observer is dropped with the view while
        // bitmapViewModel stays alive.
        bitmapViewModel.state.observe(viewLifecycleOwner, ShareResultCallback(this))

        // Clicks on the page wrapper are handled by RetryClickListener with this fragment and 0.
        binding?.pageWrapper?.setOnClickListener(RetryClickListener(this, 0))
    }

    // the names the detail's helpers call these by
    fun showSnackbar(errorMessage: String?, isSuccess: Boolean?) = updateSnackbar(errorMessage, isSuccess)

    fun updateFreeUserViews(isVisible: Boolean) = setUnlockVisible(isVisible)

    fun updateSubscriberViews(isVisible: Boolean) = setProBadgeVisible(isVisible)

    suspend fun onSave4k(imageUrl: String, avatarId: String?, selectedIndex: Int) =
        SaveIn4kAction(this, imageUrl, avatarId.orEmpty(), selectedIndex).run()

    suspend fun check4kAvailable(avatarID: String?, url: String, index: Int) = check4kAvailableCoroutine(avatarID.orEmpty(), url)
}

/** The 4K save once the subscription allows it. */
internal suspend fun check4kAvailable(fragment: ResultDetailFragmentAll, avatarID: String, url: String) =
    fragment.check4kAvailableCoroutine(avatarID, url)

/** The carousel's images as onSaveInstanceState stores them under "contentList". */
internal fun Bundle.getContentList(): ArrayList<Image>? =
    androidx.core.os.BundleCompat.getParcelableArrayList(this, "contentList", Image::class.java)
