/*
 * Shows the second selfie-upload step: example photo grids, a toolbar and progress bar, and a
 * button that opens a multi-image gallery picker. In onViewCreated, the collection id or image
 * input type sets the minimum and maximum picks, the face-analysis pass count and the button text.
 * The flow type sets the title, the dash layout and where back and continue lead. Gallery picks
 * come back as a fragment result and are handed, with the face-analysis view model, to
 * StepTwoViewModel for upload. That view model then emits events that route to one of two paywall
 * screens, or back into the gallery.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import adapter.StepImageAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.common.data.FlowType
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.extensions.isNetworkAvailable
import com.elvalia.cosplaylib.databinding.FragmentStepTwoBinding
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.faceanalysis.FaceAnalysisViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.steps.SelectedImageCounts
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.adapter.StepImageData
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.uimodule.extensions.animateProgressToMax
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.hideKeyboard
import com.elvalia.cosplaylib.uimodule.extensions.setMarginStart
import com.elvalia.cosplaylib.uimodule.extensions.setMaxProgress
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.cosplaylib.uimodule.toolbar.ToolbarData
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.cosplay.config.AiAvatarPaywallViewModel
import progress.dialog.ProgressDialog

/**
 * The fragment holds no selection state of its own. Limits live in StepTwoViewModel and
 * FaceAnalysisViewModel, and every navigation decision is made again from the args on each call.
 */
class StepTwoFragment : BaseFragment<FragmentStepTwoBinding>() {

