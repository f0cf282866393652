package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.databinding2.ToolbarRecyclerBinding
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.feature.entrypoint.UploadActivity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.SelectGenderTypeFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.SelectSkinTypeFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.StepTwoFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.StepTwoNavigationTask
import com.elvalia.cosplaylib.paywall.advanceBy
import com.elvalia.cosplaylib.paywall.awaitUntil
import com.elvalia.cosplaylib.paywall.pendingOnMainLooper
import com.elvalia.cosplaylib.paywall.startPayBoxWithoutPlayStore
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.PayBoxInstance
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.PaywallEvent

/** A selfie: a skin-coloured face on a blue background. */
internal fun selfie(app: Application, name: String): Uri {
    val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.rgb(40, 60, 160))
    for (x in 120 until 280) for (y in 100 until 300) bitmap.setPixel(x, y, Color.rgb(210, 150, 120))
    val file = File(app.cacheDir, "$name.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file)
}

/**
 * An unpaid user's flow of the given route, as AiAvatarActivity opens it: the female gender picked
 * when the flow starts with the gender step, then two selfies picked on the selfie step.
 */
private fun pickSelfies(path: String, collection: String, flowId: String): Pair<AiAvatarActivity, NavHostFragment> {
    startPayBoxWithoutPlayStore()
    return pickSelfies(AiAvatarActivity.IntentBuilder.createIntent(
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get(),
        collection, path, "STANDARD", flowId
    ))
}

/**
 * The avatar steps that the given intent opens: the female gender and the first skin tone picked where
 * the flow starts with those steps, then [count] selfies picked on the selfie step, past the face check.
 */
internal fun pickSelfies(intent: android.content.Intent, count: Int = 2): Pair<AiAvatarActivity, NavHostFragment> {
    val app: Application = RuntimeEnvironment.getApplication()
    val activity = Robolectric.buildActivity(AiAvatarActivity::class.java, intent).setup().get()
    val host = activity.supportFragmentManager.findFragmentById(res.Id.container) as NavHostFragment
    val current = { host.childFragmentManager.primaryNavigationFragment }
    awaitUntil { current()?.view != null }
    if (current() is SelectGenderTypeFragment) {
        val genderStep = (current() as SelectGenderTypeFragment).binding as ToolbarRecyclerBinding
        genderStep.recyclerView.measure(0, 0)
        genderStep.recyclerView.layout(0, 0, 1080, 1920)
        // row 0 is the header, row 1 the female row
        genderStep.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        genderStep.titleText.performClick()
    }
    awaitUntil { current() !is SelectGenderTypeFragment && current()?.view != null }
    (current() as? SelectSkinTypeFragment)?.let { skinStep ->
        val grid = skinStep.binding!!.rwSelectSkinType
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // the first tile (the header is row 0)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        skinStep.binding!!.continueBtn.performClick()
    }
    awaitUntil { (current() as? StepTwoFragment)?.view != null }
    (current() as StepTwoFragment).binding!!.continueBtn.performClick()
    awaitUntil { current()?.javaClass?.simpleName == "GalleryLibFragment" }
    current()!!.childFragmentManager.setFragmentResult(
        "FRAGMENT_RESULT_OBSERVE_KEY",
        bundleOf("FRAGMENT_RESULT_BUNDLE_KEY" to GalleryFragmentResult.Selected.MultipleSelection(
            (1..count).map { MediaUriData(selfie(app, "s$it")) }))
    )
    awaitUntil { (current() as? StepTwoFragment)?.view != null }
    // The step hands the picks to the face check 200 ms later; the check runs on Glide's and the
    // IO threads, and once it is done the step routes the faces 200 ms later again.
    advanceBy(200)
    awaitUntil(6_000) { pendingOnMainLooper().any { it is StepTwoNavigationTask } }
    advanceBy(200)
    return activity to host
}

/**
 * The paywall the avatar flow shows an unpaid user after the selfie step (face swap, "sample" flow):
 * opened by StepTwoFragment over step_nav, it shows the products' state from the billing library
 * with no Play Store, its continue only reloads them, nobody turns pro, and close goes back to the
 * selfie step. An unpaid AI-mix user is shown the yearly steps paywall instead, whose close hands the
 * job on as a purchase would, without an invoice.
 */
@RunWith(RobolectricTestRunner::class)
class StepsPaywallTest {

    @Before
    fun setUp() = resetAvatarStores()

    @Test
    fun unpaidUserSeesStepsPaywallWithoutStoreStaysUnpaidAndCloseReturnsToTheStep() {
        val (activity, host) = pickSelfies("galbeRioRoop", "office", "sample")
        val current = { host.childFragmentManager.primaryNavigationFragment }
        val paywall = { host.childFragmentManager.fragments.filterIsInstance<PaywallDialogStepsFragment>().firstOrNull { it.view != null } }
        awaitUntil { paywall() != null }
        val steps = paywall()!!
        val binding = steps.binding!!
        assertEquals("galbeRioRoop", steps.viewModel.paywallData?.path)

        // The trial offer is chosen; the store can't be reached, so the products' error shows.
        assertTrue(binding.customSwitch.isChecked())
        assertTrue(binding.secondRadio.isChecked)
        val retry = activity.getString(res.R.string.retry)
        awaitUntil { binding.continueBtn.text.toString() == retry }
        assertEquals(Status.ERROR, steps.viewModel.productsStatusFlow.value)
        assertEquals(View.VISIBLE, binding.googleError.visibility)

        // Picking the yearly offer moves the switch; continue reloads the products and buys nothing.
        binding.firstOffer.performClick()
        assertFalse(binding.customSwitch.isChecked())
        assertTrue(binding.firstRadio.isChecked)
        binding.continueBtnHolder.performClick()
        awaitUntil { steps.viewModel.productsStatusFlow.value == Status.ERROR }
        assertEquals(PaywallEvent.Ignored, steps.viewModel.purchaseStateFlow.value)
        assertFalse(runBlocking { PayBoxInstance.getSubscriptionsFlow().first() }.isValid())
        assertFalse(steps.viewModel._isPremiumUser.value)
        assertNull(shadowOf(activity).nextStartedActivity)

        binding.cancelImage.performClick()
        awaitUntil { paywall() == null }
        assertNull(paywall())
        assertTrue(current() is StepTwoFragment)
        assertEquals(res.Id.step_nav_second_part, host.navController.currentDestination?.id)
    }

    @Test
    fun unpaidAiMixUserIsShownTheYearlyPaywallWhoseCloseHandsOnTheJobWithoutInvoice() {
        val (activity, host) = pickSelfies("wellaRia", "ai_avatar", "gender_sample")
        val paywall = { host.childFragmentManager.fragments.filterIsInstance<PaywallDialogStepsYearlyFragment>().firstOrNull { it.view != null } }
        awaitUntil { paywall() != null }
        val yearly = paywall()!!
        assertFalse(yearly.viewModel.trialEnabled)

        // Close hands the job on as a purchase would, but with no subscription behind it.
        yearly.binding!!.cancelImage.performClick()
        var upload: android.content.Intent? = null
        awaitUntil { upload = upload ?: shadowOf(activity).nextStartedActivity; upload != null }
        assertEquals(UploadActivity::class.java.name, upload!!.component!!.className)
        val job = upload!!.getParcelableExtra<UploadBaseArg>("UploadActivityUploadBaseArg")!!
        assertEquals("wellaRia", job.path)
        assertNull(job.invoiceToken)
        assertNull(job.productId)
    }
}
