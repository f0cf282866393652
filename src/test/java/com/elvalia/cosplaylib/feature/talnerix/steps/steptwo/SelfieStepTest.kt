package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.entrypoint.UploadActivity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.paywall.advanceBy
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.pendingOnMainLooper
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.onStore
import com.elvalia.payboxlib.startPayBox
import com.elvalia.surveynewlib.LibrarySetup
import java.io.File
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
 * The selfie step of the avatar flow, as AiAvatarActivity opens it: continue opens the gallery, the
 * picked photos come back through the gallery wrapper, the face check keeps those with a face, and
 * a paid user's job is handed to the upload screen with them, which runs it to stored results.
 */
@RunWith(RobolectricTestRunner::class)
class SelfieStepTest {

    @Before
    fun setUp() = resetAvatarStores()

    private fun photo(app: Application, name: String, withFace: Boolean): Uri {
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(40, 60, 160))
        if (withFace) {
            for (x in 120 until 280) for (y in 100 until 300) bitmap.setPixel(x, y, Color.rgb(210, 150, 120))
        }
        val file = File(app.cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Idles the main looper until done, without moving its clock: the store's, Glide's and the face
     * check's threads post their answers to it (at most 6,000 rounds of 10 ms for them).
     */
    private fun idleUntil(done: () -> Boolean) = awaitUntil(6_000, done)

    /**
     * What the step itself waits for once the gallery hands the picks back: 200 ms before the face
     * check starts, and 200 ms after it ends before the faces are routed on.
     */
    private fun runTheFaceCheck(current: () -> Fragment?) {
        idleUntil { (current() as? StepTwoFragment)?.view != null }
        advanceBy(200)
        idleUntil { pendingOnMainLooper().any { it is StepTwoNavigationTask } || (current() as StepTwoFragment).alertDialog != null }
        advanceBy(200)
    }

    /** A paid user's selfie step, opened as AiAvatarActivity opens it, with the gallery already on top. */
    private fun openGalleryFromTheStep(): Pair<AiAvatarActivity, () -> Fragment?> {
        startPayBox()
        // paid, in test code only: the store holds a verified subscription with its invoice
        onStore {
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore
                .updateData { SubscriptionData.Verified(invoiceToken = "paid-invoice", productId = "yearly", mainStatusCode = 1f) }
        }
        val intent = AiAvatarActivity.IntentBuilder.createIntent(
            Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get(),
            "office", "galbeRioRoop", "STANDARD", "sample"
        )
        val activity = Robolectric.buildActivity(AiAvatarActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(res.Id.container) as NavHostFragment
        val current = { host.childFragmentManager.primaryNavigationFragment }
        idleUntil { current() is StepTwoFragment && (current() as StepTwoFragment).view != null }
        (current() as StepTwoFragment).binding!!.continueBtn.performClick()
        idleUntil { current()?.javaClass?.simpleName == "GalleryLibFragment" }
        assertEquals("GalleryLibFragment", current()!!.javaClass.simpleName)
        return activity to current
    }

    /** The gallery's pick, as GalleryFragment publishes it. */
    private fun pick(gallery: Fragment, photos: List<Uri>) = gallery.childFragmentManager.setFragmentResult(
        "FRAGMENT_RESULT_OBSERVE_KEY",
        bundleOf("FRAGMENT_RESULT_BUNDLE_KEY" to GalleryFragmentResult.Selected.MultipleSelection(photos.map { MediaUriData(it) }))
    )

    @Test
    fun pickedSelfiesWithAFaceGoThroughTheUploadScreenToStoredResults() {
        val app: Application = RuntimeEnvironment.getApplication()
        val (activity, current) = openGalleryFromTheStep()
        val picked = listOf(photo(app, "selfie1", true), photo(app, "selfie2", true), photo(app, "wall", false))
        pick(current()!!, picked)
        runTheFaceCheck(current)

        // peeked, not taken: the wait checks twice a round, and a taken start would be lost
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val upload = shadowOf(activity).nextStartedActivity
        assertEquals(UploadActivity::class.java.name, upload.component!!.className)
        val job = upload.getParcelableExtra<UploadBaseArg>("UploadActivityUploadBaseArg")!!
        assertEquals("galbeRioRoop", job.path)
        assertEquals("paid-invoice", job.invoiceToken)
        assertEquals(picked.take(2), job.imageList!!.map { it.uri })

        // the upload screen takes the job on to the stand-in and opens the history once its results are stored
        // (it polls the job on a timer, so the clock moves on while it waits)
        val uploadScreen = Robolectric.buildActivity(UploadActivity::class.java, upload).setup().get()
        LibrarySetup.idleUntil(60) { shadowOf(uploadScreen).peekNextStartedActivity() != null }
        assertEquals(HistoryActivity::class.java.name, shadowOf(uploadScreen).nextStartedActivity.component!!.className)
        assertTrue(CosplayResultStore.instance!!.getResults().single().isSuccessful)
    }

    @Test
    fun tooFewFacesAskForMoreSelfiesAndStartNoJob() {
        val app: Application = RuntimeEnvironment.getApplication()
        val (activity, current) = openGalleryFromTheStep()
        pick(current()!!, listOf(photo(app, "selfie1", true), photo(app, "wall1", false), photo(app, "wall2", false)))
        runTheFaceCheck(current)

        idleUntil { (current() as? StepTwoFragment)?.alertDialog != null }
        val step = current() as StepTwoFragment
        assertTrue(step.alertDialog!!.dialog.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
