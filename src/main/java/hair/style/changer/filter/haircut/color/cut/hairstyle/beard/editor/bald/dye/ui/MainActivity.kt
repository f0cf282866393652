/*
 * Hosts every screen of the app as fragments in one activity and routes each screen's fragment
 * result to the callback for its feature flow. onCreate first registers all result listeners by
 * request key. Then, on a fresh start only, it picks the old survey, the new onboarding survey or
 * the home flow. handleDeepLink turns a link string into a DeepLinkResult through the shared
 * helper's handler chain and opens the matching screen, giving it a request key that one of the
 * listeners registered here is waiting on. The flow objects carry state between fragments; three
 * of their values are written to and read back from the saved instance state bundle so they
 * outlive recreation.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elvalia.adlib.AdManager
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.ImageAnalysisFragmentResultListener
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.facelib.ui.FaceLibResultListener2
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryResultListener2
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.haircolorlib.ui.FragmentResultAdapter
import com.elvalia.paywalllib.paywalls.hidden.ReviewerSubscriptionCallback
import color.listeners.ResultListenerAdapter as AiTemplateResultFragmentListener
import com.elvalia.paywalllib.paywalls.tricky.TrickyResultListenerAdapter
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.SurveyLibFragmentResultListener
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragmentResultListener
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyFragmentData
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyJsonSourceConfig
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeepLinkHelper
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallData
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.TestType
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragmentRequest
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.WindowInsetsResultListener
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareResultListener as ShareFragmentResultListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.FragmentNavigator
import surveyselection.SurveySelectionStore

/**
 * Annotated as a Hilt entry point, with Hilt_MainActivity as its base class, so that Hilt can
 * inject into it; all flow objects are plain fields created with the activity.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /* region Flow classes */

    @JvmField
    val homeFlow = HomeFlow
    /**
     * Holds paywallData and faceEditorDeepLinkData, both of which are saved in onSaveInstanceState
     * and restored in onRestoreInstanceState.
     */
    val faceEditorFlow = FaceEditorFlow()
    /**
     * Its paywallData is also saved and restored across recreation; the gallery, editor, paywall
     * and share callbacks all receive this same instance.
     */
    val hairColorFlow = HairColorFlow()
    /**
     * Used only by handleDeepLink, which starts the avatar activity through it.
     */
    val aiAvatarFlow = AIAvatarFlow
    val aiAvatarHistoryFlow = AiAvatarHistoryFlow()
    /**
     * Handed to SurveyResultCallback for the old survey's results.
     */
    val onboardingSurveyFlow = SurveyFlow()
    /**
     * Handed to OnboardingSurveyResultCallback for the new onboarding survey's results.
     */
    val newSurveyFlow = SurveyNewFlow()
    /**
     * Handed to SettingsResultCallback, which is registered on the settings flow's settings key.
     */
    val settingsFlow = SettingsFlow()
    /**
     * Started by handleDeepLink for subscription links.
     */
    val paywallFlow = PaywallFlow()
    /**
     * One instance is shared by the gallery, editor, subscription and reviewer subscription
     * callbacks of the analysis plus flow.
     */
    val analysisPlusFlow = QuadeVoFlow()

    /* endregion */

    companion object {
        const val INITIAL_STATE = 0
    }

    /* region Survey Flow Listeners */

    private fun setSurveyFlowFragmentResultListeners() {
        // A single completion callback is shared by the reminder paywall and the hidden paywall,
        // so both paywall outcomes finish the survey flow through the same object.
        val onFlowCompleted = MainActivityHomeFlowCallback(this)

        // Receives the result of the SurveyFragment that onCreate shows in the DEFAULT onboarding
        // branch.
        supportFragmentManager.setFragmentResultListener(
            "SurveyLibResultHelper",
            this,
            SurveyLibFragmentResultListener(SurveyResultHandler(this, onboardingSurveyFlow))
        )

        // Reminder paywall results are wrapped in ResultListenerAdapter; the numeric arguments are
        // passed through as they stand.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SURVEY_FLOW_REMINDER_PAYWALL",
            this,
            ResultListenerAdapter(PaywallClosedCallback(onFlowCompleted, 0), 0)
        )

        // Hidden paywall results use TrickyResultListenerAdapter instead, with the same completion
        // callback as the reminder paywall.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SURVEY_FLOW_HIDDEN_PAYWALL",
            this,
            TrickyResultListenerAdapter(PaywallClosedCallback(onFlowCompleted, 0))
        )
    }

    /**
     * Mirrors the old survey wiring, but uses the new survey's own request keys and completion
     * callback.
     */
    private fun setNewSurveyFlowFragmentResultListeners() {
        // Shared by the reminder and hidden paywalls below, in the same way as in the old survey
        // flow.
        val onFlowCompleted = MainActivityHomeFlowStarter(this)

        // This key equals the request key placed in OnboardingSurveyFragmentData in onCreate's
        // TEST1 branch, so the onboarding fragment's result arrives here.
        supportFragmentManager.setFragmentResultListener(
            "INTERNAL_REQUEST_KEY_DEFAULT_ONBOARDING",
            this,
            OnboardingSurveyFragmentResultListener(SurveyNewResultHandler(this, newSurveyFlow))
        )

        // Reminder paywall shown from the new survey flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SURVEY_NEW_FLOW_REMINDER_PAYWALL",
            this,
            ResultListenerAdapter(PaywallClosedCallback(onFlowCompleted, 0), 0)
        )

        // Hidden paywall shown from the new survey flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SURVEY_NEW_FLOW_HIDDEN_PAYWALL",
            this,
            TrickyResultListenerAdapter(PaywallClosedCallback(onFlowCompleted, 0))
        )
    }

    /* endregion */

    /* region Home Flow Listeners */

    private fun setHomeFlowFragmentResultListeners() {
        // Built once and given to HomeResultCallback together with the activity.
        val onDeepLinkResult = MainOrCosplayDeleteAction(this, 0)

        // The home screen's own result goes through ResultListenerAdapter, here with 1 as the
        // second argument where the paywall keys use 0.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HOME_FLOW_HOME",
            this,
            ResultListenerAdapter(ProgressLayoutListener(this, onDeepLinkResult), 1)
        )

        // Settings opened from home report on a home flow key, separate from the settings key used
        // by the settings deep link, and get homeFlow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HOME_FLOW_SETTINGS",
            this,
            WindowInsetsResultListener(SettingsResultListener(this, homeFlow))
        )

        // Reminder paywall opened from the home flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HOME_FLOW_REMINDER_PAYWALL",
            this,
            ResultListenerAdapter(ReminderOrResultsCallback(this, 0), 0)
        )

        // Hidden paywall opened from the home flow, wrapped in TrickyResultListenerAdapter like
        // the other hidden paywalls.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HOME_FLOW_HIDDEN_PAYWALL",
            this,
            TrickyResultListenerAdapter(PaywallClosedCallback(this, 1))
        )
    }

    /* endregion */

    /* region Settings Flow Listeners */

    private fun setSettingsFlowFragmentResultListeners() {

        // Matches the request key that handleDeepLink puts into SettingsFragmentRequest for
        // AppSettingsDeepLinkData, so deep-linked settings report here.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SETTINGS_FLOW_SETTINGS",
            this,
            WindowInsetsResultListener(SettingsResultHandler(this, settingsFlow) as (Any) -> Unit)
        )

        // FragmentManager keeps one listener per request key. onCreate later calls
        // setPaywallFlowFragmentResultListeners, which registers this key and the hidden paywall
        // key again, so after onCreate these two results reach the PaywallFlow callbacks and not
        // the ones set here.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SETTINGS_FLOW_REMINDER_PAYWALL",
            this,
            ResultListenerAdapter(ReminderOrResultsCallback(this, 0), 0)
        )

        // Overwritten in the same way by the hidden paywall registration in the paywall flow
        // section.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SETTINGS_FLOW_HIDDEN_PAYWALL",
            this,
            TrickyResultListenerAdapter(PaywallClosedCallback(this, 1))
        )
    }

    /* endregion */

    /* region Hair Color Flow Listeners */

    private fun setHairColorFlowFragmentResultListeners() {

        // Gallery first flow listeners

        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY",
            this,
            GalleryResultListener2(HairColorGalleryResultHandler(this, hairColorFlow))
        )

        // The hair color editor library reports on its own fixed key; its result goes to the
        // editor callback together with hairColorFlow.
        supportFragmentManager.setFragmentResultListener(
            "HAIR_COLOR_LIB_FRAGMENT_RESULT_OBSERVE_KEY",
            this,
            FragmentResultAdapter(HairColorResultHandler(this, hairColorFlow))
        )

        // Reminder paywall inside the hair color flow; its callback gets the flow so it can read
        // or update paywallData.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HAIR_COLOR_FLOW_REMINDER_PAYWALL",
            this,
            ResultListenerAdapter(OfflineCancelListener(this, hairColorFlow), 0)
        )

        // Hidden paywall inside the hair color flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HAIR_COLOR_FLOW_HIDDEN_PAYWALL",
            this,
            TrickyResultListenerAdapter(SelectEditPersonViewModel(this, hairColorFlow))
        )

        // The share screen is the last step of the hair color flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_HAIR_COLOR_FLOW_SHARE",
            this,
            ShareFragmentResultListener(ShareResultListener(this, hairColorFlow))
        )
    }

    /* endregion */

    /* region Face Editor Flow Listeners */

    private fun setFaceEditorFlowFragmentResultListeners() {

        // Gallery first flow listeners

        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY",
            this,
            GalleryResultListener2(FaceEditorGalleryResultHandler(this, faceEditorFlow))
        )

        // The face editor library reports on its own fixed key, which is handled in the same way
        // as the hair color editor.
        supportFragmentManager.setFragmentResultListener(
            "FACE_LIB_FRAGMENT_RESULT_OBSERVE_KEY",
            this,
            FaceLibResultListener2(FaceEditorResultHandler(this, faceEditorFlow) as (Any?) -> Unit)
        )

        // Reminder paywall inside the face editor flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_FACE_EDITOR_FLOW_REMINDER_PAYWALL",
            this,
            ResultListenerAdapter(ReminderPaywallResultHandler(this, faceEditorFlow), 0)
        )

        // Hidden paywall inside the face editor flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_FACE_EDITOR_FLOW_HIDDEN_PAYWALL",
            this,
            TrickyResultListenerAdapter(TrickyPaywallResultHandler2(this, faceEditorFlow))
        )

        // The share step of the face editor flow.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_FACE_EDITOR_FLOW_SHARE",
            this,
            ShareFragmentResultListener(FaceEditorShareResultHandler(this, faceEditorFlow))
        )
    }

    /* endregion */

    /* region Paywall Flow Listeners */

    private fun setPaywallFlowFragmentResultListeners() {

        // The deep link paywall reports its result under the settings flow keys
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SETTINGS_FLOW_REMINDER_PAYWALL",
            this,
            ResultListenerAdapter(ReminderOrResultsCallback(this, 0), 0)
        )

        // Because this runs after setSettingsFlowFragmentResultListeners in onCreate, it replaces
        // that method's hidden paywall listener on the same key.
        supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SETTINGS_FLOW_HIDDEN_PAYWALL",
            this,
            TrickyResultListenerAdapter(PaywallClosedCallback(this, 1))
        )
    }

    /* endregion */

    /* region Analysis Plus Flow Listeners */

    private fun setAnalysisPlusFlowFragmentResultListeners() {
        // Given to AnalysisPlusResultCallback so that the result screen's outcome can be passed on
        // through it.
        val onDeepLinkResult = MainOrCosplayDeleteAction(this, 0)

        // Matches the KEY_REQUEST_KEY that handleDeepLink sets in the QuadeVo branch, so
        // the photo picked there arrives here.
        supportFragmentManager.setFragmentResultListener(
            "analysis_plus_flow_media_selection",
            this,
            GalleryResultListener2(GalleryResultHandler(this, analysisPlusFlow))
        )

        // Receives the image analysis screen's result.
        supportFragmentManager.setFragmentResultListener(
            "analysis_plus_flow_editor",
            this,
            ImageAnalysisFragmentResultListener(ImageAnalysisResultHandler(this, analysisPlusFlow))
        )

        // Receives the AI template result screen's output.
        supportFragmentManager.setFragmentResultListener(
            "analysis_plus_flow_result",
            this,
            AiTemplateResultFragmentListener(ColorAnalysisResultNavigator(this, onDeepLinkResult as (String) -> Unit))
        )

        // Subscription paywall within analysis plus, wrapped in TrickyResultListenerAdapter.
        supportFragmentManager.setFragmentResultListener(
            "analysis_plus_flow_subscription",
            this,
            TrickyResultListenerAdapter(TrickyPaywallResultHandler(this, analysisPlusFlow))
        )

        // Reviewer subscription result goes through ResultListenerAdapter; this callback takes its
        // arguments in the order number, flow, activity.
        supportFragmentManager.setFragmentResultListener(
            "analysis_plus_flow_subscription_reviewer",
            this,
            ResultListenerAdapter(ReviewerSubscriptionCallback(1, analysisPlusFlow, this), 0)
        )
    }

    /* endregion */

    /* region Deep Link */

    fun handleDeepLink(deepLink: String) {
        // Lazily created shared deep link helper
        val deepLinkHelper = DeepLinkHelper.instance ?: synchronized(DeepLinkHelper) {
            // The second null check inside the lock means that two threads passing the first check
            // at the same time still create only one helper.
            DeepLinkHelper.instance ?: DeepLinkHelper().also { DeepLinkHelper.instance = it }
        }

        // Only strings with this prefix are parsed. Any other string gives null, which lands in
        // the when's else branch and throws.
        val deepLinkResult: DeepLinkResult? = if (deepLink.startsWith("https://deeplink.example/")) {
            val uri = Uri.parse(deepLink)
            val typeName = uri.pathSegments.firstOrNull()
            // A type name that matches no deepLinkTypeName, including a missing one, falls back to
            // UNDEFINED instead of failing here.
            val type = DeepLinkType.values().firstOrNull { it.deepLinkTypeName == typeName }
                ?: DeepLinkType.UNDEFINED
            // For a repeated name, getQueryParameter returns the first value, so a query like
            // a=1&a=2 stores a=1. Names whose value comes back null are skipped.
            val queryParameters = HashMap<String, String>()
            for (name in uri.queryParameterNames) {
                uri.getQueryParameter(name)?.let { queryParameters[name] = it }
            }
            val deepLinkObject = DeepLinkObject(type, queryParameters)
            // The first handler that matches wins, so the order of the chain decides.
            // If none matches, or the handler returns null, UndefinedDeepLinkData wraps the raw
            // string and parsed object, and that also throws below.
            deepLinkHelper.handlerChain.handlers
                .firstOrNull { it.matches(deepLinkObject) }
                ?.createResult(deepLinkObject)
                ?: DeepLinkResult.UndefinedDeepLinkData(deepLink, deepLinkObject)
        } else {
            null
        }

        // Each branch opens a screen whose result key is already registered in onCreate; all other
        // result types reach else.
        when (deepLinkResult) {
            is DeepLinkResult.HairColorDeepLinkData -> {
                // open flow
                val fragment = GalleryFragment()
                // Single selection without camera and with no excluded folders; the request key
                // sends the chosen photo to the hair color gallery listener.
                fragment.arguments = Bundle().apply {
                    putParcelable("KEY_GALLERY_SELECTION_TYPE", GallerySelectionType.Single(true))
                    putBoolean("KEY_GALLERY_REQUEST_CAMERA", false)
                    putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList(emptyList<String>()))
                    putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", FaceDetectionConfig(Int.MAX_VALUE))
                    // Above API 29 the gallery pages by 50 items, otherwise by 30; for example API
                    // 29 gives 30 and API 30 gives 50.
                    putInt("KEY_GALLERY_PAGE_COUNT", if (Build.VERSION.SDK_INT > 29) 50 else 30)
                    putString("KEY_REQUEST_KEY", "REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY")
                }
                FragmentNavigator.showFragment(supportFragmentManager, fragment)
            }

            is DeepLinkResult.FaceEditorDeepLinkData -> {
                // set flow input data
                faceEditorFlow.faceEditorDeepLinkData = deepLinkResult

                // open flow
                val fragment = GalleryFragment()
                // The deep link data was stored on the flow before the gallery opens, so later
                // face editor callbacks can read it; it is also saved across recreation.
                fragment.arguments = Bundle().apply {
                    putParcelable("KEY_GALLERY_SELECTION_TYPE", GallerySelectionType.Single(true))
                    putBoolean("KEY_GALLERY_REQUEST_CAMERA", false)
                    putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList(emptyList<String>()))
                    putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", FaceDetectionConfig(Int.MAX_VALUE))
                    putInt("KEY_GALLERY_PAGE_COUNT", if (Build.VERSION.SDK_INT > 29) 50 else 30)
                    putString("KEY_REQUEST_KEY", "REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY")
                }
                FragmentNavigator.showFragment(supportFragmentManager, fragment)
            }

            is DeepLinkResult.AiAvatarDeepLinkData -> {
                // AI avatar links leave this activity; the flow starts its own activity with the
                // parsed result.
                aiAvatarFlow.startAIAvatarActivity(
                    activity = this@MainActivity,
                    deeplinkResult = deepLinkResult
                )
            }

            is DeepLinkResult.AiAvatarHistoryDeepLinkData -> {
                // History links open HistoryActivity directly and pass no link data.
                startActivity(Intent(this@MainActivity, HistoryActivity::class.java))
            }

            // A single object, matched by equality and not by type check.
            DeepLinkResult.AppSettingsDeepLinkData -> {
                // Its request key sends the result to SettingsResultCallback, registered in the
                // settings flow section.
                val fragment = SettingsFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable(
                        "ARGUMENT_KEY_SETTINGS_FRAGMENT_REQUEST",
                        SettingsFragmentRequest("REQUEST_KEY_SETTINGS_FLOW_SETTINGS")
                    )
                }
                FragmentNavigator.showFragment(supportFragmentManager, fragment)
            }

            is DeepLinkResult.SubscriptionDeepLinkData -> {
                // The paywall it opens reports on the settings flow paywall keys, which are
                // handled by the PaywallFlow callbacks.
                lifecycleScope.launch { paywallFlowStartCoroutine(deepLinkData = deepLinkResult, activity = this@MainActivity) }
            }

            is DeepLinkResult.AiTemplateDeepLinkData -> {
                // Only QuadeVo opens a screen; every other AI template type is ignored
                // without error.
                when (deepLinkResult.deepLinkAiTemplateType) {
                    is DeepLinkAiTemplateType.QuadeVo -> {
                        val fragment = GalleryFragment()
                        fragment.arguments = Bundle().apply {
                            // Here Single uses its default argument, and the page count is a fixed
                            // 50 whatever the API level.
                            putParcelable("KEY_GALLERY_SELECTION_TYPE", GallerySelectionType.Single())
                            putBoolean("KEY_GALLERY_REQUEST_CAMERA", false)
                            putStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS", ArrayList(emptyList<String>()))
                            putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", FaceDetectionConfig(Int.MAX_VALUE))
                            putInt("KEY_GALLERY_PAGE_COUNT", 50)
                            putString("KEY_REQUEST_KEY", "analysis_plus_flow_media_selection")
                        }
                        // The result returns on analysis_plus_flow_media_selection.
                        FragmentNavigator.showFragment(supportFragmentManager, fragment)
                    }
                    else -> {}
                }
            }

            // The home gallery's first tile and cross-promo cards send links that no screen of this app takes.
            DeepLinkResult.NativeGalleryDeepLinkData, is DeepLinkResult.LanviTecDeepLinkData -> {}

            else -> {
                // Reached for null from an unprefixed string, for UndefinedDeepLinkData and for
                // any result type not listed above.
                throw IllegalStateException("Can not handle this type of deeplink : $deepLink")
            }
        }
    }

    /* endregion */

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before any fragment is shown into it.
        setContentView(R.layout.activity_main)

        // Listeners are registered on every creation, including after rotation. Listeners tied to
        // this activity as lifecycle owner are dropped when it is destroyed, and restored
        // fragments still send results on these keys.
        setSurveyFlowFragmentResultListeners()
        setNewSurveyFlowFragmentResultListeners()
        setHomeFlowFragmentResultListeners()
        setSettingsFlowFragmentResultListeners()

        setHairColorFlowFragmentResultListeners()
        setFaceEditorFlowFragmentResultListeners()

        // Must stay after setSettingsFlowFragmentResultListeners, because it takes over two of
        // that method's keys.
        setPaywallFlowFragmentResultListeners()

        setAnalysisPlusFlowFragmentResultListeners()

        // A null bundle means a fresh start. After recreation the FragmentManager restores the
        // existing screens, so showing a start screen again would add a second one.
        if (bundle == null) {
            // Runs in lifecycleScope because first() suspends; the work is cancelled if the
            // activity is destroyed.
            lifecycleScope.launch {
                // When the survey is not to be shown, home opens straight away and the rest is
                // skipped.
                if (!SurveyFragment.shouldShow(applicationContext)) {
                    homeFlow.start(this@MainActivity)
                    return@launch
                }

                // Created on first use with the same store name that is passed to
                // OnboardingSurveyFragmentData below.
                if (SurveySelectionStore.instance == null) {
                    SurveySelectionStore.instance = SurveySelectionStore(
                        applicationContext.applicationContext,
                        "surveynew_lib_selection_v1"
                    )
                }
                // Non-null here, because the block above assigns it whenever it is empty.
                val surveySelectionStore = SurveySelectionStore.instance!!

                // first() takes only the current value of allowAppUsage. False leads to a survey;
                // true leads to home.
                if (!surveySelectionStore.dataSource.allowAppUsage().first()) {
                    // Throws when RemoteConfig was not initialized before this point.
                    val remoteConfigController = RemoteConfig.remoteConfigController
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    // The remote number is mapped by TestType.fromValue, and the when below covers
                    // both TEST1 and DEFAULT.
                    val onboardingType = remoteConfigController.getDouble("onboardingTypeAndroid")

                    when (TestType.fromTestValue(onboardingType)) {
                        TestType.TEST1 -> {
                            // The request key matches the listener registered in
                            // setNewSurveyFlowFragmentResultListeners; the survey model is read
                            // from a raw resource.
                            val onboardingSurveyFragmentData = OnboardingSurveyFragmentData(
                                "INTERNAL_REQUEST_KEY_DEFAULT_ONBOARDING",
                                false,
                                false,
                                false,
                                OnboardingSurveyJsonSourceConfig(
                                    "surveynewlib_json_model",
                                    R.raw.surveynewlib_json_model
                                ),
                                "surveynew_lib_selection_v1"
                            )
                            val fragment = OnboardingSurveyFragment()
                            fragment.arguments = Bundle().apply {
                                putParcelable(
                                    "ONBOARDING_SURVEY_PAYWALL_RESULT_REQUEST",
                                    onboardingSurveyFragmentData
                                )
                            }
                            // The onboarding data travels in the fragment arguments under the key
                            // that OnboardingSurveyFragment reads.
                            FragmentNavigator.showFragment(supportFragmentManager, fragment)
                        }

                        TestType.DEFAULT -> {
                            // The old survey reports on SurveyLibResultHelper.
                            FragmentNavigator.showFragment(supportFragmentManager, SurveyFragment())
                        }
                    }
                } else {
                    // Users already allowed to use the app go straight to home.
                    homeFlow.start(this@MainActivity)
                }
            }
        }
    }

    /**
     * Reads back the three values that onSaveInstanceState wrote under the same keys; a missing
     * key gives null, which leaves that flow field empty.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restore flow model for processes for rotate or save instance states.

        savedInstanceState.apply {
            faceEditorFlow.paywallData =
                getParcelable<PaywallData>("KEY_BUNDLE_FACE_EDITOR_PAYWALL_DATA")
            faceEditorFlow.faceEditorDeepLinkData =
                getParcelable<DeepLinkResult.FaceEditorDeepLinkData>(
                    "KEY_BUNDLE_FACE_EDITOR_DEEPLINK_DATA"
                )
            hairColorFlow.paywallData =
                getParcelable<PaywallData>("KEY_BUNDLE_HAIR_COLOR_PAYWALL_DATA")
        }
    }

    override fun onResume() {
        super.onResume()

        // Throws if AdManager was not initialized; otherwise every resume asks the ad controller
        // to check loading of an interstitial ad.
        val adController = AdManager.controller
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adController.checkLoadInterstitialAd()
    }

    /**
     * These keys must match those read in onRestoreInstanceState. Null values are accepted by
     * Bundle, so flows with nothing set still save.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        // Save flow model for processes for rotate or save instance states.

        outState.apply {
            putParcelable("KEY_BUNDLE_FACE_EDITOR_PAYWALL_DATA", faceEditorFlow.paywallData)
            putParcelable(
                "KEY_BUNDLE_FACE_EDITOR_DEEPLINK_DATA",
                faceEditorFlow.faceEditorDeepLinkData
            )
            putParcelable("KEY_BUNDLE_HAIR_COLOR_PAYWALL_DATA", hairColorFlow.paywallData)
        }
        // The flow values are written before the superclass saves its own state into the same
        // bundle.
        super.onSaveInstanceState(outState)
    }
}
