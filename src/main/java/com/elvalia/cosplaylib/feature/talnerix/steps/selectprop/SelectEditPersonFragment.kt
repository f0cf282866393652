/*
 * Lets the user pick photos for each person in a face collection, then hands the picks and the
 * collection to a paywall screen. In onViewCreated the upload path from the arguments sets the
 * minimum and maximum photo counts. The person list is then built, or restored from saved state,
 * and shown in a list. Each person gets its own gallery request key, so results come back to the
 * right row. Two view-model channels drive navigation: one opens the gallery for a person, and the
 * other carries the paywall event that ends this step.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import databinding.FragmentEditPersonBinding
import app.ui.CustomAlertDialog
import talnerix.selection.SelectEditAdapter
import progress.dialog.ProgressDialog
import resources.R
import com.elvalia.cosplaylib.common.data.FlowType
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.faceanalysis.FaceAnalysisViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.steps.SelectedImageCounts
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.consumable.data.ConsumablePaywallData
import app.cosplay.config.CosplayLibConfigProvider
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.ProgressBarUtils
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.toolbar.ToolbarConfig
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SelectEditPersonFragment : BaseFragment<FragmentEditPersonBinding>() {

    /**
     * Scoped to this fragment; only its minimum passable count is set here, from the same preset
     * that sets the selection limits.
     */
    val faceAnalysisViewModel: FaceAnalysisViewModel by viewModels()

    /**
     * Built on first access; removal callbacks from rows go straight to the view model, which owns
     * the person list.
     */
    val adapter by lazy { SelectEditAdapter(viewModel::onItemRemoved) }

    var loadingDialog: CustomAlertDialog? = null

    var analyticsLogger: ProgressDialog? = null

    /**
     * Fragment-scoped, so personList and the column counts outlive configuration changes; saved
     * state covers process death.
     */
    override val viewModel: SelectEditPersonViewModel by lazy {
        SelectEditPersonViewModelProvider(this)()
    }

    override fun createBinding(): FragmentEditPersonBinding =
        FragmentEditPersonBinding.inflate(layoutInflater, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring here, before onViewCreated, fills personList, so the rebuild from the
        // collection is skipped.
        try {
            savedInstanceState?.let { bundle ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    // The typed overload is used on newer SDKs; the untyped one covers older
                    // releases.
                    bundle.getParcelableArrayList("contentDetail", BaseAdapterData::class.java)
                        ?.let { contentDetail ->
                            viewModel.personList = contentDetail
                        }
                } else {
                    bundle.getParcelableArrayList<BaseAdapterData>("contentDetail")
                        ?.let { contentDetail ->
                            viewModel.personList = contentDetail
                        }
                }
            }
        } catch (e: Exception) {
            // Unreadable saved state is ignored; the list is rebuilt in onViewCreated
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same key that onCreate reads, so a restored list keeps each person's
        // request key and earlier picks.
        outState.putParcelableArrayList(
            "contentDetail",
            viewModel.personList
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The path picks a count preset, and a null or unknown path falls back to the face swap
        // preset. Its min becomes both columnCount and the face analysis minimum, and its max
        // becomes largeColumnCount. This must run first, because the subtitle, new person rows and
        // gallery limits all read these counts.
        when (EditPersonArgs.fromBundle(requireArguments()).uploadArg.path) {
            "wellaRia" -> {
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT =
                    SelectedImageCounts.AI_MIX_MULTI.min
                viewModel.largeColumnCount = SelectedImageCounts.AI_MIX_MULTI.max
                viewModel.columnCount = SelectedImageCounts.AI_MIX_MULTI.min
            }

            "zalreRio" -> {
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT =
                    SelectedImageCounts.AI_MIX_VIDEO.min
                viewModel.largeColumnCount = SelectedImageCounts.AI_MIX_VIDEO.max
                viewModel.columnCount = SelectedImageCounts.AI_MIX_VIDEO.min
            }

            "flux" -> {
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT =
                    SelectedImageCounts.FLUX_MULTI.min
                viewModel.largeColumnCount = SelectedImageCounts.FLUX_MULTI.max
                viewModel.columnCount = SelectedImageCounts.FLUX_MULTI.min
            }

            else -> {
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT =
                    SelectedImageCounts.FACE_SWAP_MULTI.min
                viewModel.largeColumnCount = SelectedImageCounts.FACE_SWAP_MULTI.max
                viewModel.columnCount = SelectedImageCounts.FACE_SWAP_MULTI.min
            }

        }

        binding?.subTitleTv?.apply {
            // Each x in the string becomes the minimum and each y the maximum, so with min 3 and
            // max 6, "select x-y photos" would read "select 3-6 photos".
            this.text = getString(R.string.cosplaylib_select_x_photos)
                .replace("x", "${viewModel.columnCount}")
                .replace("y", "${viewModel.largeColumnCount}")
        }

        if (viewModel.personList.isNullOrEmpty()) {
            // Used only when nothing was restored. A missing path loads the face swap collection.
            val galbeRioCollection = viewModel.loadGalbeRioCollection(
                context = requireContext(),
                path = EditPersonArgs.fromBundle(requireArguments()).uploadArg.path ?: "galbeRioRoop",
                groupId = EditPersonArgs.fromBundle(requireArguments()).uploadArg.collectionId
            )

            val persons = galbeRioCollection?.people

            // Each entry becomes one row. Its id and request key come from the index, and only the
            // first row gets the two index == 0 flags. Any gender value other than "male" gets the
            // female icon and label. For example, index 2 gets the key
            // Fragment_GALLERY_REQUEST_KEY_STEPS2.
            persons?.forEachIndexed { index, personGender ->

                viewModel.personList.add(
                    SelectEditPersonData(
                        index.toString(),
                        R.drawable.ic_valid,
                        R.drawable.ic_error,
                        if (personGender == "male") {
                            R.drawable.ic_male_dot
                        } else {
                            R.drawable.ic_female_dot
                        },
                        if (personGender == "male") {
                            getString(R.string.cosplaylib_male)
                        } else {
                            getString(R.string.cosplaylib_female)
                        },
                        personGender,
                        "Fragment_GALLERY_REQUEST_KEY_STEPS$index",
                        index,
                        viewModel.columnCount,
                        index == 0,
                        index == 0,
                        null,
                        null,
                        ArrayList<MediaUriDataViewData>()
                    )
                )

            }

        }

        // A copy is passed, so later changes to personList are not seen until setItems is called
        // again.
        adapter.setItems(
            viewModel.personList.toMutableList()
        )

        // One listener per person key. The listener reads the result stored under its own request
        // key and passes the person's key on as the process id, so each pick lands on the row that
        // asked for it.
        viewModel.personList.forEach { cosplayDetailAdapterData ->

            if (
                cosplayDetailAdapterData
                        is SelectEditPersonData
            ) {

                setFragmentResultListener(

                    cosplayDetailAdapterData.requestKey

                ) { requestKey, bundle ->

                    bundle.getParcelable<GalleryFragmentResult>(requestKey)?.let {

                        onGalleryResult(
                            cosplayDetailAdapterData.requestKey,
                            it
                        )

                    }

                }

            }

        }

        binding?.let { screen ->

            val type =
                FlowType.mapFromRef(
                    EditPersonArgs.fromBundle(requireArguments())
                        .uploadArg.flowID
                )

            // Only the sample multi flow has a step title; the other flows use an empty one.
            val title = when (type) {

                FlowType.SAMPLE_MULTI -> {
                    getString(
                        R.string.cosplaylib_step_2_2
                    )
                }

                else -> ""

            }

            screen.customToolbar.setToolbar(

                ToolbarConfig(
                    title,
                    null,
                    true,
                    -1,
                    -1,
                    toolbarListener,
                    null,
                    null
                )

            )

        }

        binding?.let { screen ->

            screen.thirdDash?.let { progressBar ->

                ProgressBarUtils.setMaxProgress(progressBar)

                // The bar is filled and animated here, but the else branch of the flow switch
                // below may hide it again.
                ProgressBarUtils.animateProgressToMax(progressBar)

            }

        }

        binding?.let { screen ->

            with(screen.rwStep21) {

                adapter = this@SelectEditPersonFragment.adapter

                layoutManager =
                    LinearLayoutManager(requireContext())

                setHasFixedSize(true)

            }

        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        // Each event on the channel is received once.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.navigateToGalleryEventChannelFlow
                .receiveAsFlow()
                .collect {

                    launchGalleryPicker(
                        processId = it.requestKey,
                        selectedUris = it.selectedUris
                    )

                }

        }

        // Another screen can post this key to make the list redraw from the view model's current
        // person list; the flux credit paywall answers on it, and a purchase there goes on to
        // the upload.
        setFragmentResultListener(
            "REQUEST_KEY_STEPS_EDIT_PERSON"
        ) { requestKey, bundle ->

            adapter.setItems(
                viewModel.personList.toMutableList()
            )
            PaywallResultListener(this)(requestKey, bundle)

        }

        // Only the paywall event exists here; its data goes to navigateToPaywall unchanged.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel
                .eventChannel
                .receiveAsFlow()
                .collect { event ->

                    when (event) {

                        is EditPersonEvent.NavigateToPaywallFromUploadEvent -> {

                            navigateToPaywall(
                                paywallData = event.paywallData,
                                selections = event.selections,
                                collection = event.collection,
                                path = event.path
                            )

                        }

                    }

                }

        }

        binding?.let {

            it.continueBtn?.apply {

                // Continues once every person is complete: offline it asks to try again, a flux
                // job goes on through its credits, any other job by the subscription.
                setOnClickListener(NavigateOnClickListener(this@SelectEditPersonFragment))

            }


        }

        viewLifecycleOwner.lifecycleScope.launch { observeCompleteLiveDataWhileStarted() }
        viewLifecycleOwner.lifecycleScope.launch { observeSubmitButtonState() }

        // Sent on every view creation, including after returning from the gallery.
        AnalyticsTracker.trackEvent(null, "selfieExamplesOpen")

        when (
            FlowType.mapFromRef(
                EditPersonArgs.fromBundle(requireArguments())
                    .uploadArg.flowID
            )
        ) {

            // The sample multi flow shows only the second and third dashes, with a 12 dp start
            // margin on the second. Every other flow hides all four.
            FlowType.SAMPLE_MULTI -> {

                binding?.firstDash?.hide()

                binding?.forthDash?.hide()

                binding?.secondDash?.show()

                binding?.secondDash?.apply {

                    val layoutParams =
                        (layoutParams as ViewGroup.MarginLayoutParams)

                    layoutParams.marginStart =
                        12.dpToPx()

                    // Setting layoutParams again, instead of only changing the object, makes the
                    // view apply the new margin.
                    this.layoutParams = layoutParams

                }

            }

            else -> {

                binding?.firstDash?.hide()

                binding?.thirdDash?.hide()

                binding?.forthDash?.hide()

                binding?.secondDash?.hide()

            }

        }

    }

    override fun onDestroyView() {
        binding?.let { screen -> screen.rwStep21.adapter = null }
        super.onDestroyView()
    }

    /**
     * Closes any loading dialog, then opens the gallery with the current min and max limits.
     * Earlier picks are passed as obligatory, and processId is sent as both request values, so the
     * result comes back on the row's listener. Int.MAX_VALUE is passed as minimumFacesRequired.
     */
    fun launchGalleryPicker(
        processId: String,
        selectedUris: ArrayList<MediaUriData>?
    ) {

        loadingDialog?.dismiss()

        val galleryToEditSelection =

            EditPersonDirections.editPersonToGalleryAction(

                GallerySelectionType.Multiple(

                    minSelectionLimit =
                        viewModel.columnCount,

                    maxSelectionLimit =
                        viewModel.largeColumnCount,

                    obligatoryMediaUriDataList =
                        selectedUris ?: emptyList(),

                    false

                ),

                processId,

                processId,

                FaceDetectionConfig(

                    maxFaceCount =
                        NO_FACE_LIMIT

                )

            )

        activityListener
            ?.navigate(galleryToEditSelection, null)

    }

    /**
     * Only multiple-selection results are handled; other results are dropped. The import runs as a
     * runnable posted on the root view after POST_DELAY milliseconds. It does nothing if the
     * binding is already gone.
     */
    fun onGalleryResult(
        processId: String,
        list: GalleryFragmentResult
    ) {

        if (
            list
            is GalleryFragmentResult.Selected.MultipleSelection
        ) {

            val selectedData =
                list.mediaList

            binding?.root?.postDelayed(

                ImportPicturesRunnable(
                    this,
                    processId,
                    selectedData as ArrayList<MediaUriData>
                ),

                POST_DELAY

            )

        }

    }

    /**
     * Builds the upload argument from the launch arguments plus the event's selections and
     * collection, and then picks one of two paywall screens.
     */
    private fun navigateToPaywall(
        paywallData: PaywallData,
        selections: List<List<SelectedPicture>>?,
        collection: GalbeRioCollection?,
        path: String?
    ) {

        // The index is taken over the whole of personList, so selections line up with rows by
        // position. With selections [[a, b], [c]], the first person counts 2 and the second 1. Any
        // further person gets a null count, and non-person items are skipped.
        val peopleData = viewModel.personList.mapIndexedNotNull { index, item ->
            if (item is SelectEditPersonData) {
                PeopleData(
                    item.gender,
                    item.skinColor,
                    selections?.getOrNull(index)?.size
                )
            } else {
                null
            }
        }

        val args = EditPersonArgs.fromBundle(requireArguments()).uploadArg

        // Stored face swap selections are only sent outside the face swap path
        val galbeRioSelections: ArrayList<GalbeRioSelectionLocal>? =
            if (args.path != ARG_PATH_FACE_SWAP) {
                // Loaded by the collection id from the launch arguments, not from the event's
                // collection.
                viewModel.loadSelections(
                    requireContext(),
                    EditPersonArgs.fromBundle(requireArguments()).uploadArg.collectionId
                )
            } else {
                null
            }

        val uploadArg = UploadBaseArg(
            genderType = args.genderType,
            path = args.path,
            collectionId = args.collectionId,
            skinType = args.skinType,
            version = args.version,
            imageListMulti = selections,
            galbeRioSelections = galbeRioSelections,
            galbeRioCollection = collection,
            peopleList = peopleData,
            usageState = args.usageState,
            flowID = args.flowID
        )

        // The first test uses the event's path, but the selection load above uses the argument
        // path. For example, path "wellaRia" with usage state "TRIAL" goes to the yearly paywall, and
        // "wellaRia" with any other state goes to the regular one. The face swap path always goes to
        // the yearly paywall.
        if (
            path != ARG_PATH_FACE_SWAP
            && args.usageState != ARG_USER_STATE
        ) {

            activityListener?.navigate(

                EditPersonDirections
                    .editPersonToPaywallAction(
                        paywallData,
                        uploadArg
                    ),

                null

            )

        } else {

            activityListener?.navigate(

                EditPersonDirections
                    .editPersonToYearlyPaywallAction(
                        paywallData,
                        uploadArg
                    ),

                null

            )

        }

    }

    /**
     * Opens the flux credit paywall with the library config's two credit packs; it answers under
     * REQUEST_KEY_STEPS_EDIT_PERSON.
     */
    suspend fun openPaywallFLux(ref: String, path: String, customImage: String?) {
        val products = (CosplayLibConfigProvider.config
            ?: throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called"))
            .cosplayLibProducts.provideCosplayProducts()
        activityListener?.navigate(
            EditPersonDirections.ActionEditPersonToConsumablePaywallNav(
                ConsumablePaywallData(
                    firstProductID = products.fluxConsumableLowPrice?.fluxConsumable,
                    firstProductOutputCount = products.fluxConsumableLowPrice?.fluxConsumableImageCount,
                    secondProductID = products.fluxConsumableHighPrice?.fluxConsumable,
                    secondProductOutputCount = products.fluxConsumableHighPrice?.fluxConsumableImageCount,
                    ref = ref,
                    path = path,
                    customImage = customImage
                )
            ),
            null
        )
    }

    /**
     * Compared against argument and event values as plain strings, so they must match exactly.
     */
    companion object {
        private const val ARG_PATH_FACE_SWAP = "galbeRioRoop"
        private const val ARG_USER_STATE = "TRIAL"

        /**
         * Delay in milliseconds before posting the import runnable.
         */
        private const val POST_DELAY = 200L
        private const val NO_FACE_LIMIT = Int.MAX_VALUE
    }
}
