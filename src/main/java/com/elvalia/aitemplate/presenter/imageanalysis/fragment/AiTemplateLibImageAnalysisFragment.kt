/*
 * Shows the images being analysed, starts the analysis in a view model built from the request
 * passed in the arguments, and turns each analysis state into analytics events, dialogs or a
 * fragment result. Arguments supply the request and the result key; onCreate builds the view model
 * and onViewCreated loads the bitmaps, starts collecting states and starts the analysis. Success
 * and cancellation reach the caller only through publishResult, which sets a fragment result.
 * Errors open a dialog whose buttons use helper actions that receive this fragment. Back presses
 * go first to a view-scoped callback that asks for confirmation; a fragment-scoped fallback
 * publishes Cancelled.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.view.MultipleHorizontalImageView
import app.alertdialog.AiTemplateLibCustomAlertDialogData as AlertDialogData
import app.alertdialog.CustomAlertDialog
import app.extensions.getParcelableCompat
import app.resources.LayoutRes
import app.resources.StringRes
import databinding.AitemplatelibImageAnalysisFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

class AiTemplateLibImageAnalysisFragment : Fragment() {
    /**
     * Assigned in onCreate, so it must not be read before onCreate has run.
     */
    private lateinit var imageAnalysisViewModel: AiTemplateLibImageAnalysisViewModel

    /**
     * Both dialog fields are dismissed and reset to null by clearDialogs, so at most one dialog
     * managed here stays open after a state change.
     */
    private var errorDialog: CustomAlertDialog? = null
    @JvmField var cancelDialog: CustomAlertDialog? = null

    /**
     * Registered in a property initializer, which runs when the fragment is constructed;
     * registration must happen before the fragment is created. When the launched activity returns,
     * the lock is cleared whatever result it gives.
     */
    @JvmField val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            settingsBackLocked = false
        }

    /**
     * Saved under "settingsBackLock" in onSaveInstanceState and read back in onCreate, so the
     * value survives recreation.
     */
    @JvmField var settingsBackLocked = false

    /**
     * Created in onViewCreated and tied to the view lifecycle. It is null before the first view
     * exists, which is why the call below uses a safe call.
     */
    @JvmField var backPressedCallback: OnBackPressedCallback? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Turns the confirmation callback off while the fragment is hidden. Back presses then fall
        // through to the fragment-scoped callback from onAttach, which publishes Cancelled at
        // once.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dispatcher calls the most recently added enabled callback first. This one is added
        // before the view-scoped callback, so it only runs when that callback is disabled or its
        // view is gone.
        val callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)

                }
            }

        // Add the callback to the OnBackPressedDispatcher
        val activity: FragmentActivity = requireActivity()
        val onBackPressedDispatcher: OnBackPressedDispatcher =
            activity.onBackPressedDispatcher
        // Owned by the fragment itself, so the dispatcher drops this callback when the fragment is
        // destroyed.
        onBackPressedDispatcher.addCallback(
            /* owner = */ this,
            /* onBackPressedCallback = */ callback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no saved bundle, as on first creation, the flag starts false.
        settingsBackLocked = savedInstanceState?.getBoolean("settingsBackLock", false) ?: false

        val request = getImageAnalysisRequest()
        // The initializer captures the request so the view model gets it in its constructor.
        // ViewModelProvider reuses an existing instance from this fragment's store, so on
        // recreation the lambda is not called again.
        val factory = ViewModelProvider.Factory.from(
            ViewModelInitializer(AiTemplateLibImageAnalysisViewModel::class.java) {
                AiTemplateLibImageAnalysisViewModel(request)
            }
        )

        imageAnalysisViewModel = ViewModelProvider(
            owner = this,
            factory = factory
        )[AiTemplateLibImageAnalysisViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = LayoutRes.aitemplatelib_image_analysis_fragment
        val view = inflater.inflate(layout, container, false)

        // The binding is used only to return its root here; onViewCreated binds the same view
        // again to reach its children.
        val binding = AitemplatelibImageAnalysisFragmentBinding.bind(view)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that onCreate reads, so the lock flag is restored after recreation.
        outState.putBoolean("settingsBackLock", settingsBackLocked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = AitemplatelibImageAnalysisFragmentBinding.bind(view)

        // Logs the view model's analysis params as sent; createEvent copies them into a new map.
        EventBox.logEventRequest(
            createEvent(
                eventName = "editOpen",
                eventData = imageAnalysisViewModel.analysisParams
            )
        )
        EventBox.logEventRequest(
            createEvent(
                eventName = "app_edit",
                eventData = mapOf(),
                payload = mapOf()
            )
        )

        // Runs on the view's lifecycleScope. Each Glide load blocks on get(),
        // so it runs on Dispatchers.IO and the result is set on the view back on the main context.
        viewLifecycleOwner.lifecycleScope.launch {
            val imagePaths = getImageAnalysisRequest().filePaths
            // Exactly two paths show side by side as a DoubleBitmap. Any other count shows only
            // the first path, so with three paths the last two are ignored and with an empty list
            // imagePaths[0] throws.
            if (imagePaths.size == 2)
            {
                val leftBitmap =
                    withContext(Dispatchers.IO)
                    {
                        // submit().get() waits for the full decode, so leftBitmap is ready before
                        // the right image starts loading.
                        Glide
                            .with(requireContext())
                            .asBitmap()
                            .load(imagePaths[0])
                            .submit()
                            .get()
                    }

                val rightBitmap =
                    withContext(Dispatchers.IO)
                    {
                        Glide
                            .with(requireContext())
                            .asBitmap()
                            .load(imagePaths[1])
                            .submit()
                            .get()
                    }
                binding.imageView.setData(MultipleHorizontalImageView.BitmapSource.DoubleBitmap(leftBitmap, rightBitmap))
            }
            else{
                val bitmap =
                    withContext(Dispatchers.IO)
                    {
                        Glide
                            .with(requireContext())
                            .asBitmap()
                            .load(imagePaths[0])
                            .submit()
                            .get()
                    }
                binding.imageView.setData(MultipleHorizontalImageView.BitmapSource.SingleBitmap(bitmap))
            }
        }

        // Collection begins once the view reaches STARTED; the collector is launched in the
        // repeatOnLifecycle scope, so it is cancelled when the view drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels the handling of a state if a newer one arrives first.
                    // Initial, loading and pre-analysis states change nothing on screen.
                    imageAnalysisViewModel.imageAnalysisState.collectLatest { state ->
                        when (state) {
                            is AiTemplateLibImageAnalysisFragmentState.InitialState -> {
                                // do nothing
                            }

                            is AiTemplateLibImageAnalysisFragmentState.LoadingState ->
                            {
                                // do nothing
                            }

                            is AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady -> {
                                // do nothing
                            }

                            is AiTemplateLibImageAnalysisFragmentState.Success -> {
                                // apply writes "result" into the view model's own params map
                                // before createEvent copies it, so the key stays in that map for
                                // later events.
                                EventBox.logEventRequest(
                                    createEvent(
                                        eventName = "imageAnalysis",
                                        eventData = imageAnalysisViewModel.analysisParams.apply { put("result", "success") }
                                    )
                                )

                                // Closes any open error or cancel dialog before the result is
                                // published, so none stays on screen afterwards.
                                clearDialogs()
                                publishResult(
                                    AiTemplateImageAnalysisFragmentResult.ResultSuccess(
                                        resultData = state.resultData
                                    )
                                )
                            }

                            is AiTemplateLibImageAnalysisFragmentState.Error -> {
                                when (state) {
                                    // Picks the analytics label: NoFaceFound logs "faceFail",
                                    // NoInternetError logs "networkFail", and every other error,
                                    // such as DateTimeError, MultipleFaceFound or Unknown, logs
                                    // "appFail".
                                    AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> {
                                        EventBox.logEventRequest(
                                            createEvent(
                                                eventName = "imageAnalysis",
                                                eventData = imageAnalysisViewModel.analysisParams.apply { put("result", "faceFail") }
                                            )
                                        )
                                    }

                                    AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                                        EventBox.logEventRequest(
                                            createEvent(
                                                eventName = "imageAnalysis",
                                                eventData = imageAnalysisViewModel.analysisParams.apply { put("result", "networkFail") }
                                            )
                                        )
                                    }

                                    else -> {
                                        EventBox.logEventRequest(
                                            createEvent(
                                                eventName = "imageAnalysis",
                                                eventData = imageAnalysisViewModel.analysisParams.apply { put("result", "appFail") }
                                            )
                                        )
                                    }
                                }

                                // Drops the previous dialogs so a repeated error replaces the old
                                // dialog instead of stacking a new one on top.
                                clearDialogs()
                                val errorDialog = CustomAlertDialog(requireContext())
                                errorDialog.show(
                                    data = when (state) {
                                        is AiTemplateLibImageAnalysisFragmentState.Error.DateTimeError -> {
                                            AlertDialogData(
                                                title = getString(StringRes.aitemplatelib_date_time_error),
                                                subTitle = getString(StringRes.aitemplatelib_date_time_error_exp),
                                                positiveButton = getString(StringRes.aitemplatelib_settings),
                                                negativeButton = getString(StringRes.aitemplatelib_go_back)
                                            )
                                        }

                                        is AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                                            AlertDialogData(
                                                title = getString(StringRes.aitemplatelib_no_internet),
                                                subTitle = getString(StringRes.aitemplatelib_no_internet_exp),
                                                positiveButton = getString(StringRes.aitemplatelib_try_again),
                                                negativeButton = getString(StringRes.aitemplatelib_go_back)
                                            )
                                        }

                                        is AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> {
                                            AlertDialogData(
                                                title = getString(StringRes.aitemplatelib_no_face),
                                                subTitle = getString(StringRes.aitemplatelib_no_face_exp),
                                                positiveButton = getString(StringRes.aitemplatelib_choose_photo),
                                                negativeButton = getString(StringRes.aitemplatelib_go_back)
                                            )
                                        }

                                        is AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound ->
                                        {
                                            // MultipleFaceFound uses the same no-face strings and
                                            // choose-photo button as NoFaceFound.
                                            AlertDialogData(
                                                title = getString(StringRes.aitemplatelib_no_face),
                                                subTitle = getString(StringRes.aitemplatelib_no_face_exp),
                                                positiveButton = getString(StringRes.aitemplatelib_choose_photo),
                                                negativeButton = getString(StringRes.aitemplatelib_go_back)
                                            )
                                        }
                                        is AiTemplateLibImageAnalysisFragmentState.Error.Unknown -> {
                                            AlertDialogData(
                                                title = getString(StringRes.aitemplatelib_something_went_wrong),
                                                subTitle = getString(StringRes.aitemplatelib_something_went_wrong_exp),
                                                positiveButton = getString(StringRes.aitemplatelib_try_again),
                                                negativeButton = getString(StringRes.aitemplatelib_go_back)
                                            )
                                        }
                                    },
                                    onPositiveClick = ErrorHandlerAction(
                                        this@AiTemplateLibImageAnalysisFragment,
                                        state
                                    ),
                                    onNegativeClick = CancelAction(this@AiTemplateLibImageAnalysisFragment)
                                )
                                this@AiTemplateLibImageAnalysisFragment.errorDialog = errorDialog
                            }
                        }
                    }
                }
            }
        }

        // The listener receives this fragment rather than capturing its members directly.
        binding.retryButton.setOnClickListener(RetryClickListener(this@AiTemplateLibImageAnalysisFragment))

        // Called on every view creation. It passes the current context and the bitmap config from
        // the request to the view model.
        startImageAnalysis()

        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Copied to a local so the null check and the isShowing test act on one value,
                    // since the field is a mutable var.
                    val cancel = cancelDialog
                    // A back press while the confirmation is showing only closes it; any other
                    // back press opens a new confirmation.
                    if (cancel != null && cancel.dialog.isShowing)
                    {
                        cancelDialog?.dismiss()
                    }
                    else{
                        showCancelConfirmation()
                    }
                }
            }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    fun startImageAnalysis() {
        imageAnalysisViewModel.startImageAnalysis(
            requireContext(),
            getImageAnalysisRequest().resultBitmapConfig
        )
    }

    /**
     * Shows the cancel confirmation dialog
     */
    fun showCancelConfirmation() {
        // The previous cancelDialog reference is overwritten without being dismissed here. Its
        // negative button publishes Cancelled, and its positive button goes to DismissAction with
        // this fragment.
        cancelDialog =
            CustomAlertDialog(context = requireContext())
                .apply {
                    show(
                        data =
                        AlertDialogData(
                            title = getString(StringRes.aitemplatelib_process_cancel_confirmation_title),
                            subTitle = getString(StringRes.aitemplatelib_process_cancel_confirmation_subtitle),
                            positiveButton = getString(StringRes.aitemplatelib_process_cancel_confirmation_action_stop),
                            negativeButton = getString(StringRes.aitemplatelib_cancel)
                        ),
                        onPositiveClick = DismissAction(this@AiTemplateLibImageAnalysisFragment),
                        onNegativeClick = {
                            publishResult(AiTemplateImageAnalysisFragmentResult.Cancelled)

                        }
                    )
                }
    }

    /**
     * Get request
     */
    private fun getImageAnalysisRequest(): AiTemplateLibImageAnalysisFragmentRequest {
        // Throws IllegalStateException with the given message when the arguments or the request
        // entry are missing. onCreate calls this first, so a missing request fails before any view
        // is built.
        return checkNotNull(
            arguments
                ?.getParcelableCompat(
                    "IMAGE_ANALYSIS_FRAGMENT_REQUEST",
                    AiTemplateLibImageAnalysisFragmentRequest::class.java
                )
        ) { "FORGOT TO PASS imageUri for fragment" }
    }

    /**
     * Publish result
     */
    fun publishResult(result: AiTemplateImageAnalysisFragmentResult) {
        // The caller may choose the request key through the arguments; without one, the literal
        // "KEY_REQUEST_KEY" is used, so the listener must register under the same key.
        val key = arguments?.getString("KEY_REQUEST_KEY") ?: "KEY_REQUEST_KEY"
        setFragmentResult(
            requestKey = key,
            result = Bundle().apply {
                // The listener reads the result from this bundle key.
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", result)
            }
        )
    }

    /**
     * Safe calls make this a no-op for dialogs that were never shown. Setting the fields to null
     * lets the back callback treat the cancel dialog as absent.
     */
    fun clearDialogs()
    {
        errorDialog?.dismiss()
        errorDialog = null

        cancelDialog?.dismiss()
        cancelDialog = null
    }

    // Builds an analytics event from copies of the given data and payload maps
    private fun createEvent(
        eventName: String,
        eventData: Map<String, Any>,
        payload: Map<String, Any> = emptyMap()
    ): Event {
        // LinkedHashMap keeps the source maps' insertion order in the event. Because these are new
        // maps, later writes to analysisParams do not change an event that was already built.
        val data = LinkedHashMap<String, Any>()
        val payloadData = LinkedHashMap<String, Any>()
        data.putAll(eventData)
        payloadData.putAll(payload)
        return Event(eventName, data, payloadData)
    }
}
