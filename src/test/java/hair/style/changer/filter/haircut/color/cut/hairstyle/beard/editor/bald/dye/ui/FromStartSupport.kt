package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.datastore2.DataStoreHolder
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.haircolorlib.ui.HairColorLibFragment
import com.elvalia.haircolorlib.ui.edit.EditUiState
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentRequest
import com.elvalia.surveylib.ui.SurveyLibRepository
import com.elvalia.surveylib.ui.data.allowAppUsageKey
import com.squareup.picasso.PicassoProvider
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaScannerConnection
import ui.binding.DialogContentBinding

/**
 * What the tests that run a job from the program's start share: SplashAc followed to MainActivity with
 * the survey done (so home shows), a link's gallery and its picked photo, the hair-colour editor, the
 * share screen its save leads to and the paywall a flow opens.
 */
abstract class FromStartSupport {

    protected val app = RuntimeEnvironment.getApplication()
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun fresh() {
        standin.StandInServer.start()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Robolectric makes System.loadLibrary a no-op: the lsFilter stand-in is loaded from the build's target/native.
        runCatching { System.load(File("target/native/liblsFilter.so").absolutePath) }
        // the face editor's store is process-wide: one left by an earlier test can hang on an update that test's looper dropped
        DataStoreHolder.store = null
        // the survey is done, so the start goes home
        SurveyLibRepository.instance = null
        runBlocking {
            val repository = SurveyLibRepository(app).also { SurveyLibRepository.instance = it }
            repository.dataSource.preferencesDataStore.edit { it[allowAppUsageKey] = true }
        }
    }

    /** Destroying the activities ends the editors' view models and the work they still run. */
    @After
    fun stop() = started.forEach { it.destroy() }

    /** Runs the main looper in 100 ms steps until value gives an answer (the back end answers on other threads). */
    protected fun <T> waitFor(seconds: Long = 60, value: () -> T?): T? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            runCatching(value).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Launches SplashAc as the launcher does and follows it to MainActivity, which shows home. */
    protected fun startHome(): MainActivity {
        val splash = Robolectric.buildActivity(SplashAc::class.java).also { started += it }.setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }!!
        val main = Robolectric.buildActivity(MainActivity::class.java, next).also { started += it }.setup().get()
        assertNotNull("home is shown: ${main.supportFragmentManager.fragments}", waitFor { main.shown() as? HomeFragment })
        return main
    }

    /** From the start, opens the link and picks the photo in its gallery. */
    protected fun startAndPick(link: String, requestKey: String, photo: File): MainActivity {
        val main = startHome()
        main.handleDeepLink(link)
        val gallery = waitFor { main.shown() as? GalleryFragment }!!
        assertEquals(requestKey, gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        gallery.publishResult(GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), null))
        return main
    }

    /** The screen in MainActivity's container (the notification-permission request is a fragment beside it). */
    protected fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)

    /** The share screen the editor's save leads to: it shows the edited photo and saves it to a file. */
    protected fun MainActivity.savedOnShareScreen(): Bitmap {
        val share = waitFor { shown() as? ShareFragment }
        assertNotNull("the share screen is shown: ${supportFragmentManager.fragments}", share)
        // the photo is saved once its file is handed to the media scanner (which Robolectric, the host here, never answers)
        val saved = waitFor { share!!.viewModel.readOnlyResultState.value.path?.takeIf { it in ShadowMediaScannerConnection.getSavedPaths() } }
        assertNotNull("the photo is saved: ${share!!.viewModel.readOnlyResultState.value}", saved)
        val shown = share.requireView().findViewById<android.widget.ImageView>(R.id.roundedImageView)
        assertTrue("the share screen shows the edited photo", shown.drawable != null)
        return BitmapFactory.decodeFile(saved!!)
    }

    /** The hair-colour editor that the hair_color link opens on the picked photo, with the cloud consent given and the photo analysed. */
    protected fun hairEditor(main: MainActivity): HairColorLibFragment {
        val editor = waitFor { main.shown() as? HairColorLibFragment }!!
        // the cloud-processing consent is asked while nothing was analysed yet; yes lets the analysis start
        val consent = waitFor { editor.childFragmentManager.findFragmentByTag("CloudPermissionDialog") ?: editor.viewModel.uiState.value.takeIf { it.state != null } }
        if (consent is com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment) DialogContentBinding.bind(consent.requireView()).btnPrimary.performClick()
        assertNotNull(waitFor { editor.viewModel.uiState.value.takeIf { it.state == EditUiState.State.FilterSelection && it.process == null } })
        return editor
    }

    protected fun HairColorLibFragment.tapFilter(id: String) {
        val list = requireView().findViewById<RecyclerView>(mj.ResourceIds.rvFilters)
        val position = viewModel.filterList.value.filters.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) }!!.itemView.performClick()
    }

    /** The paywall a flow opens for an unpaid user, on the flow's hidden-paywall key; back closes it and [before] shows again. */
    protected fun MainActivity.closePaywallBackTo(before: Fragment, requestKey: String): TrickyPaywallFragmentRequest {
        val paywall = waitFor { shown() as? TrickyPaywallFragment }
        assertNotNull("the paywall is shown: ${supportFragmentManager.fragments}", paywall)
        val request = paywall!!.requireArguments().getParcelable<TrickyPaywallFragmentRequest>("ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST")!!
        assertEquals(requestKey, request.requestKey)
        waitFor { paywall.view }
        onBackPressedDispatcher.onBackPressed()
        assertNotNull("the screen before is back", waitFor { shown()?.takeIf { it === before && it.isVisible } })
        return request
    }

    /** Red, not the photo's brown hair or blue background: red more than twice green and blue. */
    protected fun Bitmap.isRed(x: Int, y: Int) = getPixel(x, y).let { (it shr 16 and 255) > 2 * maxOf(it shr 8 and 255, it and 255) }
}
