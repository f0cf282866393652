package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.databinding.SettingsBinding
import app.paywall3.PaywallBinding
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.setFragmentResult
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.SurveyLibRepository
import com.elvalia.surveylib.ui.data.allowAppUsageKey
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.model.OnboardingSurveyFragmentData
import com.squareup.picasso.PicassoProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import surveyselection.SurveySelectionStore
import java.time.Duration

/** The start: SplashAc waits for acquisition and the app-open ad, MainActivity picks the first screen and opens deep links. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun fresh() {
        standin.StandInServer.start()
        // Android creates the manifest's providers before the first activity; Robolectric does not, and
        // Picasso takes its context from its provider.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        SurveyLibRepository.instance = null
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Destroying the activities ends their screens' view models and the work they still run, which would slow later tests. */
    @After
    fun stop() = started.forEach { it.destroy() }

    private fun surveyDone(done: Boolean) = runBlocking {
        val repository = SurveyLibRepository(RuntimeEnvironment.getApplication()).also { SurveyLibRepository.instance = it }
        repository.dataSource.preferencesDataStore.edit { it[allowAppUsageKey] = done }
    }

    /** The splash's waits run on the main looper; the stores and ads it asks answer from background threads. */
    private fun nextStarted(activity: Activity): Intent? {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Launches SplashAc as the launcher does and follows it to MainActivity. */
    private fun start(): MainActivity {
        val splash = Robolectric.buildActivity(SplashAc::class.java).also { started += it }.setup().get()
        val next = nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).also { started += it }.setup().get()
        settle()
        return main
    }

    /** The first screen and the flows read their stores on background threads, then return to the main looper. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    }

    /** The screen in MainActivity's container (the notification-permission request is a fragment beside it). */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)

    /** Home's top-bar icon carries the app_settings link, which MainActivity opens. */
    private fun settings(): Pair<MainActivity, SettingsBinding> {
        surveyDone(true)
        val main = start()
        main.findViewById<View>(R.id.buttonIcon).performClick()
        settle()
        return main to SettingsBinding.bind((main.shown() as SettingsFragment).requireView())
    }

    /** The activity the tap started (the settings rows start theirs from the host activity). */
    private fun MainActivity.tapped(row: View): Intent {
        row.performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun aFirstStartShowsTheSurveyThenItsPaywallWhoseCloseOpensHomeAndOnceItIsDoneHome() {
        surveyDone(false)
        val main = start()
        val survey = main.shown() as SurveyFragment
        // the survey's last page hands its answers to the host so (SurveyTest runs its pages)
        survey.parentFragmentManager.setFragmentResult("SurveyLibResultHelper", bundleOf("SurveyLibResultHelper" to SurveyLibResultData.Paywall(hashMapOf("userGender" to "female"))))
        settle()
        main.paywallClosesToHome("REQUEST_KEY_SURVEY_FLOW_HIDDEN_PAYWALL")
        surveyDone(true)
        assertTrue(start().shown() is HomeFragment)
    }

    /** The onboarding paywall, shown on the flow's key for an unpaid user; its close opens home. */
    private fun MainActivity.paywallClosesToHome(requestKey: String) {
        val paywall = shown() as TrickyPaywallFragment
        assertEquals(requestKey, paywall.requireArguments().getParcelable<TrickyPaywallFragmentRequest>("ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST")!!.requestKey)
        PaywallBinding.bind(paywall.requireView()).imgClose.performClick()
        settle()
        assertTrue(shown() is HomeFragment)
    }

    @Test
    fun inTheOnboardingTestGroupAFirstStartShowsTheNewSurveyThenItsPaywallWhoseCloseOpensHome() {
        surveyDone(false)
        SurveySelectionStore.instance = null
        val config = RemoteConfig.instance!!
        // remote config puts this user in the onboarding test group (TEST1)
        RemoteConfig.instance = object : RemoteConfigManager by config {
            override fun getDouble(key: String) = if (key == "onboardingTypeAndroid") 1.0 else config.getDouble(key)
        }
        try {
            val main = start()
            val survey = main.shown() as OnboardingSurveyFragment
            val data = survey.requireArguments().getParcelable<OnboardingSurveyFragmentData>("ONBOARDING_SURVEY_PAYWALL_RESULT_REQUEST")!!
            // the survey's end hands its data back so (OnboardingSurveyTest runs its pages)
            survey.setFragmentResult(data.requestKey, bundleOf("ONBOARDING_SURVEY_PAYWALL_RESULT_ARG" to data))
            settle()
            main.paywallClosesToHome("REQUEST_KEY_SURVEY_NEW_FLOW_HIDDEN_PAYWALL")
        } finally {
            RemoteConfig.instance = config
        }
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        surveyDone(true)
        val main = start()
        main.handleDeepLink("https://deeplink.example/app_settings")
        settle()
        assertTrue(main.shown() is SettingsFragment)
        main.handleDeepLink("https://deeplink.example/hair_color")
        settle()
        val gallery = main.shown() as GalleryFragment
        assertEquals("REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY", gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        main.handleDeepLink("https://deeplink.example/ai_avatar_history")
        settle()
        assertEquals(HistoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.handleDeepLink("https://deeplink.example/subscription")
        settle()
        val paywall = main.shown() as TrickyPaywallFragment
        assertEquals("REQUEST_KEY_SETTINGS_FLOW_HIDDEN_PAYWALL", paywall.requireArguments().getParcelable<TrickyPaywallFragmentRequest>("ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST")!!.requestKey)
        assertThrows(IllegalStateException::class.java) { main.handleDeepLink("https://other.example/hair_color") }
    }

    @Test
    fun settingsShowsTheVersionAndItsProCardOpensThePaywallWhoseCloseReturns() {
        val (main, settings) = settings()
        assertEquals("1.3.0", settings.tvVersion.text.toString())
        // nobody is pro here, so the pro card shows and opens the paywall
        assertEquals(View.VISIBLE, settings.cardPro.visibility)
        settings.cardPro.performClick()
        settle()
        PaywallBinding.bind((main.shown() as TrickyPaywallFragment).requireView()).imgClose.performClick()
        settle()
        assertTrue(main.shown() is SettingsFragment)
        settings.imgBack.performClick()
        settle()
        assertTrue(main.shown() is HomeFragment)
    }

    @Test
    fun settingsRateOpensTheStoreListing() {
        val (main, settings) = settings()
        val rate = main.tapped(settings.rowRate)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=${main.packageName}", rate.dataString)
        assertEquals("com.android.vending", rate.`package`)
    }

    @Test
    fun settingsShareAppOffersTheAppsLinkInAChooser() {
        val (main, settings) = settings()
        val chooser = main.tapped(settings.rowShare)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=${main.packageName}"))
    }

    @Test
    fun settingsTermsAndPrivacyOpenTheirPages() {
        val (main, settings) = settings()
        assertEquals("https://hairapp.example/terms", main.tapped(settings.rowTerms).dataString)
        assertEquals("https://hairapp.example/privacy", main.tapped(settings.rowPrivacy).dataString)
    }
}
