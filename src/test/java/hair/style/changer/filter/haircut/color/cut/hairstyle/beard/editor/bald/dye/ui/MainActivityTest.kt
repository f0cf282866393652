package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.SurveyLibRepository
import com.elvalia.surveylib.ui.data.allowAppUsageKey
import com.squareup.picasso.PicassoProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings.SettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
        val next = nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        return main
    }

    /** The first screen and the flows read their stores on background threads, then return to the main looper. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    }

    private fun MainActivity.shown() = supportFragmentManager.fragments.last()

    @Test
    fun aFirstStartShowsTheSurveyAndOnceItIsDoneHome() {
        surveyDone(false)
        assertTrue(start().shown() is SurveyFragment)
        surveyDone(true)
        assertTrue(start().shown() is HomeFragment)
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
        assertThrows(IllegalStateException::class.java) { main.handleDeepLink("https://other.example/hair_color") }
    }
}
