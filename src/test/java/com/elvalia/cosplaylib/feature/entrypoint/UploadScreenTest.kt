/*
 * Two Robolectric tests start UploadActivity from the "UploadActivityUploadBaseArg" extra, and in
 * the second test also "UploadActivityCorId", then wait until it starts HistoryActivity. Both
 * tests check the "HistoryActivityOpenCorId" extra against the row in CosplayResultStore. The
 * first test hands over a fresh job of ten selfies. The second test first sends a job through
 * UploadViewModel and stops once the upload finishes, then passes that job's id to the screen; the
 * row count must stay at one. setUp clears the shared results database and store before each test,
 * and historyOpenedBy pumps the main looper while work runs on other threads.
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
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadProcess
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadViewModel
import com.elvalia.payboxlib.idleUntil
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.onStore
import com.elvalia.payboxlib.startPayBox
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The upload screen runs a paid user's avatar job: the selfies go up to the stand-in, the screen
 * follows the job until its styled copies exist, and then opens the history on that job.
 */
@RunWith(RobolectricTestRunner::class)
class UploadScreenTest {

    /**
     * Each test starts with no results rows, so getResults().single() below can only match the row
     * this test's job writes.
     */
    @Before
    fun setUp() = resetAvatarStores()

    @Test
    fun uploadScreenRunsTheJobToStoredResults() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The helper also starts PayBox and writes a verified subscription. The ten files differ
        // only in green, from 120 for index 0 to 129 for index 9.
        val selfies = paidUserSelfies(app, 10)
        // Each SelectedPicture keeps its list index as its position; the 2 in the knight selection
        // is the slot that uploadAvatarJob fills from its images count.
        val job = UploadBaseArg(
            path = "aiAvatar", collectionId = "ai_avatar", genderType = "female", skinType = "white skin",
            imageList = ArrayList(selfies.mapIndexed { i, file -> SelectedPicture(Uri.fromFile(file), i, true) }),
            galbeRioSelections = listOf(GalbeRioSelectionLocal("knight", "Knight", "female", 2, null))
        )
        // the hand-off as AiAvatarActivity.onResult makes it
        val intent = Intent(app, UploadActivity::class.java).putExtra("UploadActivityUploadBaseArg", job)
        // setup() runs the activity through create, start and resume in one call.
        val activity = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()

        // This is null if nothing starts within 60 seconds of wall time, so the !! below fails the
        // test instead of letting it hang.
        val history = historyOpenedBy(activity)
        assertEquals(HistoryActivity::class.java.name, history!!.component!!.className)
        // single() throws if the job wrote no row or more than one.
        val stored = CosplayResultStore.instance!!.getResults().single()
        assertEquals(stored.correlation_id, history.getStringExtra("HistoryActivityOpenCorId"))
        assertTrue(stored.isUploaded && stored.isSuccessful)
        // The screen finishes itself once it has handed off to history.
        assertTrue(activity.isFinishing)
    }

    /** Idles the main looper while the upload and the stand-in's job run on other threads, until the history opens. */
    private fun historyOpenedBy(activity: UploadActivity): Intent? {
        var history: Intent? = null
        // The deadline uses the wall clock, because idleFor only moves the looper's own clock and
        // cannot bound work on background threads.
        val deadline = System.currentTimeMillis() + 60_000
        while (history == null && System.currentTimeMillis() < deadline) {
            // idleFor moves the paused main looper 500 ms ahead and runs every task that falls
            // due, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // A short real sleep lets the background threads post their progress before the next
            // idle.
            Thread.sleep(10)
            // nextStartedActivity pops the oldest recorded start, or returns null, so the loop
            // ends at the first activity the screen starts.
            history = shadowOf(activity).nextStartedActivity
        }
        return history
    }

    @Test
    fun anUnfinishedJobHandedOnWithItsIdIsFollowedToItsResults() {
        val app: Application = RuntimeEnvironment.getApplication()
        // This writes the same paid state that paidUserSelfies writes, but only one selfie is made
        // below.
        startPayBox()
        // paid, in test code only: the store holds a verified subscription with its invoice
        onStore {
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore
                .updateData { SubscriptionData.Verified(invoiceToken = "paid-invoice", productId = "yearly") }
        }
        val selfie = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 130, 90)) }
        // The single lossless PNG is the only picture, at index 0.
        val file = File(app.cacheDir, "resumed.png").also { it.outputStream().use { out -> selfie.compress(Bitmap.CompressFormat.PNG, 100, out) } }
        val job = UploadBaseArg(path = "wellaRia", collectionId = "ai_avatar", genderType = "female", skinType = "white skin",
            imageList = arrayListOf(SelectedPicture(Uri.fromFile(file), 0, true)),
            galbeRioSelections = listOf(GalbeRioSelectionLocal("knight", "Knight", "female", 2, null)))
        // the job went up in an earlier visit, which ended before its results existed
        val earlier = UploadViewModel(app).apply { uploadArgFlow.value = job }
        // The upload is sent straight through a view model with no activity, playing the earlier
        // visit.
        earlier.postGalbeRioConf(app, "", 1, job.galbeRioSelections)
        // The wait stops when the upload ends, not when results exist, so the job is left
        // unfinished.
        idleUntil { earlier.processFlow.value == UploadProcess.ProcessUploadFinish }
        // The job's id is read from lastErrorFlow after the upload finishes, the same way
        // uploadAvatarJob reads it.
        val corId = earlier.lastErrorFlow.value!!.mediaCorrelationId!!
        // This guards the premise: the row exists but is not yet successful, so the screen has an
        // unfinished job to follow.
        assertFalse(CosplayResultStore.instance!!.getResult(corId)!!.isSuccessful)

        // the hand-off as AIAvatarFlow makes it for the unfinished job
        val intent = Intent(app, UploadActivity::class.java)
            .putExtra("UploadActivityUploadBaseArg", job).putExtra("UploadActivityCorId", corId)
        // With UploadActivityCorId set, the screen gets the existing job's id together with its
        // arguments.
        val activity = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()

        val history = historyOpenedBy(activity)
        assertEquals(HistoryActivity::class.java.name, history!!.component!!.className)
        assertEquals(corId, history.getStringExtra("HistoryActivityOpenCorId"))
        // The earlier row is now successful and no second row was added, which shows the screen
        // followed the old job and made no new upload.
        assertTrue(CosplayResultStore.instance!!.getResult(corId)!!.isSuccessful)
        assertEquals(1, CosplayResultStore.instance!!.getResults().size)
    }
}
