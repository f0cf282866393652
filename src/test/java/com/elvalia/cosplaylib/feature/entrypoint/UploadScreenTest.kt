package com.elvalia.cosplaylib.feature.entrypoint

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
 * The upload screen runs a paid user's avatar job: the selfies go up to the stand-in, the screen
 * follows the job until its styled copies exist, and then opens the history on that job.
 */
@RunWith(RobolectricTestRunner::class)
class UploadScreenTest {

    @Before
    fun setUp() = resetAvatarStores()

    @Test
    fun uploadScreenRunsTheJobToStoredResults() {
        val app: Application = RuntimeEnvironment.getApplication()
        startPayBox()
        // paid, in test code only: the store holds a verified subscription with its invoice
        onStore {
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore
                .updateData { SubscriptionData.Verified(invoiceToken = "paid-invoice", productId = "yearly") }
        }
        val selfies = (0 until 10).map { i ->
            val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.rgb(200, 120 + i, 90))
            File(app.cacheDir, "selfie$i.png").also { it.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) } }
        }
        val job = UploadBaseArg(
            path = "aiAvatar", collectionId = "ai_avatar", genderType = "female", skinType = "white skin",
            imageList = ArrayList(selfies.mapIndexed { i, file -> SelectedPicture(Uri.fromFile(file), i, true) }),
            galbeRioSelections = listOf(GalbeRioSelectionLocal("knight", "Knight", "female", 2, null))
        )
        // the hand-off as AiAvatarActivity.onResult makes it
        val intent = Intent(app, UploadActivity::class.java).putExtra("UploadActivityUploadBaseArg", job)
        val activity = Robolectric.buildActivity(UploadActivity::class.java, intent).setup().get()

        var history: Intent? = null
        val deadline = System.currentTimeMillis() + 25_000
        while (history == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
            history = shadowOf(activity).nextStartedActivity
        }

        assertEquals(HistoryActivity::class.java.name, history!!.component!!.className)
        val stored = CosplayResultStore.instance!!.getResults().single()
        assertEquals(stored.correlation_id, history.getStringExtra("HistoryActivityOpenCorId"))
        assertTrue(stored.isUploaded && stored.isSuccessful)
        assertTrue(activity.isFinishing)
    }
}
