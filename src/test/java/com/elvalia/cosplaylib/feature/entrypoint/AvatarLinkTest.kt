package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.surveylib.ui.SurveyLibRepository
import com.elvalia.surveylib.ui.data.allowAppUsageKey
import com.squareup.picasso.PicassoProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainActivity
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.SplashAc
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ai_avatar link from the program's start: MainActivity hands it to AIAvatarFlow, which opens the
 * avatar steps for the link's path and collection, or resumes the newest unfinished job of that path
 * and collection in the upload screen.
 */
@RunWith(RobolectricTestRunner::class)
class AvatarLinkTest {

    private val link = "https://deeplink.example/ai_avatar?path=wellaRia&collectionId=ai_avatar"

    @Before
    fun setUp() = prepareAvatarLinkStart()

    private fun openLink(): Intent = openAvatarLink(link)

    @Test
    fun theLinkOpensTheAvatarStepsForItsPathAndCollection() {
        val steps = openLink()
        assertEquals(AiAvatarActivity::class.java.name, steps.component!!.className)
        assertEquals("wellaRia", steps.getStringExtra("path"))
        assertEquals("ai_avatar", steps.getStringExtra("collection"))
    }

    @Test
    fun anUnfinishedJobOfTheLinksPathIsResumedInTheUploadScreen() {
        val store = CosplayResultStore(RuntimeEnvironment.getApplication()).also { CosplayResultStore.instance = it }
        val job = UploadBaseArg(path = "wellaRia", collectionId = "ai_avatar", invoiceToken = "paid-invoice")
        store.saveResult(CosplayResultEntity(null, "unfinished-job", System.currentTimeMillis(), true, false, job))

        val upload = openLink()
        assertEquals(UploadActivity::class.java.name, upload.component!!.className)
        assertEquals("unfinished-job", upload.getStringExtra("UploadActivityCorId"))
        assertEquals(job, upload.getParcelableExtra<UploadBaseArg>("UploadActivityUploadBaseArg"))
    }
}

/** Fresh avatar stores, the stand-in server, and a user past the survey, as the link tests start. */
internal fun prepareAvatarLinkStart() {
    resetAvatarStores()
    standin.StandInServer.start()
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    SurveyLibRepository.instance = null
    runBlocking {
        val survey = SurveyLibRepository(RuntimeEnvironment.getApplication()).also { SurveyLibRepository.instance = it }
        survey.dataSource.preferencesDataStore.edit { it[allowAppUsageKey] = true }
    }
}

/** Follows the activity's next start, idling the main looper while the stores answer from background threads. */
internal fun nextStarted(activity: android.app.Activity): Intent? {
    repeat(120) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** SplashAc as the launcher starts it, followed to MainActivity, which is handed the link: the activity it starts. */
internal fun openAvatarLink(link: String): Intent {
    val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(splash)!!).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    main.handleDeepLink(link)
    return nextStarted(main)!!
}
