/*
 * Each test seeds the cosplay results store directly (or through uploadAvatarJob) before home
 * starts, then launches home from the program's start and polls with waitFor until the banner
 * reaches the expected state, since home reads the store and talks to the back end off the main
 * thread. The stores are reset before and after every test, so rows never carry over between
 * tests. The store getter and the test code share one CosplayResultStore instance with the code
 * under test, and intents are read from the activity's shadow after the taps.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home

import android.view.View
import android.widget.TextView
import app.controllers.AiFilterControllerProvider
import app.cosplay.model.CosplayGenerationEntity
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.entrypoint.UploadActivity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.uploadAvatarJob
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.FromStartSupport
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainActivity
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerView
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.CountDownTextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Home's AI-avatar banner from the program's start, over the cosplay results database as the avatar
 * upload writes it: an unfinished job shows its progress, a tap opens it, and the banner changes when
 * the job finishes or is cleaned up.
 */
@RunWith(RobolectricTestRunner::class)
class AiAvatarBannerTest : FromStartSupport() {

    /**
     * One minute in milliseconds, used to backdate a job's start time; e.g. 10 * minute = 600_000
     * ms ago.
     */
    private val minute = 60_000L

    /**
     * Cleared before each test so a job left by an earlier test cannot make the banner show.
     */
    @Before
    fun freshResults() = resetAvatarStores()

    /**
     * Cleared again afterwards so this test's rows do not reach later tests in the same process.
     */
    @After
    fun closeResults() = resetAvatarStores()

    /**
     * Reuses the installed instance or creates one on the app and installs it, so repeated reads
     * of this getter return the same store.
     */
    private val store get() = CosplayResultStore.instance ?: CosplayResultStore(app).also { CosplayResultStore.instance = it }

    /** A job's results row as the upload writes it: uploaded, not yet successful. */
    private fun unfinishedJob(id: String, startedAgo: Long) = UploadBaseArg(path = "aiAvatar", collectionId = "7", invoiceToken = "inv-$id").also {
        // The row's start time is now minus startedAgo; the UploadBaseArg is returned so a test
        // can compare it with what the tap hands to the upload screen.
        store.saveResult(CosplayResultEntity(null, id, System.currentTimeMillis() - startedAgo, true, false, it))
    }

    /** The banner inside home's banner view (the view inflates it into itself). */
    private fun MainActivity.banner(): View = (shown() as HomeFragment).requireView().findViewById<AiAvatarBannerView>(R.id.aiAvatarBannerView).getChildAt(0)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anUnfinishedJobShowsTheBannerWithItsProgress() {
        unfinishedJob("job", startedAgo = 10 * minute)
        val banner = startHome().banner()
        // The banner view is looked up once; only its visibility is polled, because home shows it
        // only after reading the store.
        assertNotNull("the banner shows", waitFor { banner.takeIf { it.visibility == View.VISIBLE } })
        // the pack is named by the job's collection
        val creating = banner.text(R.id.aiAvatarBannerCreating)
        // The actual text is the assertion message, so a failure shows what the banner said.
        assertTrue(creating, creating.startsWith("Creating your #7") && creating.endsWith("avatars pack"))
        // 25 minutes of work, 10 of them gone
        val countDown = banner.findViewById<CountDownTextView>(R.id.aiAvatarBannerCreatingTimeCountDown)
        assertEquals(View.VISIBLE, countDown.visibility)
        assertEquals("15 min left", countDown.binding.textView.text.toString())
    }

    @Test
    fun aTapOnTheProgressOpensTheJobInTheUploadScreenAndHidesTheBanner() {
        // Started one minute ago, so the job is still well inside its work time and the banner
        // shows progress.
        val job = unfinishedJob("job", startedAgo = minute)
        val main = startHome()
        val banner = waitFor { main.banner().takeIf { it.visibility == View.VISIBLE } }!!
        banner.performClick()
        // Polled because the tap's activity start may come after a later pass of the main looper.
        val upload = waitFor { shadowOf(main).nextStartedActivity }!!
        assertEquals(UploadActivity::class.java.name, upload.component!!.className)
        assertEquals("job", upload.getStringExtra("UploadActivityCorId"))
        assertEquals(job, upload.getParcelableExtra<UploadBaseArg>("UploadActivityUploadBaseArg"))
        // hidden for this session
        assertNotNull(waitFor { banner.takeIf { it.visibility == View.GONE } })
    }

    @Test
    fun onceTheJobIsDoneTheBannerSaysReadyAndItsTapOpensTheResults() {
        // The second value is the job's id, the key its results row is stored under.
        val (_, job) = uploadAvatarJob(app)
        assertEquals("the upload leaves its row unfinished", false, store.getResult(job)!!.isSuccessful)
        val main = startHome()
        // home's check asks the back end for the job, finds its results and marks it done
        val banner = waitFor { main.banner().takeIf { it.text(R.id.aiAvatarBannerCreating) == "Your AI avatars are ready!" } }
        // The current row is put into the message, so a failure shows whether the row was ever
        // marked successful.
        assertNotNull("the banner says ready: ${store.getResult(job)}", banner)
        assertEquals("Tap to explore", banner!!.text(R.id.aiAvatarBannerCreatingTime))
        banner.performClick()
        val history = waitFor { shadowOf(main).nextStartedActivity }!!
        assertEquals(HistoryActivity::class.java.name, history.component!!.className)
        assertEquals(job, history.getStringExtra("HistoryActivityOpenCorId"))
        assertNotNull("dismissed", waitFor { banner.takeIf { it.visibility == View.GONE } })
    }

    @Test
    fun aJobWithoutResultsAfterMoreThanTwoHoursIsCleanedUpAndTheBannerGoes() {
        // The DAO of the process-wide cosplay controller, whose generations survive between tests.
        val generations = AiFilterControllerProvider.Companion.Factory.getInstance(app).getCosplayController()
            .generationsUseCase.generationLocalDataSource.cosplayGenerationDao
        // the generations that earlier tests left in the process-wide controller's database go first
        runBlocking {
            generations.getAll().forEach { generations.deleteByCorrelationId(it.correlationID) }
            // 180 minutes is more than the two-hour limit in the test's name; the results row and
            // the generation share the id "stale".
            unfinishedJob("stale", startedAgo = 180 * minute)
            generations.insert(CosplayGenerationEntity("stale", System.currentTimeMillis() - 180 * minute, null, null))
        }

        val main = startHome()
        // waitFor gets a non-null value only once the store no longer has the "stale" row.
        assertNotNull("the job is forgotten", waitFor { true.takeIf { store.getResult("stale") == null } })
        assertNotNull("the banner goes", waitFor { main.banner().takeIf { it.visibility == View.GONE } })
    }
}
