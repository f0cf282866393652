/*
 * Runs the home screen: it inflates a layout holding an AI avatar banner and a child template
 * fragment, and reports user actions to its parent as fragment results. On a fresh creation it
 * first takes any pending deeplink; if there is none, it shows consent and may ask for the
 * notification permission. Once the view exists, it picks a male or default template from the user
 * segment and embeds it. Deeplink results from that template go out through sendResult, which
 * reads the parent's request key from the arguments. The view model's state is drawn into the
 * banner binding, and its cosplay result is synced on every resume.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentRequest
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AiAvatarBannerBinding
import deeplink.DeeplinkHandler
import deeplink.DeeplinkResult
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.segment.UserSegmentProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey.SurveySelectionDataSource
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.AdsConsentManager
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.collectStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import app.dialog.PermissionFlags
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Read and cleared in onCreate, so a deeplink waiting at launch steers the first home screen
     * instead of the usual consent and permission flow.
     */
    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    internal val viewModel: HomeViewModel by viewModels()

    /**
     * Wraps the action under RESULT_KEY_HOME_FRAGMENT_RESULT and posts it on the parent's request
     * key. The arguments must hold a HomeFragmentRequest, or the !! throws a NullPointerException.
     */
    internal fun sendResult(event: HomeFragmentResultAction) {
        val homeFragmentRequest = arguments?.getParcelable<HomeFragmentRequest>(
            "ARGUMENT_KEY_HOME_FRAGMENT_REQUEST"
        )!!

        setFragmentResult(
            requestKey = homeFragmentRequest.requestKey,
            result = Bundle().apply {
                putParcelable("RESULT_KEY_HOME_FRAGMENT_RESULT", event)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Runs only on a fresh creation. After recreation the deeplink, consent and permission
            // steps are skipped, so they don't repeat on rotation or restore.
            if (savedInstanceState != null) return@launch

            // A pending deeplink is consumed only once
            val result = deeplinkHandler.pendingResult
            deeplinkHandler.pendingResult = null
            // A handled deeplink opens the avatar history with a null argument and ends here,
            // skipping consent and the permission prompt.
            if (result is DeeplinkResult.Handled) {
                sendResult(HomeFragmentResultAction.AIAvatarClicked.AIAvatarHistoryClicked(null))
                return@launch
            }
            AdsConsentManager().showConsent(activity)
            // The permission check runs only when EventBox.awaitReady() returns true.
            if (EventBox.awaitReady()) {
                val notificationPermissionActivity = activity as? AppCompatActivity
                // Ask for the notification permission at most once per process on Android 13+
                if (!PermissionFlags.permissionRequested && notificationPermissionActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        notificationPermissionActivity.applicationContext,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                    && !notificationPermissionActivity.shouldShowRequestPermissionRationale(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // The flag is set before the dialog is shown, so a later fresh HomeFragment in
                    // the same process won't show it again. The dialog is also skipped when the
                    // permission is already granted or when a rationale should be shown.
                    PermissionFlags.permissionRequested = true
                    val notificationPermissionFragment = NotificationPermissionFragment()
                    notificationPermissionFragment.show(
                        notificationPermissionActivity.supportFragmentManager,
                        null
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binds the inflated fragment_home root with AiAvatarBannerBinding and makes it focusable
        // in touch mode, so it can take focus at once.
        return AiAvatarBannerBinding.bind(
            inflater.inflate(R.layout.fragment_home, container, false)
        ).root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so coming back from another screen refreshes the cosplay result
        // in the view model.
        viewModel.syncCosplayResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = AiAvatarBannerBinding.bind(view)

        lifecycleScope.launch {
            val context = requireContext()
            // Shared segment provider, created on first use
            if (UserSegmentProvider.instance == null) {
                if (SurveySelectionDataSource.instance == null) {
                    SurveySelectionDataSource.instance = SurveySelectionDataSource(context)
                }
                UserSegmentProvider.instance = UserSegmentProvider(SurveySelectionDataSource.instance!!)
            }
            val segmentProvider = UserSegmentProvider.instance!!
            val isMale = segmentProvider.isUserMale()

            // For example, if isUserMale() returns true, R.raw.home_page_template_male is loaded;
            // if it returns false, the default template is loaded.
            val rawResId = if (isMale) {
                R.raw.home_page_template_male
            } else {
                R.raw.home_page_template_default
            }

            val homePageTemplateFragmentRequest = HomePageTemplateFragmentRequest(
                "REQUEST_KEY_TEMPLATE_FRAGMENT",
                rawResId,
                null
            )

            // commitAllowingStateLoss lets the transaction run even if the state was already saved
            // while the coroutine was running, at the risk of losing the change.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.templateContainer,
                    HomePageTemplateFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("KEY_HPT_FRAGMENT_REQUEST", homePageTemplateFragmentRequest)
                        }
                    }
                )
                .commitAllowingStateLoss()

            // The key must match the one in the request above. Because the listener is tied to
            // viewLifecycleOwner, it is removed along with the view.
            childFragmentManager.setFragmentResultListener(
                "REQUEST_KEY_TEMPLATE_FRAGMENT",
                viewLifecycleOwner
            ) { _, bundle ->
                val result = bundle.getParcelable<HomePageTemplateFragmentResult>(
                    HomePageTemplateFragmentResult.RESULT_KEY_HPT_FRAGMENT
                )

                // Only deeplink results are forwarded to the parent; a missing result or a media
                // result is ignored.
                when (result) {
                    null -> {}
                    is HomePageTemplateFragmentResult.DeepLink -> {
                        sendResult(HomeFragmentResultAction.DeeplinkAction(result.deeplink))
                    }

                    is HomePageTemplateFragmentResult.Media -> {}
                }
            }
        }

        // The click handler gets the fragment itself, so banner taps can act through it.
        val aiAvatarBannerListener = AiAvatarBannerClickHandler(this)
        binding.aiAvatarBannerView.setListener(aiAvatarBannerListener)
        // Each state the view model emits is drawn into the banner binding.
        collectStateFlow(viewModel.uiState) { uiState ->
            binding.bindState(uiState)
        }
    }
}
