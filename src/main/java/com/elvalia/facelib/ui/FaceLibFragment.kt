/*
 * Runs a face-editing screen. It builds its view model from the request in its arguments and the
 * saved bundle, inflates the layout, and hands each view-model flow to a callback object that
 * updates the bound views. User clicks go straight to view-model methods. Results leave the screen
 * only through sendFragmentResult. visibleState and waitJob together let work wait until the
 * fragment is shown again after being hidden, and the back callback is switched off while the
 * fragment is hidden.
 */
package com.elvalia.facelib.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.facelib.R
import vh.FaceLibBinding
import com.elvalia.facelib.ui.FaceLibFragmentResultAction.ShowPaywall.PaywallData
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.util.collectStateFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FaceLibFragment : Fragment() {

    /**
     * Assigned in onCreate. The back callback and onSaveInstanceState reach it, and
     * onSaveInstanceState checks isInitialized first.
     */
    lateinit var viewModel: FaceLibFragmentViewModel

    /**
     * Stays null until the first hide, so awaiting it is skipped and the block runs at once. After
     * a hide it holds a fresh incomplete deferred until the next show completes it.
     */
    var visibleState: CompletableDeferred<Unit>? = null
    /**
     * Holds the single pending block. A new call cancels the previous one, so if two blocks are
     * queued while hidden, only the later one runs after showing.
     */
    var waitJob: Job? = null

    /**
     * Kept so onHiddenChanged can switch the callback on and off.
     */
    var backPressCallback: OnBackPressedCallback? = null

    fun goBack() {
        activity?.onBackPressed()
    }

    /** The toolbar's back click (FaceLibMultiCallback kind 0, which ignores its argument). */
    fun onResult() = goBack()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as lifecycle owner and is enabled, so it
        // consumes every back press while shown. When canGoBack() is false the press is swallowed
        // and nothing is sent.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.canGoBack()) {
                    sendFragmentResult(FaceLibFragmentResultAction.CancelClicked())
                }
            }
        }.also {
            requireActivity().onBackPressedDispatcher.addCallback(this, it)
        }
    }

    /**
     * The kind of paywall that closed picks the follow-up. Filter paywalls report back to the view
     * model, a process-limit paywall restarts analysis, and a Process paywall needs nothing.
     */
    fun onPaywallClosed(paywallOrigin: PaywallData) {
        when (paywallOrigin) {
            is PaywallData.EditFilter,
            is PaywallData.FilterLimitPro -> {
                viewModel.onFilterPaywallClose()
            }

            is PaywallData.ProcessLimitPro -> {
                viewModel.analyseImage()
            }

            is PaywallData.Process -> {
                // do nothing
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dismiss dialogs left over from a previous instance
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? DialogFragment)?.dismissAllowingStateLoss()
        }
        // Precondition: the arguments must hold a FaceLibFragmentRequest under this key. A missing
        // value fails the !!, and a different type fails the cast.
        val request = requireArguments().getParcelable<Parcelable>("EditFragmentBundle")!! as FaceLibFragmentRequest
        // The initializer runs only when the store has no view model yet. On recreation the
        // existing one is reused, and the new request and saved bundle are not passed to it.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer {
                    ViewModelInitializerFunction(0, request, savedInstanceState)(this) as FaceLibFragmentViewModel
                }
            }
        )[FaceLibFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FaceLibBinding.bind(
            inflater.inflate(
                R.layout.facelib_fragment_edit,
                container,
                false
            )
        ).also {
            // Lets the root take focus even in touch mode.
            it.root.run {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }.root
    }

    fun waitForFragmentVisibleState(
        block: () -> Unit
    ) {
        // A local copy allows the smart cast. Both paths launch the same coroutine; the first also
        // cancels any earlier job. Because it uses viewLifecycleOwner, it must be called while the
        // view exists.
        val waitJob = waitJob
        if (waitJob != null) {
            waitJob.cancel()
            this.waitJob = viewLifecycleOwner.lifecycleScope.launch {
                visibleState?.await()
                block()
            }
            return
        }

        this.waitJob = viewLifecycleOwner.lifecycleScope.launch {
            visibleState?.await()
            block()
        }
    }

    override fun onDestroyView() {
        this.waitJob?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden, back presses reach other handlers instead of this callback.
        backPressCallback?.isEnabled = !hidden
        // Each hide creates a new deferred. Showing completes only the current one.
        if (hidden) visibleState = CompletableDeferred()
        else visibleState?.complete(Unit)
    }

    override fun onResume() {
        super.onResume()
        // If the last process failed with an invalid-timezone auth error, resuming dismisses the
        // open timezone dialog and retries analysis. Any other state does nothing.
        when (val uiState = viewModel.uiState.value.process) {
            is EditUiState.Process.Error.AuthError -> {
                if (uiState.type == SignedURLError.AuthError.Type.INVALID_TIMEZONE) {
                    val wrongTimeZoneFragment =
                        childFragmentManager.findFragmentByTag("WrongTimeZoneDialog")
                    val alreadyOpened =
                        wrongTimeZoneFragment != null && wrongTimeZoneFragment.isAdded && wrongTimeZoneFragment.isVisible

                    if (alreadyOpened) {
                        (childFragmentManager.findFragmentByTag("WrongTimeZoneDialog") as? DialogFragment)?.dismissAllowingStateLoss()
                    }
                    viewModel.analyseImage()
                }
            }

            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (::viewModel.isInitialized) {
            val currentState = viewModel.uiState.value
            // Stored under the same keys for each state, so the view model can receive them
            // through the saved bundle handed to it in onCreate.
            outState.putParcelable("editUiStateKey", currentState)
            val currentBitmapState = viewModel.bitmapState.value
            outState.putParcelable(
                "editBitmapStateKey",
                currentBitmapState.copy(orgBitmap = null, faceBitmap = null, filteredImage = null)
            )
            val currentFaceState = viewModel.faceState.value
            outState.putParcelable("editFaceStateKey", currentFaceState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds again to the view returned by onCreateView. No binding field is stored, so each
        // callback below captures this one.
        val binding = FaceLibBinding.bind(view)

        // Results from child dialogs under this key reach FaceLibResultListener, but only while
        // the view lifecycle is active.
        childFragmentManager.setFragmentResultListener(
            "DefaultDialogResultHelper",
            viewLifecycleOwner,
            FaceLibResultListener(this)
        )

        // Every flow below is paired with its own callback class built over the binding. The
        // ui-state and process-state handlers also get the fragment.
        collectStateFlow(
            dependency = this,
            flow = viewModel.categories,
            onValueCollected = StateUpdateCallback(binding, 0)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.bitmapState,
            onValueCollected = EditLayoutCallback(binding, 0)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.progress,
            onValueCollected = BottomSheetUpdateFunction(binding, 0)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.faceState,
            onValueCollected = MainActionCallback(binding)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.compareState,
            onValueCollected = CompareBitmapsCallback(binding)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.dialogState,
            onValueCollected = FeatureWidgetFunction(binding, 0)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.faces,
            onValueCollected = DataBindingFunction(binding, 0)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.genderSwapEvent,
            onValueCollected = GenderEventFunction(binding)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.filters,
            onValueCollected = ViewBindingLambda(binding, 0)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.changeFaceState,
            onValueCollected = ChangeFaceStateSetter(binding)
        )

        collectStateFlow(
            dependency = this,
            flow = viewModel.uiState,
            onValueCollected = EditStateHandler(this, binding)
        )
        collectStateFlow(
            dependency = this,
            flow = viewModel.processState,
            onValueCollected = InterAdStateHandler(this)
        )

        binding.categoryView.itemClickListener = {
            viewModel.onCategorySelect(it)
        }

        binding.bottomActionView.setGenderClicked { gender ->
            viewModel.onGenderSelect(gender)
        }

        binding.editFilterLayout.itemClickListener = { category, filter ->
            viewModel.onFilterSelect(category, filter)
        }

        binding.filterVariantView.onVariantClicked = { variantId ->
            viewModel.onVariantSelect(variantId)
        }

        binding.editLoadingView.onCancelClicked = {
            viewModel.onFilterSelectCancel()
        }

        binding.editView.onLongPress = {
            viewModel.onLongPress()
        }

        // Sends an EditFilter paywall request. When that paywall later closes, the EditFilter
        // branch of onPaywallClosed notifies the view model.
        binding.editLoadingView.onProBtnClicked =
            { sendFragmentResult(FaceLibFragmentResultAction.ShowPaywall(PaywallData.EditFilter(null))) }


        // Face selection, filter apply/cancel and change-face each use listener classes that get
        // the fragment and binding.
        binding.changeFaceToolbar.onClicked = FaceSelectAction2(this, binding)

        binding.editFilterLayout.onApplyClicked = FilterApplyAction(this, binding)

        binding.editFilterLayout.onCancelClicked = FilterCancelAction(this, binding)

        binding.bottomActionView.apply {
            setOnUndoClicked {
                viewModel.onUndo()
            }
            setOnRedoClicked {
                viewModel.onRedo()
            }
        }

        // Goes through the activity, so the registered back callback handles it like a hardware
        // back press.
        binding.toolbar.onBackClicked = FaceLibMultiCallback(this, 0)

        // The view model is told first, then the result uses the changed bitmap, falling back to
        // the original. For example, changed = null and original = X sends X. If both are null,
        // return@let skips the result entirely.
        binding.toolbar.onSaveClicked = {
            viewModel.onSaveClicked()
            viewModel.bitmapState.value.let {
                val bitmap = it.changedBitmap ?: it.orgBitmap ?: return@let
                // the image goes back as a file: saved first, then handed on
                viewLifecycleOwner.lifecycleScope.launch {
                sendFragmentResult(
                    FaceLibFragmentResultAction.ApplyClicked(
                        viewModel.saveBitmap(bitmap) ?: return@launch
                    )
                )
                }
            }
        }

        binding.toolbar.onChangeFaceClicked =
            { FaceSelectAction(this, binding).invoke() }

    }

    /**
     * Wraps the action under a fixed bundle key and posts it under a fixed request key. A listener
     * on this fragment's parent manager under that key receives it.
     */
    fun sendFragmentResult(action: FaceLibFragmentResultAction) {
        val result = Bundle().apply {
            putParcelable("FACE_LIB_FRAGMENT_RESULT_BUNDLE_KEY", action)
        }
        return setFragmentResult(
            "FACE_LIB_FRAGMENT_RESULT_OBSERVE_KEY",
            result
        )
    }

    /** The same result under the names the state handler and the dialog listener call. */
    fun sendResult(action: FaceLibFragmentResultAction) = sendFragmentResult(action)

    fun sendAction(action: FaceLibFragmentResultAction) = sendFragmentResult(action)

    /** Shows an error dialog once the screen is visible again (at once while it is). */
    fun showErrorDialog(show: () -> Any?) = waitForFragmentVisibleState { show() }
}
