package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.databinding2.RowEditUserBinding
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallDialogStepsYearlyFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.StepTwoFragment
import com.elvalia.cosplaylib.paywall.advanceBy
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.pendingOnMainLooper
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.startPayBox
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The face-swap step for several people, as the selfie step opens it in the sample_multi flow: one
 * row a person of the collection, each person's photos from the gallery with the face check, a skin
 * tone each; continue stays dimmed until then and hands the people and their photos to the paywall (nobody is
 * paid here).
 */
@RunWith(RobolectricTestRunner::class)
class FaceSwapPersonsTest {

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
     * Idles the main looper until done, without moving its clock: the gallery's and the face check's
     * threads post their answers to it (at most 6,000 rounds of 10 ms for them).
     */
    private fun idleUntil(done: () -> Boolean) = awaitUntil(6_000, done)

    /** The gallery's pick, as GalleryFragment publishes it. */
    private fun pick(gallery: Fragment, photos: List<Uri>) = gallery.childFragmentManager.setFragmentResult(
        "FRAGMENT_RESULT_OBSERVE_KEY",
        bundleOf("FRAGMENT_RESULT_BUNDLE_KEY" to GalleryFragmentResult.Selected.MultipleSelection(photos.map { MediaUriData(it) }))
    )

    private fun row(step: SelectEditPersonFragment, index: Int): RowEditUserBinding {
        idleUntil { step.binding?.rwStep21?.findViewHolderForAdapterPosition(index) != null }
        return (step.binding!!.rwStep21.findViewHolderForAdapterPosition(index) as
            com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonAdapter.EditPersonViewHolder)
            .binding as RowEditUserBinding
    }

    @Test
    fun eachPersonsCheckedPhotosAndSkinGoToThePaywall() {
        val app: Application = RuntimeEnvironment.getApplication()
        startPayBox()
        val intent = AiAvatarActivity.IntentBuilder.createIntent(
            Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get(),
            "couple", "galbeRioRoop", "STANDARD", "sample_multi"
        )
        val activity = Robolectric.buildActivity(AiAvatarActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(res.Id.container) as NavHostFragment
        val current = { host.childFragmentManager.primaryNavigationFragment }
        idleUntil { (current() as? StepTwoFragment)?.view != null }
        (current() as StepTwoFragment).binding!!.continueBtn.performClick()
        idleUntil { (current() as? SelectEditPersonFragment)?.view != null }
        var step = current() as SelectEditPersonFragment
        assertEquals("Select 2-4 photos of each person", step.binding!!.subTitleTv.text.toString())
        assertEquals(2, step.binding!!.rwStep21.adapter!!.itemCount)
        assertFalse(step.binding!!.continueBtn.isEnabled)

        // the man: two selfies and a wall, the wall has no face; the woman: two selfies
        val photos = listOf(
            listOf(photo(app, "him1", true), photo(app, "him2", true), photo(app, "wall", false)),
            listOf(photo(app, "her1", true), photo(app, "her2", true))
        )
        for (person in 0..1) {
            row(step, person).selectPhoto.performClick()
            idleUntil { current()?.javaClass?.simpleName == "GalleryLibFragment" }
            pick(current()!!, photos[person])
            val imported = {
                val s = current() as? SelectEditPersonFragment
                s?.view != null && s.analyticsLogger == null &&
                    (s.viewModel.personList[person] as com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData)
                        .selectedImages.size == 2
            }
            // the step imports the picks 200 ms later and starts the face check 200 ms after that;
            // once the check is done, it shows the faces at once or closes its progress 200 ms later
            idleUntil { (current() as? SelectEditPersonFragment)?.view != null }
            advanceBy(200)
            advanceBy(200)
            idleUntil { imported() || pendingOnMainLooper().any { it is LoadingDismissRunnable } }
            advanceBy(200)
            idleUntil(imported)
            step = current() as SelectEditPersonFragment
            row(step, person).imageHolder2.performClick()
        }

        assertTrue(step.binding!!.continueBtn.isEnabled)
        step.binding!!.continueBtn.performClick()
        // the paywall is a dialog destination: it shows over the step, which stays the primary fragment
        val paywallShown = { host.childFragmentManager.fragments.filterIsInstance<PaywallDialogStepsYearlyFragment>().firstOrNull() }
        idleUntil { paywallShown() != null }
        val paywall = paywallShown()!!
        val job = paywall.requireArguments().getParcelable<UploadBaseArg>("uploadArg")!!
        assertEquals("galbeRioRoop", job.path)
        assertEquals(listOf(photos[0].take(2), photos[1]), job.imageListMulti!!.map { pics -> pics.map { it.uri } })
        assertEquals(listOf("male", "female"), job.peopleList!!.map { it.gender })
        assertEquals(listOf("caucasian skin", "caucasian skin"), job.peopleList!!.map { it.skin_color })
        assertEquals(listOf(2, 2), job.peopleList!!.map { it.input_image_count })
        assertTrue(paywall.dialog!!.isShowing)
    }
}
