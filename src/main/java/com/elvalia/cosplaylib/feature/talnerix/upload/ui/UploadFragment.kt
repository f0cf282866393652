/*
 * Shows the waiting screen for an avatar or face-swap job. On creation it fills the upload
 * arguments from the activity-scoped paywall state, then either follows an entity that already
 * exists or, after offline and VPN checks, asks the view model to submit the job. Progress comes
 * from the entity start time and the expected duration in minutes held in qualityFlow, with one
 * countdown timer kept in countDownTimer. onCreate restores the view model flows from the bundle
 * that onSaveInstanceState writes, before onViewCreated runs, so restored arguments are not
 * replaced. isUploadStarted, set once the process reports STARTED, decides what back and onResume
 * do.
 *
 * Drives the upload screen from view model flows: a consumed response switches it to its finished
 * state, and an already-progressed flag resumes progress display and result checking. Both
 * collectors suspend, so callers launch them in coroutines.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.CustomAlertDialog
import app.ui.CustomAlertDialogData
import app.analytics.AnalyticsTracker
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.extensions.isNetworkAvailable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isViewVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.databinding2.FragmentUploadBinding
import environment.AcquisitionEnvironment
import forceupdate.ForceUpdateAlertDialogData
import forceupdate.ForceUpdateDialogController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.cosplay.config.AiAvatarPaywallViewModel
import resources.R
import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import com.elvalia.cosplaylib.uimodule.extensions.disableView
import com.elvalia.cosplaylib.uimodule.extensions.enableView
import kotlinx.coroutines.delay

class UploadFragment : BaseFragment<FragmentUploadBinding>() {

    /**
     * Scoped to this fragment, so its flows last only as long as this screen and are refilled from
     * the saved bundle when the process is recreated.
     */
    override val viewModel: UploadViewModel by lazy(UploadViewModelProvider(this))

    override fun createBinding(): FragmentUploadBinding {
        return FragmentUploadBinding.inflate(layoutInflater)
    }


    var offlineDialog: CustomAlertDialog? = null
    /**
     * Activity-scoped, so pendingArg and pendingEntityId set by an earlier screen in the same
     * activity are visible here.
     */
    val paywallViewModel: AiAvatarPaywallViewModel by activityViewModels()
    val sharedViewModel: AiAvatarPaywallViewModel get() = paywallViewModel

    /**
     * Becomes true only inside the uploadProcessFlow collector in startAlreadyProgressed, once the
     * process reports STARTED. Until then, back presses do nothing and onResume skips the refresh.
     */
    @JvmField
    var isUploadStarted = false


    /**
     * Runs for every back press because the callback is always enabled. Before the upload has
     * started, the press is consumed with no effect. After it starts, the activity is finished
     * when a model id or a pending entity exists, and otherwise the listener is asked to show an
     * error with no message.
     */
    fun handleBack() {
        if (isUploadStarted) {
            if (viewModel.uploadArgFlow.value?.modelId != null) {
                activity?.finish()
                return
            }
            if (paywallViewModel.pendingEntityId != null) {
                activity?.let {
                    it.finish()
                    return
                }
            }
            activityListener?.showError(null)
        }
    }

    companion object {
        /**
         * Tags of saved data
         */
        private const val SUBMIT_COUNT_COUNTER_KEY = "upload_process_state"
        /**
         * Each key is written in onSaveInstanceState and read back in onCreate under the same
         * name, so the two lists must change together.
         */
        private const val UPLOAD_URL_COUNTER_KEY = "upload_url_counter"
        private const val UPLOAD_URL_COUNTER_KEY_COUNT = "upload_url_count"
        private const val UPLOAD_URL_COUNTER_KEY_ARG = "upload_args"
        private const val TIMER_MAX = "timer_max"
        private const val ENTITY_KEY = "entity"
        private const val POST_FAILED_FLAG = "upload_failed"
        private const val POST_FACE_SWAP = "post_face_swap"
        private const val SETTINGS_BACK_LOCK = "settingsBackLock"

        /**
         * Updates the progress ring, the texts and the countdown from the stored start time.
         */
        fun updateProgressUi(uploadFragment: UploadFragment) {

            // With no binding (view not created or already destroyed), nothing is updated.
            uploadFragment.binding?.apply {
                circleProgressBar.isIndeterminate = false
                // qualityFlow holds minutes, and the ring works in milliseconds. For example, 25
                // minutes gives a max of 1,500,000.
                circleProgressBar.max =
                    (uploadFragment.viewModel.qualityFlow.value * 60000)
                val currentTime = System.currentTimeMillis()
                // A missing start time counts as 0, which makes the elapsed time the full epoch
                // offset, so min below pins the ring to max.
                val elapsedTime = kotlin.math.abs(
                    currentTime - (uploadFragment.viewModel.lastErrorFlow.value?.startTimeMillis ?: 0L)
                )

                val progressElapsedTime = elapsedTime
                // Example: 10 minutes elapsed of 25 gives progress 600,000 of 1,500,000, a ring
                // 40% full.
                val progress =
                    kotlin.math.min(progressElapsedTime, circleProgressBar.max.toLong()).toInt()
                circleProgressBar.progress =
                    progress
                val min =
                    uploadFragment.getString(R.string.cosplaylib_remainder_min, uploadFragment.viewModel.qualityFlow.value.toString())
                processText.text = min
                val txt2 =
                    uploadFragment.getString(R.string.cosplaylib_time_left)
                processText2.text = txt2
                val exp =
                    uploadFragment.getString(R.string.cosplaylib_creating)
                processExp.text = exp
                // The closing hint depends on path. aiAvatar and zalreRio get fixed texts, and
                // every other path gets a text with an output count inserted.
                canClose.text = if (uploadFragment.viewModel.uploadArgFlow.value?.path == "aiAvatar") {
                    uploadFragment.getString(R.string.cosplaylib_can_close_app_exp_no_count)
                } else if (uploadFragment.viewModel.uploadArgFlow.value?.path == "zalreRio") {
                    uploadFragment.getString(R.string.cosplaylib_when_finished_ai_video)
                } else {
                    // Count fallback order: the collection's output_image_count, then the wellaRia
                    // resource string, then "40" when collectionId is not "ai_avatar", else "100".
                    uploadFragment.getString(
                        R.string.cosplaylib_can_close_app_exp, uploadFragment.viewModel.uploadArgFlow.value?.galbeRioCollection?.output_image_count?.toString() ?: if(uploadFragment.viewModel.uploadArgFlow.value?.path == "wellaRia") {
                            uploadFragment.getString(R.string.cosplaylib_wellariaOutputCount)
                        } else if(uploadFragment.viewModel.uploadArgFlow.value?.collectionId != "ai_avatar") {
                            "40"
                        } else {
                            "100"
                        }
                    )
                }
                leftText.hide()

                hidePage.hide()
                notifiedHolder.hide()
                // Whole minutes elapsed, floored by integer division. For example, 10.9 minutes
                // gives 10.
                val totalTime = (elapsedTime / 60000)
                val max = (uploadFragment.viewModel.qualityFlow.value.toLong())
                val div = (uploadFragment.viewModel.qualityFlow.value)
                // A timer is started only while the elapsed minutes have not passed the expected
                // duration. With 25 and 10 it runs; with 25 and 30 the else branch just shows the
                // texts.
                if (div >= totalTime) {
                    val progress = circleProgressBar.progress
                    val maxProgress = circleProgressBar.max
                    // A mutable int holder, so the current progress is passed to the timer as a
                    // shared reference rather than a copied value.
                    val progressRef = Ref.IntRef()
                    progressRef.element = progress

                    // The previous timer is cancelled first, so repeated STARTED emissions never
                    // leave two timers driving the same ring.
                    uploadFragment.countDownTimer?.cancel()
                    uploadFragment.countDownTimer = null

                    uploadFragment.countDownTimer =
                        UploadProgressTimer(
                            uploadFragment,
                            progressRef,
                            maxProgress.toLong()
                        ).apply {
                            this.start()
                        }
                } else {
                    // Past the expected duration, no countdown runs. The texts stay visible and
                    // the separate indeterminate indicator is hidden.
                    processExp.text =
                        uploadFragment.getString(R.string.cosplaylib_creating)
                    processText.show()
                    processText2.show()
                    uploadFragment.binding?.circleProgressBar?.isIndeterminate = false
                    circleProgressBarInf.hide()
                }
            }
        }
    }

    /**
     * Sets the notification hint and the hidePage button. On Android 13 and later without
     * POST_NOTIFICATIONS, the button offers a bell to ask for notifications. Otherwise, and on
     * older versions where no runtime permission exists, it offers to leave the screen.
     */
    fun updateNotificationUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                binding?.apply {
                    notified.text = getString(R.string.cosplaylib_notified_when_ready)
                    hidePage.apply {
                        text = getString(R.string.cosplaylib_hide_screen)
                        setCompoundDrawables(null, null, null, null)
                    }
                }
            } else {
                binding?.apply {
                    notified.text = getString(R.string.cosplaylib_notify_allow)
                    hidePage.apply {
                        text = getString(R.string.cosplaylib_notify_me_when_it_is_ready)
                        setCompoundDrawables(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_bell), null)
                    }
                }
            }
        } else {
            binding?.apply {
                notified.text = getString(R.string.cosplaylib_notified_when_ready)
                hidePage.apply {
                    text = getString(R.string.cosplaylib_hide_screen)
                    setCompoundDrawables(null, null, null, null)
                }
            }
        }
    }

    /**
     * Launchers are created as property initializers because the Activity Result API requires
     * registration before the fragment is started. Returning from app settings re-reads the
     * permission state.
     */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        updateNotificationUi()
    }

    @JvmField val overlaySettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }

    /**
     * Whatever the user answers, the notification texts are rebuilt from the current permission
     * state.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        updateNotificationUi()
    }

    /**
     * Setup views
     */
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // onCreate has already run, so after a restore uploadArgFlow is non-null and this
        // first-time setup is skipped.
        super.onViewCreated(view, savedInstanceState)
        if (viewModel.uploadArgFlow.value == null) {
            // Falls back to a default UploadBaseArg when the paywall holds no argument of that
            // type, so later reads of the argument always see a value.
            viewModel.uploadArgFlow.value = paywallViewModel.pendingArg as? UploadBaseArg ?: UploadBaseArg()
            binding?.processText?.text = ""
            binding?.circleProgressBar?.isIndeterminate = true
            // The expected duration in minutes is 25 for aiAvatar. Other paths use the
            // collection's process_time, or 25 when it is absent.
            viewModel.qualityFlow.value = if (viewModel.uploadArgFlow.value?.path == "aiAvatar") {
                25
            } else {
                viewModel.uploadArgFlow.value?.galbeRioCollection?.process_time ?: 25
            }
            if (viewModel.uploadArgFlow.value?.modelId != null) {
                binding?.processExp?.text = getString(R.string.cosplaylib_creating)
            }
        }

        val photoCount = getImageCount().toString()
        viewModel.uploadArgFlow.value?.genderType
        viewModel.uploadArgFlow.value?.skinType
        AnalyticsTracker.trackEvent(null, "uploadOpen")

        // A pending entity id means the job already exists, so only its progress is followed.
        val prefetchedId = paywallViewModel.pendingEntityId
        if (prefetchedId != null) {
            startAlreadyProgressed(prefetchedId)
        } else if (viewModel.lastErrorFlow.value?.id.isNullOrEmpty().not() && viewModel.lastErrorFlow.value?.isFinished == true) {
            startAlreadyProgressed(viewModel.lastErrorFlow.value?.id)
        } else {
            checkNetworkAndStart()
        }

        // Size the circular indicator to the smaller side of its view
        binding?.apply {
            val inf = circleProgressBar
            // The width and height can be read only after a completed layout pass, so the
            // indicator is sized at once only in that case.
            if (inf.isLaidOut && !inf.isLayoutRequested) {
                // Already laid out, set the size now
                val size = inf.width.coerceAtMost(inf.height) // Choose the smaller dimension
                inf.setIndicatorSize(size)
            } else {
                // Not laid out yet, wait for the layout pass
                inf.addOnLayoutChangeListener(IndicatorSizeLayoutListener(this))
            }
        }

        lifecycleScope.launch {
            viewModel.diagnostic.collectLatest { cid ->
                if (cid.isNullOrBlank() || AcquisitionEnvironment.instance.showCorrelationId) return@collectLatest
                viewModel.consumeDiagnostic()
            }
        }

        // The correlation id label appears only when the environment enables it. It stays hidden
        // until the first non-blank id arrives, and its text is set from each new id.
        if (AcquisitionEnvironment.instance.showCorrelationId) {
            binding?.corrIdText?.hide()
            lifecycleScope.launch {
                viewModel.diagnostic.collectLatest { cid ->
                    if (cid.isNullOrBlank()) return@collectLatest
                    viewModel.consumeDiagnostic()
                    viewModel.lastCorrelationId = cid
                    binding?.corrIdText?.show()
                    binding?.corrIdText?.text = "ID: $cid"

                }
            }
            binding?.corrIdText?.setOnClickListener {
                // Copies the correlation id to the clipboard
                val cid = viewModel.lastCorrelationId ?: return@setOnClickListener
                val cm = requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE)
                        as? android.content.ClipboardManager
                cm?.setPrimaryClip(android.content.ClipData.newPlainText("correlation_id", cid))
                Toast.makeText(requireContext(), "ID copied: $cid", Toast.LENGTH_LONG).show()
            }
        }


        lifecycleScope.launch {
            // Every navigation event from the view model sends the user back to the root screen.
            viewModel.navigateHomeEvent.collectLatest {
                activityListener?.goToRoot()
            }
        }

        binding?.apply {
            leftText.setOnClickListener {
                activityListener?.goToRoot()
            }
        }

        binding?.hidePage?.setOnClickListener {
            // On Android 13 and later without notification permission, the system prompt is used
            // while no rationale is due. Once a rationale is due, the app details settings page is
            // opened instead. With the permission granted, or on older versions, the tap returns
            // to the root screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        intent.data = uri
                        settingsLauncher.launch(intent)
                    }
                } else {
                    activityListener?.goToRoot()
                }
            } else {
                activityListener?.goToRoot()
            }
        }

        updateNotificationUi()

        // The toolbar uses the collection title when present, with a path-specific default for
        // wellaRia, zalreRio and flux. For other paths, the title is set only when a collection
        // exists.
        if (viewModel.uploadArgFlow.value?.path == "wellaRia") {
            binding?.toolbarTitleTV?.text = viewModel.uploadArgFlow.value?.galbeRioCollection?.title ?: getString(R.string.cosplaylib_ai_mix)
        } else if (viewModel.uploadArgFlow.value?.path == "zalreRio") {
            binding?.toolbarTitleTV?.text = viewModel.uploadArgFlow.value?.galbeRioCollection?.title ?: getString(R.string.cosplaylib_aiavatar_ai_video)
        } else if (viewModel.uploadArgFlow.value?.path == "flux") {
            binding?.toolbarTitleTV?.text = viewModel.uploadArgFlow.value?.galbeRioCollection?.title ?: getString(R.string.cosplaylib_aiavatar_ai_images)
        } else if (viewModel.uploadArgFlow.value?.galbeRioCollection != null) {
            binding?.toolbarTitleTV?.text = viewModel.uploadArgFlow.value?.galbeRioCollection?.title
        }

        // The job's states, its result and the reload of a stored job drive the screen.
        viewLifecycleOwner.lifecycleScope.launch { ObserveProcessFlow(this@UploadFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { observeConsumedOnStarted() }
        viewLifecycleOwner.lifecycleScope.launch { startAlreadyProgressedCollect() }
    }

    /** The error dialogs' retries: the job is submitted again with the same arguments. */
    fun submitAfterTask() = InvoiceSubmitRunnable(this).run()

    fun submitAndNotify() = InvoiceSubmitRunnable(this).run()

    /**
     * Recomputes the minutes left from the start time. Example: 25 expected and 7.5 elapsed gives
     * totalTime 7 and shows 18. Once the elapsed minutes reach the expected duration, the text is
     * left as is and only visibility is adjusted.
     */
    fun updateRemainingTime() {
        viewModel.apply {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = kotlin.math.abs(currentTime - (lastErrorFlow.value?.startTimeMillis ?: 0L))

            val totalTime = (elapsedTime / 60000).toLong()
            val max = qualityFlow.value.toLong()
            val result = max - totalTime
            if (qualityFlow.value <= totalTime) {
                binding?.run {
                    if (!circleProgressBarInf.isViewVisible) {
                        circleProgressBar.isIndeterminate = false
                        processText?.show()
                        processText2?.show()
                        circleProgressBarInf.hide()
                    }
                }
            } else if (result < 1) {
                binding?.run {
                    if (!circleProgressBarInf.isViewVisible) {
                        circleProgressBar.isIndeterminate = false
                        processText?.show()
                        processText2?.show()
                        circleProgressBarInf.hide()
                    }
                }
            } else {
                binding?.run {
                    circleProgressBar.isIndeterminate = false
                    processText?.text =
                        getString(R.string.cosplaylib_remainder_min, result.toString())
                }
            }
        }
    }

    @JvmField var isSettingsBackLocked = false

    /**
     * Clears the settings lock, drops the offline dialog and posts a delayed follow-up.
     */
    fun cancelPendingRetry() {
        // Acts only while isSettingsBackLocked is set, which is restored from the bundle. It
        // clears the flag first, so the delayed runnable is posted once per lock. Any exception
        // here is swallowed.
        try {
            if (isSettingsBackLocked) {
                isSettingsBackLocked = false
                offlineDialog?.dismiss()
                offlineDialog = null
                binding?.root?.postDelayed(InvoiceSubmitRunnable(this), 2000)
            }
        } catch (e: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner removes the callback when the fragment
        // is destroyed. Because it is enabled, it captures every back press while the fragment is
        // active.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    internal var vpnDialog: ForceUpdateDialogController? = null
    /**
     * Network/VPN/offline gating before starting an upload.
     */
    fun checkNetworkAndStart() {
        // Check internet
        val isConnected = isNetworkAvailable(requireContext())
        // Offline: any earlier dialog is dismissed so only one is shown. Try again reruns the
        // whole check. Cancel leaves the screen only if no upload process has begun.
        if (!isConnected) {
            offlineDialog?.dismiss()

            offlineDialog = null

            val dialog = CustomAlertDialog(requireContext())

            val title = getString(R.string.cosplaylib_you_are_offline)
            val description = getString(R.string.cosplaylib_are_not_connected)
            val positiveText = getString(R.string.cosplaylib_try_again)
            val negativeText = getString(R.string.cosplaylib_cancel)

            val data = CustomAlertDialogData(title, description, positiveText, negativeText, null)
            dialog.show(data, {
                checkNetworkAndStart()
            }, {
                if (viewModel.uploadProcessFlow.value == UploadProcess.NONE) {
                    activityListener?.onBack()
                }
            })

            offlineDialog = dialog
        } else {

            // Reads the capabilities of the active network. When there is no active network the
            // capabilities are null, and the null check counts that as no VPN.
            val connectivityManager = requireContext().getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            val isVpn = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

            if (isVpn) {
                val title = getString(R.string.cosplaylib_disconnect_vpn)
                val description = getString(R.string.cosplaylib_disconnect_vpn_exp)
                val buttonText = getString(R.string.cosplaylib_try_again)
                val data = ForceUpdateAlertDialogData(title, description, buttonText, R.drawable.vpn_error)
                // The previous VPN dialog is dismissed before a new one is created, so retries do
                // not stack dialogs.
                vpnDialog?.dialog?.dismiss()
                vpnDialog = null
                vpnDialog = ForceUpdateDialogController(requireContext()).apply {
                    showDialog(data) {
                        checkNetworkAndStart()
                    }
                }
            } else {
                // Online and no VPN: start the upload
                viewModel.postGalbeRioConf(
                    requireContext(),
                    viewModel.uploadArgFlow.value?.invoiceToken.orEmpty(),
                    getImageCount(),
                    viewModel.uploadArgFlow.value?.galbeRioSelections
                )
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null

    override fun onDestroy() {
        // Cancelling here stops further ticks from reaching the fragment after it is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each flow is saved under its key so that onCreate can rebuild the view model when it has
        // been recreated empty.
        outState.putParcelable(SUBMIT_COUNT_COUNTER_KEY, viewModel.uploadProcessFlow.value)
        outState.putInt(UPLOAD_URL_COUNTER_KEY, viewModel.progressFlow.value)
        outState.putInt(UPLOAD_URL_COUNTER_KEY_COUNT, viewModel.retryCountFlow.value)
        outState.putParcelable(UPLOAD_URL_COUNTER_KEY_ARG, viewModel.uploadArgFlow.value)
        outState.putInt(TIMER_MAX, viewModel.qualityFlow.value)
        outState.putParcelable(ENTITY_KEY, viewModel.lastErrorFlow.value)
        outState.putBoolean(POST_FAILED_FLAG, viewModel.processingFlow.value)
        outState.putBoolean(POST_FACE_SWAP, viewModel.submittingFlow.value)
        outState.putBoolean(SETTINGS_BACK_LOCK, isSettingsBackLocked)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs after returning from settings or the background. The remaining time and the results are
     * refreshed only once the upload has started, using the pending entity id first and then the
     * stored entity id.
     */
    override fun onResume() {
        super.onResume()
        cancelPendingRetry()
        if (isUploadStarted) {
            updateRemainingTime()
            viewModel.checkResults(paywallViewModel.pendingEntityId ?: viewModel.lastErrorFlow.value?.id)
        }
    }

    /**
     * A non-null imageList wins even when empty. Otherwise the inner list sizes of imageListMulti
     * are summed, so [[a, b], [c]] gives 3. When both are null the count is 0.
     */
    fun getImageCount() : Int {
        var count = 0
        viewModel.uploadArgFlow.value?.imageList?.let {
            return it.size
        }
        viewModel.uploadArgFlow.value?.imageListMulti?.let {
            it.forEach {
                count += it.size
            }
        }
        return count
    }

    /**
     * Loads the already created entity and follows its progress while the screen is started.
     */
    private fun startAlreadyProgressed(idArg: String?) {
        // Online: the entity is requested and uploadProcessFlow is collected only while the view
        // is at least STARTED. Collection restarts on each return to STARTED, and every STARTED
        // emission marks the upload as started and rebuilds the progress UI.
        if (isNetworkAvailable(requireContext())) {
            viewModel.getEntity(idArg)

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uploadProcessFlow.collectLatest { process ->
                        if (process == UploadProcess.STARTED) {
                            isUploadStarted = true
                            updateProgressUi(this@UploadFragment)
                        }
                    }
                }
            }
        } else {
            // Offline: same dialog as in checkNetworkAndStart, but the positive button retries
            // following the given id instead of submitting.
            offlineDialog?.dismiss()

            offlineDialog = null

            val dialog = CustomAlertDialog(requireContext())

            val title = getString(R.string.cosplaylib_you_are_offline)
            val description = getString(R.string.cosplaylib_are_not_connected)
            val positiveText = getString(R.string.cosplaylib_try_again)
            val negativeText = getString(R.string.cosplaylib_cancel)

            val data = CustomAlertDialogData(title, description, positiveText, negativeText, null)
            dialog.show(data, {
                startAlreadyProgressed(idArg)
            }, {
                if (viewModel.uploadProcessFlow.value == UploadProcess.NONE) {
                    activityListener?.onBack()
                }
            })

            offlineDialog = dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only runs on recreation. The simple values use defaults when absent, and each parcelable
        // is applied only when present. Any exception stops the restore, leaving the values
        // already set.
        savedInstanceState?.let { bundle ->
            try {
                isSettingsBackLocked = bundle.getBoolean(SETTINGS_BACK_LOCK, false)
                viewModel.progressFlow.value = bundle.getInt(UPLOAD_URL_COUNTER_KEY, 0)
                viewModel.retryCountFlow.value = bundle.getInt(UPLOAD_URL_COUNTER_KEY_COUNT, 0)
                viewModel.qualityFlow.value = bundle.getInt(TIMER_MAX, 25)
                viewModel.processingFlow.value = bundle.getBoolean(POST_FAILED_FLAG, false)
                viewModel.submittingFlow.value = bundle.getBoolean(POST_FACE_SWAP, false)
                // The typed getParcelable overload is used only above API 33. Below that, the
                // older untyped call is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(SUBMIT_COUNT_COUNTER_KEY, UploadProcess::class.java)?.let {
                        viewModel.uploadProcessFlow.value = it
                    }
                    bundle.getParcelable(UPLOAD_URL_COUNTER_KEY_ARG, UploadBaseArg::class.java)?.let {
                        viewModel.uploadArgFlow.value = it
                    }
                    bundle.getParcelable(ENTITY_KEY, UploadUiModel::class.java)?.let {
                        viewModel.lastErrorFlow.value = it
                    }
                } else {
                    bundle.getParcelable<UploadProcess?>(SUBMIT_COUNT_COUNTER_KEY)?.let {
                        viewModel.uploadProcessFlow.value = it
                    }
                    bundle.getParcelable<UploadBaseArg?>(UPLOAD_URL_COUNTER_KEY_ARG)?.let {
                        viewModel.uploadArgFlow.value = it
                    }
                    bundle.getParcelable<UploadUiModel?>(ENTITY_KEY)?.let {
                        viewModel.lastErrorFlow.value = it
                    }
                }
            } catch (e: Exception) {
            }
        }
    }


    private suspend fun observeConsumedOnStarted() {
        // Collection pauses below STARTED and restarts on the next start; the call suspends until
        // the lifecycle is destroyed.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.consumedFlow.collect {
                handleResponse(it)
            }
        }
    }

    private suspend fun handleResponse(response: NetworkResponse<String>?) {
        // Only Success changes the screen; Error, Loading and null are ignored.
        when (response) {
            is NetworkResponse.Success -> {
                binding?.progressBar?.isIndeterminate = false
                binding?.uploadTextTimeRemaining?.let { disableView(it) }
                binding?.uploadTextStatus?.let { disableView(it) }
                binding?.uploadTextPercentage?.let { disableView(it) }
                binding?.cancel?.let { enableView(it) }
                binding
                    ?.success
                    ?.text = getString(R.string.cosplaylib_created)
                // Keep the finished state on screen for a moment before handing the result on
                delay(1000L)
                activityListener?.showError(response.data)
            }

            is NetworkResponse.Error -> Unit
            is NetworkResponse.Loading, null -> Unit
        }
    }

    private suspend fun startAlreadyProgressedCollect() {
        viewModel.alreadyProgressed.collect { consumedEvent ->
            if (consumedEvent) {
                // Resetting the flag marks the event handled, so each true value triggers this
                // work once.
                viewModel.alreadyProgressed.value = false
                isUploadStarted = true
                updateProgressUi(this)
                updateRemainingTime()

                // The shared view model's id wins; the upload model's id is the fallback, and null
                // passes if both are missing.
                viewModel.checkResults(sharedViewModel.resultId ?: viewModel.uploadUiModel.value?.resultId)
            }
        }
    }
}
