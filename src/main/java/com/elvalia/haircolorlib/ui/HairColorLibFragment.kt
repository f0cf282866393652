/*
 * Runs the hair colour editing screen. It builds its view model from the request parcel in its
 * arguments, feeds the view model's state flows into the edit screen's views, and sends clicks
 * back to the view model. It reports to the outside only through sendResult, which publishes a
 * parcelable action under a fixed request key. The screen may be hidden instead of removed, so it
 * tracks visibility with hiddenJob. Face changes and saving wait until the screen is shown again.
 * The back callback is turned off while hidden, and the activity's navigation bar colour is
 * swapped in while visible and restored afterwards.
 */
package com.elvalia.haircolorlib.ui

import app.edit.Analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.haircolorlib.R
import com.elvalia.haircolorlib.ui.edit.EditUiState
import com.elvalia.haircolorlib.util.collectFlow
import ui.binding.EditScreenBinding
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HairColorLibFragment : Fragment() {

    lateinit var viewModel: HairColorLibFragmentViewModel

    // Completed when the fragment becomes visible again
    private var hiddenJob: CompletableDeferred<Unit>? = null

    /**
     * Holds the one pending waitForFragmentVisibleState launch; onDestroyView cancels it so no
     * block runs after the view is gone.
     */
    private var visibleStateJob: Job? = null

    /**
     * Kept in a field so onHiddenChanged can turn it off while the fragment is hidden, letting
     * back presses reach other callbacks.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    // -9982 marks that no navigation bar color has been saved
    private var savedNavigationBarColor = -9982

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back handling runs in this order when edit data exists: a cancellable load is cancelled,
        // any other running process swallows the press, and undo/redo history or unsaved changes
        // goes to canGoBack instead of leaving. Only after that are the exit logged and
        // CancelClicked sent. Without edit data, CancelClicked is sent at once.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val uiState = viewModel.uiState
                if (uiState.value.editData != null) {
                    // A cancellable filter request is cancelled instead of leaving the screen
                    if (uiState.value.process == EditUiState.Process.Loading.Cancellable) {
                        viewModel.onFilterSelectCancel()
                        return
                    }
                    // editData is already known to be non-null here, so any non-null process that
                    // is not Cancellable, errors included, blocks the back press.
                    if (uiState.value.editData != null && uiState.value.process != null) {
                        return
                    }
                    val dialogState = viewModel.dialogState
                    if (dialogState.value.undoRedoState.undoActive || dialogState.value.undoRedoState.redoActive || uiState.value.hasChanges) {
                        viewModel.canGoBack()
                        return
                    }
                    Analytics.logEvent(if (viewModel.uiState.value.isSaved) "hairLibEditExit" else "hairLibEditExitNoSave")
                }
                sendResult(HairColorLibFragmentResultAction.CancelClicked())
            }
        }
        backPressedCallback?.let {
            // Registering with this fragment as lifecycle owner removes the callback when the
            // fragment is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any dialog the child fragment manager restored from an earlier instance is dismissed, so
        // none stays on screen over the new one.
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }

        // The fragment must be created with this parcelable under this key; otherwise the !!
        // throws during onCreate.
        val haircolorlibFragmentBundle = requireArguments().getParcelable<HairColorLibFragmentRequest>("HairColorLibFragmentBundle")!!

        // The provider keeps the view model across configuration changes, so the initializer, with
        // the state bundle written by onSaveInstanceState, only runs when no view model exists
        // yet.
        viewModel = ViewModelProvider(
            this,
            factory = ViewModelProvider.Factory.from(
                ViewModelInitializer(
                    HairColorLibFragmentViewModel::class.java,
                    ViewModelFactoryInitializer(
                        request = haircolorlibFragmentBundle,
                        arguments = savedInstanceState
                    )
                )
            )
        )[HairColorLibFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return EditScreenBinding.inflate(inflater, container, false).root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated in onCreateView instead of inflating again.
        val binding = EditScreenBinding.bind(view)

        // Results from child dialogs under this key go to DialogResultListener and stop when the
        // view is destroyed.
        childFragmentManager.setFragmentResultListener("DefaultDialogResultHelper", viewLifecycleOwner, DialogResultListener(this))

        collectFlow(this, viewModel.colorList) {
            binding.colorSelection.setData(it)
        }

        collectFlow(this, viewModel.bitmapState) {
            binding.editView.setEditBitmapState(it)
        }

        collectFlow(this, viewModel.progress) {
            binding.editToolbar.setState(it)
        }

        collectFlow(this, viewModel.filterList) {
            binding.editFilter.setData(it)
        }

        collectFlow(this, viewModel.changeFace) {
            binding.changeFace.setState(it)
        }

        collectFlow(this, viewModel.faceState, NewFacesApplier(binding))

        collectFlow(this, viewModel.dialogState, EditStateApplier(binding))

        collectFlow(this, viewModel.uiState, EditUiStateRenderer(this, binding))

        collectFlow(this, viewModel.connectionState, InterAdStateHandler(this))

        // The alpha slider drives the mask opacity directly, without going through the view model.
        binding.bottomAction.onAlphaChanged = { alpha ->
            binding.editView.setMaskAlpha(alpha)
        }

        binding.colorSelection.onColorClicked = OnColorSelectedAction(this)

        binding.bottomAction.genderClicked = viewModel::onGenderSelect

        binding.editFilter.onFilterClicked = viewModel::onFilterSelect

        binding.editLoading.onCancelClicked = viewModel::onFilterSelectCancel

        binding.editLoading.onProBtnClicked = {
            this.sendResult(HairColorLibFragmentResultAction.ProClicked)
        }

        // If the fragment is hidden, the face switch waits until it is shown again.
        binding.changeFace.onClicked = {
            this.waitForFragmentVisibleState {
                OnFaceSelectedAction(this, binding).invoke()
            }
        }

        binding.bottomAction.onUndoClicked = viewModel::onUndo

        binding.bottomAction.onRedoClicked = viewModel::onRedo

        binding.editToolbar.onBackClicked = {
            goBack()
        }

        binding.editToolbar.onSaveClicked = {
            this.waitForFragmentVisibleState {
                lifecycleScope.launch {

                    // The saved path is chosen in this order. An existing afterPath is used as is.
                    // With no after bitmap, the unedited beforePath is used. Otherwise the
                    // rendered result is saved to internal storage and its path is used.
                    val bitmapState = viewModel.bitmapState.value
                    val currentAfterPath = bitmapState.afterPath
                    val afterPath =
                        if (currentAfterPath != null) {
                            currentAfterPath
                        } else {
                            val currentAfterBitmap = bitmapState.afterBitmap

                            if (currentAfterBitmap == null) {
                                bitmapState.beforePath
                            } else {
                                // The result bitmap is rendered on the IO dispatcher so the main
                                // thread stays free.
                                val resultBitmap = withContext(Dispatchers.IO) {
                                    binding.editView.getResultBitmap()
                                }

                                InternalBitmapSaver(context = requireContext()).saveBitmap(
                                    internalBitmapSaveRequest = InternalBitmapSaveRequest(
                                        bitmap = resultBitmap,
                                        directory = R.string.directory
                                    )
                                )
                            }
                        }

                    // Without any path there is nothing to hand back, so only the save spinner is
                    // hidden and no result is sent.
                    if (afterPath == null) {
                        binding.editToolbar.setVisibilityOfSaveLoading(visible = false)
                        return@launch
                    }

                    // The view model is told about the save before ApplyClicked leaves the screen.
                    viewModel.onSaveClicked()

                    binding.editToolbar.setVisibilityOfSaveLoading(visible = false)
                    this@HairColorLibFragment.sendResult(HairColorLibFragmentResultAction.ApplyClicked(afterPath = afterPath))
                }
            }
        }

        binding.editToolbar.onChangeFaceClicked = {
            this.waitForFragmentVisibleState {
                OnFaceSelectedWatcher(this, binding).invoke()
                binding.editLoading.setProPackButtonVisibility(false)
            }
        }

        // The navigation bar colour is only taken over when the view starts visible; if it starts
        // hidden, onHiddenChanged(false) does it later.
        if (!isHidden) {
            applyNavigationBarColor(changeState = false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The guard avoids touching the lateinit property before onCreate has set it. The bitmaps
        // are cleared so only paths and flags go into the bundle.
        if (::viewModel.isInitialized) {
            outState.putParcelable("editUiStateKey", viewModel.uiState.value)
            outState.putParcelable("editBitmapStateKey", viewModel.bitmapState.value.copy(beforeBitmap = null, afterBitmap = null))
            outState.putParcelable("editFaceStateKey", viewModel.faceState.value)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback?.isEnabled = !hidden

        if (hidden) {
            // Each hide makes a new, unfinished deferred, and showing the fragment completes it,
            // which releases waiting blocks. Before the first hide, hiddenJob is null, so waits
            // pass at once.
            hiddenJob = CompletableDeferred()
        } else {
            hiddenJob?.complete(Unit)
        }

        applyNavigationBarColor(changeState = hidden)
    }

    override fun onResume() {
        super.onResume()
        val process = viewModel.uiState.value.process

        // While the last process is an invalid timezone auth error, each resume dismisses the
        // wrong-timezone dialog if it is showing and runs the image analysis again.
        if (process is EditUiState.Process.Error.AuthError && process.type == SignedURLError.AuthError.Type.INVALID_TIMEZONE) {
            val wrongTimeZoneTag = "WrongTimeZoneDialog"
            val fragmentManager = childFragmentManager
            val shownFragment = fragmentManager.findFragmentByTag(wrongTimeZoneTag)
            val isShown = shownFragment?.isAdded == true && shownFragment.isVisible
            if (isShown) {
                val dialogFragment = fragmentManager.findFragmentByTag(wrongTimeZoneTag)
                if (dialogFragment is DialogFragment) {
                    dialogFragment.dismissAllowingStateLoss()
                }
            }
            viewModel.analyseImage()
        }
    }

    override fun onDestroyView() {
        // Drops a face change or save still waiting for visibility, since its block uses this
        // view.
        visibleStateJob?.cancel()

        // Gives the activity back the navigation bar colour it had before this screen changed it.
        if (savedNavigationBarColor != -9982) {
            activity?.window?.navigationBarColor = savedNavigationBarColor
        }
        super.onDestroyView()
    }

    /**
     * The filter paywalls tell the view model the filter paywall closed, the process limit paywall
     * reruns analysis, and the plain process paywall does nothing.
     */
    fun handlePaywallClose(
        paywallOrigin: HairColorLibFragmentResultAction.ShowPaywall.PaywallData
    ) {
        when (paywallOrigin) {
            is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter,
            is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro -> {
                viewModel.onFilterPaywallClose()
            }

            is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro -> {
                viewModel.analyseImage()
            }

            is HairColorLibFragmentResultAction.ShowPaywall.PaywallData.Process -> { /* no-op */
            }
        }
    }

    /**
     * The action is wrapped under the bundle key and published to the parent fragment manager
     * under the request key, which listeners must use.
     */
    fun sendResult(hairColorLibFragmentResultAction: HairColorLibFragmentResultAction) {
        val bundle = Bundle()
        bundle.putParcelable("HAIR_COLOR_LIB_FRAGMENT_RESULT_BUNDLE_KEY", hairColorLibFragmentResultAction)

        setFragmentResult(
            requestKey = "HAIR_COLOR_LIB_FRAGMENT_RESULT_OBSERVE_KEY",
            result = bundle
        )
    }

    /**
     * Starting a new wait cancels the earlier one, so clicking twice while hidden runs only the
     * second block once shown. Using the view lifecycle scope ties the wait to the current view.
     */
    fun waitForFragmentVisibleState(callback: () -> Unit) {
        visibleStateJob?.cancel()
        visibleStateJob = viewLifecycleOwner.lifecycleScope.launch {
            hiddenJob?.join()
            callback()
        }
    }

    private fun applyNavigationBarColor(changeState: Boolean) {
        if (changeState) {
            // The saved colour is restored only if one was saved and the bar still shows this
            // library's colour, so a colour set elsewhere meanwhile is kept.
            if (savedNavigationBarColor != -9982 && activity?.window?.navigationBarColor == resources.getColor(R.color.haircolorlib_filter_layout_bg_color)) {
                activity?.window?.navigationBarColor = savedNavigationBarColor
            }
        } else {
            // Without an activity, the marker -9982 is stored, so later restores are skipped.
            savedNavigationBarColor = activity?.window?.navigationBarColor ?: -9982
            activity?.window?.navigationBarColor = resources.getColor(R.color.haircolorlib_filter_layout_bg_color)
        }
    }

    /**
     * Sends toolbar back through the activity, so the same back callback checks run as for the
     * system back button.
     */
    fun goBack() {
        (activity as? ComponentActivity)?.onBackPressed()
    }
}