    var galleryNavigator: ProgressDialog? = null
    var offlineDialog: ProgressDialog? = null
    var alertDialog: CustomAlertDialog? = null
    private val paywallViewModel: AiAvatarPaywallViewModel by activityViewModels()
    /**
     * Each grid gets its own adapter instance. The same item ids in different lists never collide.
     */
    val goodExamplesAdapter: StepImageAdapter by lazy {
        StepImageAdapter()
    }
    private val badExamplesAdapter: StepImageAdapter by lazy {
        StepImageAdapter()
    }
    private val similarExamplesAdapter: StepImageAdapter by lazy {
        StepImageAdapter()
    }
    /**
     * The view model is scoped to this fragment, not to the activity. getViewModel hands back this
     * same instance, so the base class and this fragment share one set of limits and flows.
     */
    private val stepViewModel: StepTwoViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.Factory.from(ViewModelInitializer(StepTwoViewModel::class.java, StepTwoViewModelInitializer())))[StepTwoViewModel::class.java]
    }
    /**
     * Also fragment-scoped. Its MINIMUM_PASSABLE_COUNT is set in onViewCreated before any gallery
     * result arrives, and the whole instance is passed into uploadCreatedImage.
     */
    val faceAnalysisViewModel: FaceAnalysisViewModel by viewModels()

    // Navigation arguments are read again from the fragment arguments on every access
    private val args: StepTwoFragmentArgs
        get() = StepTwoFragmentArgs.fromBundle(requireArguments())

    override fun createBinding(): FragmentStepTwoBinding {
        return FragmentStepTwoBinding.inflate(layoutInflater)
    }

    override val viewModel: StepTwoViewModel
        get() = stepViewModel

    val mainViewModel: StepTwoViewModel
        get() = stepViewModel

    /**
     * Shared by the toolbar back icon and the system back button. SAMPLE and SAMPLE_MULTI close
     * the whole activity, while the other listed flow types only pop this screen off the
     * navigation stack.
     */
    private val backListener = object : StandardCustomToolbar.ToolbarActionListener {
        override fun onBackClick() {
            this@StepTwoFragment.hideKeyboard()

            // args is rebuilt from the arguments bundle here. requireArguments throws if the
            // fragment was created without arguments.
            val flowType = FlowType.mapFromRef(args.flowId)
            when (flowType) {
                FlowType.SAMPLE -> {
                    activity?.finish()
                }

                FlowType.SAMPLE_MULTI -> {
                    activity?.finish()
                }

                FlowType.SKIN_SAMPLE,
                FlowType.GENDER_SKIN_SAMPLE,
                FlowType.GENDER_SAMPLE,
                FlowType.VIDEO_SAMPLE -> {
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is registered with this fragment as its lifecycle owner. The dispatcher
        // only calls it while the fragment is started and removes it when the fragment is
        // destroyed, so back presses elsewhere are not caught.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backListener.onBackClick()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Branch order matters. A collection id starting with "sticker" wins over any
        // imageInputType, so a sticker collection with imageInputType "wellaRia" gets the
        // AI_MIX_STICKER limits. Any unmatched input type, including null, falls to the FACE_SWAP
        // limits.
        when {
            args.collection?.startsWith("sticker") == true -> {
                // The literal substrings "10" and "15" in the button text are replaced with this
                // type's minimum and maximum. Only text that contains those exact digits changes.
                binding?.continueBtn?.text =
                    getString(R.string.cosplaylib_upload_selfies_10_20).replace(
                        "10",
                        SelectedImageCounts.AI_MIX_STICKER.min.toString()
                    ).replace(
                        "15",
                        SelectedImageCounts.AI_MIX_STICKER.max.toString()
                    )
                // Each branch sets three linked values. The face-analysis minimum and
                // defaultOutputImageCount are both the type's min, and maxSelectionCount is its
                // max. navigateToGallery later reads the last two as the picker's lower and upper
                // bounds.
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT =
                    SelectedImageCounts.AI_MIX_STICKER.min
                viewModel.maxSelectionCount = SelectedImageCounts.AI_MIX_STICKER.max
                viewModel.defaultOutputImageCount = SelectedImageCounts.AI_MIX_STICKER.min
            }

            // This branch leaves the continue button with its layout text; only the counts change.
            args.path == "aiAvatar" -> {
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_AVATAR.min
                viewModel.maxSelectionCount = SelectedImageCounts.AI_AVATAR.max
                viewModel.defaultOutputImageCount = SelectedImageCounts.AI_AVATAR.min
            }

            args.path == "wellaRia" -> {
                binding?.continueBtn?.text =
                    getString(R.string.cosplaylib_upload_selfies_10_20).replace(
                        "10",
                        SelectedImageCounts.AI_MIX.min.toString()
                    ).replace(
                        "15",
                        SelectedImageCounts.AI_MIX.max.toString()
                    )
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX.min
                viewModel.maxSelectionCount = SelectedImageCounts.AI_MIX.max
                viewModel.defaultOutputImageCount = SelectedImageCounts.AI_MIX.min
            }

            args.path == "flux" -> {
                binding?.continueBtn?.text =
                    getString(R.string.cosplaylib_upload_selfies_10_20).replace(
                        "10",
                        SelectedImageCounts.FLUX.min.toString()
                    ).replace(
                        "15",
                        SelectedImageCounts.FLUX.max.toString()
                    )
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.FLUX.min
                viewModel.maxSelectionCount = SelectedImageCounts.FLUX.max
                viewModel.defaultOutputImageCount = SelectedImageCounts.FLUX.min
            }

            args.path == "zalreRio" -> {
                binding?.continueBtn?.text =
                    getString(R.string.cosplaylib_upload_selfies_10_20).replace(
                        "10",
                        SelectedImageCounts.AI_MIX_VIDEO.min.toString()
                    ).replace(
                        "15",
                        SelectedImageCounts.AI_MIX_VIDEO.max.toString()
                    )
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.AI_MIX_VIDEO.min
                viewModel.maxSelectionCount = SelectedImageCounts.AI_MIX_VIDEO.max
                viewModel.defaultOutputImageCount = SelectedImageCounts.AI_MIX_VIDEO.min
            }

            args.path == "obleVan" -> {
                binding?.continueBtn?.text =
                    getString(R.string.cosplaylib_upload_selfies_10_20).replace(
                        "10",
                        SelectedImageCounts.ANIMATE_DIFF.min.toString()
                    ).replace(
                        "15",
                        SelectedImageCounts.ANIMATE_DIFF.max.toString()
                    )
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.ANIMATE_DIFF.min
                viewModel.maxSelectionCount = SelectedImageCounts.ANIMATE_DIFF.max
                viewModel.defaultOutputImageCount = SelectedImageCounts.ANIMATE_DIFF.min
            }

            else -> {
                binding?.continueBtn?.text = getString(R.string.cosplaylib_upload_selfies_10_20).replace(
                    "10",
                    SelectedImageCounts.FACE_SWAP.min.toString()
                ).replace(
                    "15",
                    SelectedImageCounts.FACE_SWAP.max.toString()
                )
                faceAnalysisViewModel.MINIMUM_PASSABLE_COUNT = SelectedImageCounts.FACE_SWAP.min
                viewModel.maxSelectionCount = SelectedImageCounts.FACE_SWAP.max
                viewModel.defaultOutputImageCount = SelectedImageCounts.FACE_SWAP.min
            }
        }

        binding?.apply {
            // init toolbar
            val pageTitle = when (FlowType.mapFromRef(args.flowId)) {
                FlowType.SAMPLE -> {
                    ""
                }

                FlowType.SAMPLE_MULTI -> {
                    getString(R.string.cosplaylib_step_1_2)
                }

                FlowType.SKIN_SAMPLE -> {
                    getString(R.string.cosplaylib_step_2_2)
                }

                FlowType.GENDER_SKIN_SAMPLE -> {
                    // Every "2" in the string becomes "3", and then every "1" becomes "3".
                    getString(R.string.cosplaylib_step_1_2).replace("2", "3").replace("1", "3")
                }

                FlowType.GENDER_SAMPLE -> {
                    getString(R.string.cosplaylib_step_2_2)
                }

                FlowType.VIDEO_SAMPLE -> {
                    ""
                }
            }
            val gravityId = -1
            val textStyleId = -1
            // The toolbar's back action is wired to the same backListener as the system back
            // callback, so both paths behave the same.
            binding?.customToolbar?.setToolbar(
                data = ToolbarData(
                    title = pageTitle,
                    logoResId = null,
                    showTryPro = true,
                    topIconId = gravityId,
                    textStyleId = textStyleId,
                    toolbarActionListener = backListener
                )
            )

            // The third dash is filled with an animation each time the view is created.
            setProgress()

            // Only the good-examples grid gets a custom span lookup, which takes this fragment.
            // The other two grids use the default of one span per item, so their three items fill
            // exactly one row of three.
            val goodExamplesManager =
                GridLayoutManager(requireContext(), 3).apply {
                    spanSizeLookup = StepTwoSpanSizeLookup(this@StepTwoFragment)
                }

            val badExamplesManager =
                GridLayoutManager(requireContext(), 3)

            val similarExamplesManager =
                GridLayoutManager(requireContext(), 3)

            rwStep21.adapter = goodExamplesAdapter
            rwStep21.layoutManager = goodExamplesManager

            rwStep22.adapter = badExamplesAdapter
            rwStep22.layoutManager = badExamplesManager

            rwStepAvoidShots.adapter = similarExamplesAdapter
            rwStepAvoidShots.layoutManager = similarExamplesManager
        }

        // The example lists are fixed drawables. The third value is true for good examples, false
        // for bad ones and null for the similar-shots row, and each list goes to its own adapter.
        goodExamplesAdapter.submitList(
            listOf(
                StepImageData(
                    "1",
                    R.drawable.good_ex_1,
                    true
                ),
                StepImageData(
                    "2",
                    R.drawable.good_ex_2,
                    true
                ),
                StepImageData(
                    "3",
                    R.drawable.good_ex_3,
                    true
                )

            )
        )

        badExamplesAdapter.submitList(
            listOf(
                StepImageData(
                    "1",
                    R.drawable.bad_ex_1,
                    false
                ),
                StepImageData(
                    "2",
                    R.drawable.bad_ex_2,
                    false
                ),
                StepImageData(
                    "3",
                    R.drawable.bad_ex_3,
                    false
                )

            )
        )

        similarExamplesAdapter.submitList(
            listOf(
                StepImageData(
                    "1",
                    R.drawable.similar_1,
                    null
                ),
                StepImageData(
                    "2",
                    R.drawable.similar_2,
                    null
                ),
                StepImageData(
                    "3",
                    R.drawable.similar_3,
                    null
                )

            )
        )

        // collect events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed and restarts with a new view. collectLatest cancels the handling of an
            // event if a newer one arrives first.
            viewModel.events.collectLatest { event ->
                when (event) {
                    StepTwoEvent.LaunchGallery -> {
                        navigateToGallery()
                    }

                    is StepTwoEvent.LaunchPaywall -> {
                        launchPaywallUpload(
                            event.paywallData,
                            event.faceList,
                            event.uriList,
                            event.galbeRioCollection,
                            event.imageInputType
                        )
                    }

                    is StepTwoEvent.LaunchUpload -> {
                        launchUpload(
                            event.paywallData,
                            event.faceList,
                            event.uriList,
                            event.galbeRioCollection,
                            event.imageInputType
                        )
                    }

                    else -> {
                    }
                }
            }
        }

        // When the steps paywall returns any result, the gallery is opened again so the user can
        // pick photos.
        setFragmentResultListener("REQUEST_KEY_STEPS_PAYWALL") { _, _ ->
            navigateToGallery()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission opens the gallery; the emitted value itself is not read.
            viewModel.galleryNavigateFlowState.collectLatest {
                navigateToGallery()
            }
        }

        // The request key and the bundle key here must equal the two keys passed to the gallery in
        // navigateToGallery, or picks are never received. A missing or null result is ignored.
        setFragmentResultListener("Fragment_GALLERY_REQUEST_KEY_STEPS") { _, bundle ->
            val result = bundle.getParcelable<GalleryFragmentResult>("Fragment_GALLERY_REQUEST_KEY_STEPS")
            if (result != null) {
                handleGalleryResult(result)
            }
        }

        // For SAMPLE_MULTI this leads to the edit-person screen instead of the gallery, because
        // navigateToGallery branches on the flow type.
        binding?.continueBtn?.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { precheckGallery() }
        }

        // Sent each time the view is created, including after returning from the back stack.
        viewModel.repository.eventProvider.trackEvent(null, "selfieExamplesOpen")

        // Layout tweaks per flow type. SKIN_SAMPLE, GENDER_SAMPLE and VIDEO_SAMPLE keep the layout
        // defaults.
        when (FlowType.mapFromRef(args.flowId)) {
            FlowType.SAMPLE -> {
                binding?.firstDash?.show()
                binding?.secondDash?.show()
                binding?.thirdDash?.show()
                binding?.forthDash?.show()
            }

            // SAMPLE_MULTI hides the fourth dash and moves the third dash 12dp from its start
            // edge. It also replaces the count text set earlier with a plain continue label, so
            // this must run after the count branch above.
            FlowType.SAMPLE_MULTI -> {
                binding?.firstDash?.show()
                binding?.secondDash?.show()
                binding?.forthDash?.hide()
                binding?.expStep2?.setMarginStart()
                binding?.thirdDash?.let { thirdDash ->
                    val params = thirdDash.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = 12.dpToPx()
                    thirdDash.layoutParams = params
                }
                binding?.continueBtn?.text = getString(R.string.cosplaylib_btn_continue)
                binding?.headerWE?.text = getString(R.string.cosplaylib_before_moving)
            }

            FlowType.SKIN_SAMPLE -> {

            }

            FlowType.GENDER_SKIN_SAMPLE -> {
                binding?.secondDash?.hide()
            }

            FlowType.GENDER_SAMPLE -> {

            }

            FlowType.VIDEO_SAMPLE -> {

            }
        }

        // Returning from the daily-limit screen asks the view model to start the permission
        // screen.
        setFragmentResultListener("REQUEST_DAILY_LIMIT_RESULT") { _, _ ->
            viewModel.launchPermissionScreen()
        }

        // The token precheck's outcome and the face check's completion drive the next step.
        viewLifecycleOwner.lifecycleScope.launch {
            observeUiState()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                faceAnalysisViewModel.completeLiveData.collect(SelectedImagesCollector(this@StepTwoFragment))
            }
        }
    }

    override fun onDestroyView() {
        binding?.let { screen ->
            screen.rwStep21.adapter = null
            screen.rwStep22.adapter = null
            screen.rwStepAvoidShots.adapter = null
        }
        super.onDestroyView()
    }

    /**
     * Sets the third dash to its maximum and animates it there. It does nothing if the binding is
     * gone.
     */
    private fun setProgress() {
        binding?.apply {
            val progress = thirdDash

            progress.setMaxProgress()
            progress.animateProgressToMax()
        }
    }

    /**
     * The list must be an ArrayList at runtime, or the cast throws. Upload starts 200 ms later on
     * the main thread, through the root view; if the binding is already null, nothing is posted
     * and the picks are dropped.
     */
    private fun analyzeBitmaps(list: List<MediaUriData>) {
        val mediaUriDatas = list as ArrayList<MediaUriData>

        binding?.root?.postDelayed({
            viewModel.uploadCreatedImage(faceAnalysisViewModel, mediaUriDatas)
        }, 200)
    }

    /**
     * The picker is bounded by defaultOutputImageCount as the minimum and maxSelectionCount as the
     * maximum, both set in onViewCreated. For example, FLUX gives FLUX.min to FLUX.max picks.
     */
    fun openSourcePicker() = navigateToGallery()

    fun navigateToGallery() {
        when (FlowType.mapFromRef(args.flowId)) {
            FlowType.SAMPLE_MULTI -> {
                // SAMPLE_MULTI skips the gallery and opens the edit-person screen. It passes only
                // the input type, collection, content id and flow type, plus the current
                // consumable state read from the view model at call time.
                val action = StepTwoDirections.actionSteps2ToEditPerson(
                    UploadBaseArg(
                        null,
                        null,
                        null,
                        args.path,
                        args.collection,
                        null,
                        imageList = null,
                        galbeRioSelections = null,
                        usageState = args.usageState,
                        flowID = args.flowId
                    ),
                    viewModel.tokenCredit.value
                )

                // Navigation goes through the hosting activity's listener; if that listener is
                // null, the call does nothing.
                activityListener?.navigate(action, null)
            }

            else -> {
                // The picker starts with no preselected items.
                val multipleSelectionConfig = GallerySelectionType.Multiple(
                    viewModel.defaultOutputImageCount,
                    viewModel.maxSelectionCount,
                    emptyList(),
                    false
                )

                val faceDetectionConfig = FaceDetectionConfig(Int.MAX_VALUE)

                // The gallery is told to post its result under this key. That ties it to the
                // listener registered in onViewCreated.
                val action = StepTwoDirections.actionStepsToGalleryNav(
                    KEYGALLERYSELECTIONTYPE = multipleSelectionConfig,
                    FRAGMENTRESULTOBSERVEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS",
                    FRAGMENTRESULTBUNDLEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS",
                    faceDetectionConfig = faceDetectionConfig
                )

                activityListener?.navigate(action, null)
            }
        }
    }

    /**
     * Opens the paywall reached through actionStep2ToPaywall. The upload argument carries this
     * screen's style, collection, template and content ids together with the picked URIs, face
     * list and collection data, so the paywall can continue the upload.
     */
    fun launchPaywallUpload(
        paywallData: PaywallData,
        faceList: ArrayList<GalbeRioSelectionLocal>?,
        uriList: ArrayList<SelectedPicture>?,
        galbeRioCollection: GalbeRioCollection?,
        imageInputType: String?
    ) {
        val action = StepTwoDirections.actionStep2ToPaywall(
            paywallData,
            UploadBaseArg(
                "",
                "",
                args.genderType,
                imageInputType,
                args.collection,
                args.skinType,
                imageList = uriList,
                galbeRioCollection = galbeRioCollection,
                galbeRioSelections = faceList,
                usageState = args.usageState,
                flowID = args.flowId
            )
        )

        activityListener?.navigate(action, null)
    }

    /**
     * Builds the same upload argument as launchPaywallUpload but goes to the yearly paywall
     * destination, so changes to the argument must be made in both places.
     */
    fun launchUpload(
        paywallData: PaywallData,
        faceList: ArrayList<GalbeRioSelectionLocal>?,
        uriList: ArrayList<SelectedPicture>?,
        galbeRioCollection: GalbeRioCollection?,
        imageInputType: String?
    ) {
        val action = StepTwoDirections.actionStep2ToYearlyPaywall(
            paywallData,
            UploadBaseArg(
                "",
                "",
                args.genderType,
                imageInputType,
                args.collection,
                args.skinType,
                imageList = uriList,
                galbeRioCollection = galbeRioCollection,
                galbeRioSelections = faceList,
                usageState = args.usageState,
                flowID = args.flowId
            )
        )

        activityListener?.navigate(action, null)
    }

    /**
     * Only multiple-selection results are handled, and any other gallery result is ignored. With a
     * network the picks go to analysis. Without one, an offline dialog appears and the selection
     * is kept only in that dialog's callbacks.
     */
    fun handleGalleryResult(list: GalleryFragmentResult) {
        if (isNetworkAvailable(requireContext()) && list is GalleryFragmentResult.Selected.MultipleSelection) {
            analyzeBitmaps(list.mediaList)
        } else if (list is GalleryFragmentResult.Selected.MultipleSelection) {
            val dialog = CustomAlertDialog(requireContext())

            val title = getString(R.string.cosplaylib_you_are_offline)

            val description = getString(R.string.cosplaylib_are_not_connected)

            val okButton = getString(R.string.cosplaylib_try_again)

            val cancelButton = getString(R.string.cosplaylib_cancel)

            dialog.show(
                CustomAlertDialogData(
                    title,
                    description,
                    okButton,
                    cancelButton,
                    null
                ),
                {
                    // Try again closes the dialog and rechecks the same selection. The dialog
                    // reopens each time until a network is available or the user cancels.
                    dialog.dismiss()
                    handleGalleryResult(list)
                },
                {
                    // Cancel just closes the dialog, and the selection is dropped.
                    dialog.dismiss()
                }
            )
        }
    }
}
