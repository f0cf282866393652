/*
 * The first test opens HistoryActivity over results seeded in CosplayResultStore and works its
 * HistoryFragment through the views. One finished pack comes from makeAvatarPack; two unfinished
 * rows, an aiAvatar job and a zalreRio video, are saved directly. It tells image rows in
 * recyclerViewA apart by the spinner's visibility, follows row clicks to UploadActivity intents,
 * then deletes the pack through BottomSheetSelectorDialog and the confirm dialog, checking the
 * store and the server's state endpoint. The second test shows the sheet alone with a list set by
 * its caller.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.entrypoint.UploadActivity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.makeAvatarPack
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorDialog
import com.elvalia.payboxlib.idleUntil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * History of the user's avatar jobs: a finished pack made on the stand-in and a job still at work
 * are listed; the unfinished one reopens in the upload screen; the finished one is deleted here
 * and on the server through the row's sheet and the confirm dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HistoryTest {

    /**
     * Each test starts with no results rows, so the lists show only the rows made here.
     */
    @Before
    fun setUp() = resetAvatarStores()

    @Test
    fun historyListsReopensAndDeletesJobs() {
        val app: Application = RuntimeEnvironment.getApplication()
        // makeAvatarPack returns only after the pack's row is successful; the delete must later
        // remove this correlation id.
        val pack = makeAvatarPack(app)
        val store = CosplayResultStore.instance!!
        // The row is stamped with the current time, so its countdown still has minutes left.
        store.saveResult(CosplayResultEntity(null, "job-at-work", System.currentTimeMillis(), true, false,
            UploadBaseArg(path = "aiAvatar", invoiceToken = "paid-invoice")))
        // saveVideoResult puts this row in the video list, recyclerViewB, rather than in
        // recyclerViewA.
        store.saveVideoResult(CosplayVideoResultEntity(null, "video-at-work", System.currentTimeMillis(), true, false,
            UploadBaseArg(path = "zalreRio", invoiceToken = "paid-invoice")))

        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // single() assumes the nav host shows only the history fragment at start.
        val fragment = host.childFragmentManager.fragments.single() as HistoryFragment
        val list = fragment.binding!!.recyclerViewA
        // a finished pack's row has its images and no progress
        fun rows(done: Boolean) = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { (it.findViewById<View>(R.id.circleProgressBarInf).visibility == View.GONE) == done }
        // The test waits for both image rows to bind and for the pack's row to hide its spinner.
        idleUntil { list.childCount == 2 && rows(done = true).size == 1 }

        val finished = rows(done = true).single()
        // The header uses the pack's generationId, not its correlation id.
        val packId = store.getResult(pack)!!.generationId
        assertEquals("Pack #$packId - avatars", finished.findViewById<TextView>(R.id.headerTryNow).text)
        assertEquals("40 images", finished.findViewById<TextView>(R.id.expTryNow).text)
        val atWork = rows(done = false).single()
        // The countdown's text sits in the widget's first child.
        val countDown = atWork.findViewById<CountDownTextView>(R.id.remainingTime).getChildAt(0) as TextView
        // Only the suffix is checked, since the minutes left depend on the wall clock.
        assertTrue(countDown.text.endsWith("min left"))

        // Clicking an unfinished row sends its id to the upload screen rather than opening
        // results.
        atWork.performClick()
        val upload = shadowOf(activity).nextStartedActivity
        assertEquals(UploadActivity::class.java.name, upload.component!!.className)
        assertEquals("job-at-work", upload.getStringExtra("UploadActivityCorId"))

        // the video still at work: its row in the video list, loading, and it reopens the same way
        val videos = fragment.binding!!.recyclerViewB
        // The video list may be hidden or empty at first, so the test waits for both its
        // visibility and its one child.
        idleUntil { videos.visibility == View.VISIBLE && videos.childCount == 1 }
        val video = videos.getChildAt(0)
        assertEquals(app.getString(R.string.cosplaylib_creating), video.findViewById<TextView>(R.id.expTryNow).text)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.cl_loading).visibility)
        video.performClick()
        // A video job reopens through the same extra as an image job.
        assertEquals("video-at-work", shadowOf(activity).nextStartedActivity.getStringExtra("UploadActivityCorId"))

        // Delete on the finished row opens the selector sheet.
        finished.findViewById<View>(R.id.deleteButton).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val options = sheet.findViewById<RecyclerView>(R.id.list_view)!!
        // The option is matched by its delete label, so the order of the two options does not
        // matter.
        idleUntil { options.childCount == 2 }
        (0 until options.childCount).map { options.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.textViewRow).text == app.getString(R.string.cosplaylib_delete_item) }
            .performClick()
        // Once an option is picked, the confirm dialog is the newest dialog; positiveBt confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveBt).performClick()
        // Only the job-at-work row stays in recyclerViewA.
        idleUntil { store.getResult(pack) == null && list.childCount == 1 }

        assertNull(store.getResult(pack))
        val server = System.getProperty("app.server", "http://127.0.0.1:8765")
        // The state endpoint reports CANCELLED, which shows the delete also reached the server.
        assertTrue(URL("$server/ai/state?correlation_id=$pack").readText().contains("CANCELLED"))
    }

    @Test
    fun selectorSheetListsTheItemsItsCallerSets() {
        // A bare FragmentActivity is enough to host the sheet.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The caller fills items inside show's block.
        BottomSheetSelectorDialog(activity).show {
            it.items = listOf(BottomSheetSelectorData("0", null, null, "Details", null))
        }

        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list_view)!!
        // The adapter's item count is checked, so no layout pass is needed.
        assertEquals(1, options.adapter!!.itemCount)
    }
}
