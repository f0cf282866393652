package com.elvalia.facelib

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.aifilterslib.AiCoreTest
import com.elvalia.facelib.ui.FaceLibFragment
import com.elvalia.facelib.ui.FaceLibFragmentResultAction
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.payboxlib.startPayBox
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.FaceEditorFlow
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.openFaceLibWithGallery
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Stands in for MainActivity: the screen container the app's fragment helpers open screens in. */
class FaceEditorHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view of the editor
        // is inflated.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        super.onCreate(savedInstanceState)
        // The container gets the id the flow places screens in and the tests look the editor up
        // by.
        setContentView(FrameLayout(this).apply { id = R.id.mainFragmentContainer })
    }
}

/** The face editor's screen on a photo picked in the gallery, against the stand-in AI back end. */
@RunWith(RobolectricTestRunner::class)
class FaceLibFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        startPayBox()
        if (EventBox.instance == null) EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(app).build())
    }

    /** Runs the main looper in 100 ms steps until value gives an answer (the back end answers on other threads). */
    private fun <T> waitFor(seconds: Long = 30, value: () -> T?): T? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // runCatching makes a lambda that throws, for instance through requireView before the
            // view exists, count as not ready yet instead of failing the test.
            runCatching(value).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Taps the list row that shows [text], once the list has laid it out. */
    private fun RecyclerView.tapRowWithText(text: String): Boolean {
        // The list is measured at exactly 1080 wide and at most 400 high, then laid out so its
        // rows exist; only the rows that fit that height are searched.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        for (i in 0 until childCount) {
            val row = getChildAt(i)
            // The result of performClick is handed back, and the caller's takeIf turns false into
            // null, so waitFor tries again.
            if (row.findText(text)) return row.performClick()
        }
        return false
    }

    /**
     * Walks the view tree depth first for a TextView whose whole text equals text exactly, case
     * included.
     */
    private fun View.findText(text: String): Boolean = when (this) {
        is android.widget.TextView -> this.text.toString() == text
        is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).findText(text) }
        else -> false
    }

    /**
     * Same red-against-blue check as in the view model test: bytes within 12 of each other count
     * as grey.
     */
    private fun isGrey(pixel: Int) = Math.abs((pixel shr 16 and 255) - (pixel and 255)) < 12

    /** Opens the editor as the face-editor flow does for a photo picked in the custom gallery, and gives the cloud consent. */
    private fun open(activity: FaceEditorHost, photo: File): FaceLibFragment {
        runBlocking { FaceEditorFlow().openFaceLibWithGallery(activity, GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), null)) }
        // The cast yields null until the flow has put a FaceLibFragment into
        // mainFragmentContainer.
        val editor = waitFor { activity.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as? FaceLibFragment }!!
        // the cloud-processing consent comes first (once); its yes starts the analysis
        if (!runBlocking { editor.viewModel.runtimePermissionPreferences.isCloudPermissionGranted().first() }) editor.tapDialogButton("CloudPermissionDialog")
        return editor
    }

    /**
     * Waits for the tagged DefaultDialogFragment among the editor's child fragments, then clicks
     * the view with id, the primary button unless another id is passed.
     */
    private fun FaceLibFragment.tapDialogButton(tag: String, id: Int = com.elvalia.facelib.R.id.btnDialogPrimary) {
        val dialog = waitFor { childFragmentManager.findFragmentByTag(tag) as? DefaultDialogFragment }
        assertNotNull("$tag is shown", dialog)
        dialog!!.requireView().findViewById<View>(id).performClick()
    }

    /**
     * The listener is bound to the host's lifecycle and appends each action the editor sends under
     * this key, so the returned list fills as the test runs.
     */
    private fun FaceEditorHost.results(): MutableList<FaceLibFragmentResultAction> = mutableListOf<FaceLibFragmentResultAction>().also { list ->
        supportFragmentManager.setFragmentResultListener("FACE_LIB_FRAGMENT_RESULT_OBSERVE_KEY", this) { _, bundle ->
            list += bundle.getParcelable<FaceLibFragmentResultAction>("FACE_LIB_FRAGMENT_RESULT_BUNDLE_KEY")!!
        }
    }

    @Test
    fun aPickedPhotoOpensTheEditorWhichAppliesAFilterAndHandsBackTheSavedPhoto() {
        val activity = Robolectric.buildActivity(FaceEditorHost::class.java).setup().get()
        val results = activity.results()
        val editor = open(activity, AiCoreTest.portrait(app.cacheDir))
        val root = editor.requireView()

        val categories = root.findViewById<RecyclerView>(com.elvalia.facelib.R.id.rcvEditCategory)
        // Retries until a row reading exactly Tone is laid out and its click goes through.
        assertTrue("the tone category is listed", waitFor { categories.tapRowWithText("Tone").takeIf { it } } == true)
        val filters = root.findViewById<RecyclerView>(com.elvalia.facelib.R.id.rcvEditFilter)
        assertTrue("its grey filter is listed", waitFor { filters.tapRowWithText("gray").takeIf { it } } == true)
        // the stand-in back end greys the blue background of the photo
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.filteredImage?.takeIf { isGrey(it.getPixel(5, it.height - 5)) } })

        root.findViewById<View>(com.elvalia.facelib.R.id.tvApply).performClick()
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.changedBitmap })
        root.findViewById<View>(com.elvalia.facelib.R.id.tvSave).performClick()
        // Save is expected to hand back ApplyClicked with the saved file's path, which is decoded
        // and checked at the same corner pixel.
        val saved = waitFor { results.firstOrNull() as? FaceLibFragmentResultAction.ApplyClicked }!!
        val image = BitmapFactory.decodeFile(saved.imageFilePath)
        assertTrue("the saved photo is grey", isGrey(image.getPixel(5, image.height - 5)))
    }

    @Test
    fun aPhotoWithoutAFaceShowsTheNoFaceDialogWhoseButtonLeavesTheEditor() {
        val activity = Robolectric.buildActivity(FaceEditorHost::class.java).setup().get()
        val results = activity.results()
        // A single-colour 200 by 200 picture gives the analysis no face to find.
        val sky = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).apply { for (y in 0 until 200) for (x in 0 until 200) setRGB(x, y, 0x2040A0) }
        val editor = open(activity, File(app.cacheDir, "sky.jpg").also { ImageIO.write(sky, "jpg", it) })

        // The no-face dialog's primary button is expected to leave the editor with a CancelClicked
        // result.
        editor.tapDialogButton("NoFaceErrorDialog")
        assertNotNull(waitFor { results.firstOrNull() as? FaceLibFragmentResultAction.CancelClicked })
    }
}
