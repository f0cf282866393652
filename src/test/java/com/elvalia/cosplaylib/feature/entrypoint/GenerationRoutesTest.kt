/*
 * Each test builds an UploadBaseArg for one route. runJob adds two selfie files and an invoice
 * token, launches UploadActivity with it, and polls up to 60 s for the next activity start. The
 * HistoryActivity extra it returns is the key each test uses to read the job from
 * CosplayResultStore.instance, which must then be uploaded and successful.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import com.elvalia.cosplaylib.feature.talnerix.paidUserSelfies
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.onStore
import com.elvalia.payboxlib.startPayBox
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The upload screen runs each generate route that the step screens hand it (AI mix, AI mix video,
 * flux and face swap; the cosplay route is UploadScreenTest's) against the stand-in for a paid user:
 * the job is stored, followed until its results exist, and the history opens on it.
 */
@RunWith(RobolectricTestRunner::class)
class GenerationRoutesTest {

    /**
     * Runs before every test, so each route starts from the stores as resetAvatarStores leaves
     * them.
     */
    @Before
    fun setUp() = resetAvatarStores()

    /** Hands [job] to the upload screen as AiAvatarActivity.onResult does; returns the job the history opens. */
    private fun runJob(job: UploadBaseArg): String {
        val app: Application = RuntimeEnvironment.getApplication()
        val selfies = paidUserSelfies(app, 2, "route")
        // Each selfie file becomes a SelectedPicture, with its list index as the second argument
        // and true as the third.
        job.imageList = ArrayList(selfies.mapIndexed { i, file -> SelectedPicture(Uri.fromFile(file), i, true) })
        // Set here, after construction, so it replaces any token the caller's UploadBaseArg
        // carried.
        job.invoiceToken = "paid-invoice"
        val intent = Intent(app, UploadActivity::class.java).putExtra("UploadActivityUploadBaseArg", job)
        val activity = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()

        var history: Intent? = null
        val deadline = System.currentTimeMillis() + 60_000
        while (history == null && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper clock 500 ms per pass so delayed main-thread posts fire;
            // the 10 ms sleep gives background threads real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
            // Stays null until the screen starts an activity; any start ends the loop and is then
            // checked against HistoryActivity.
            history = shadowOf(activity).nextStartedActivity
        }
        // If the deadline passes with no start, history is null and the double-bang throws,
        // failing the test.
        assertEquals(HistoryActivity::class.java.name, history!!.component!!.className)
        return history.getStringExtra("HistoryActivityOpenCorId")!!
    }

    /**
     * One prompt selection, shared by the two ai_avatar routes; the flux and face-swap jobs pass
     * none.
     */
    private val prompts = listOf(GalbeRioSelectionLocal("knight", "Knight", "female", 2, null))

    @Test
    fun aiMixJobIsStoredWithItsResults() {
        val job = runJob(UploadBaseArg(path = "wellaRia", collectionId = "ai_avatar", genderType = "female",
            skinType = "white skin", galbeRioSelections = prompts))
        val stored = CosplayResultStore.instance!!.getResult(job)!!
        assertTrue(stored.isUploaded && stored.isSuccessful)
    }

    @Test
    fun aiMixVideoJobIsStoredAsAVideoWithItsResult() {
        val job = runJob(UploadBaseArg(path = "zalreRio", collectionId = "ai_avatar", genderType = "female",
            skinType = "white skin", galbeRioSelections = prompts))
        // The zalreRio job is read back with getVideoResult rather than getResult.
        val stored = CosplayResultStore.instance!!.getVideoResult(job)!!
        assertTrue(stored.isUploaded && stored.isSuccessful)
    }

    @Test
    fun fluxJobIsStoredWithItsResults() {
        // Flux gives an output image count, as the string "4", in place of prompt selections.
        val job = runJob(UploadBaseArg(path = "flux", collectionId = "office", genderType = "female",
            skinType = "white skin", outputImageCount = "4"))
        val stored = CosplayResultStore.instance!!.getResult(job)!!
        assertTrue(stored.isUploaded && stored.isSuccessful)
    }

    @Test
    fun faceSwapJobIsStoredWithItsResults() {
        val job = runJob(UploadBaseArg(path = "galbeRioRoop", collectionId = "office", genderType = "female",
            skinType = "white skin"))
        val stored = CosplayResultStore.instance!!.getResult(job)!!
        assertTrue(stored.isUploaded && stored.isSuccessful)
    }
}
