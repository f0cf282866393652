/*
 * Drives the hair-colour editor end to end under Robolectric: each test hosts MainActivity's
 * layout in a plain AppCompatActivity, opens the editor on a generated photo, accepts the cloud
 * consent and then clicks filters, palette colours, undo, redo and dialog buttons. Checks go
 * against the view model's state, the stored session and pixels of the result bitmap. Every wait
 * goes through waitFor, which pumps the main looper and moves its clock only over short scheduled
 * delays, so background work finishes without reaching the editor's long timeout. Actions the
 * editor posts to the activity's fragment-result listener collect in results, where tests read
 * save, cancel and paywall outcomes. The server starts once per class; start readies the pay,
 * analytics and native-filter pieces before each test, and stop destroys the host.
 */
package com.elvalia.haircolorlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.aifilterslib.AiCoreTest
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.haircolorlib.ui.FragmentResultAdapter
import com.elvalia.haircolorlib.ui.HairColorLibFragment
import com.elvalia.haircolorlib.ui.HairColorLibFragmentResultAction
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.haircolorlib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.haircolorlib.ui.common.ImageData
import com.elvalia.haircolorlib.ui.common.TextData
import com.elvalia.haircolorlib.ui.edit.EditUiState
import com.elvalia.haircolorlib.ui.edit.EditView
import com.elvalia.payboxlib.startPayBox
import filter.FilterItem
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.launchHairColorLib
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testsupport.selectedAndOtherItemHeights
import ui.binding.DialogContentBinding
import ui.binding.EditScreenBinding

/**
 * The hair-colour editor opened on a picked photo as MainActivity opens it (launchHairColorLib),
 * against the stand-in AI back end, the MediaPipe stand-in and the lsFilter JNI stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HairColorEditorTest {

    /**
     * Starts the AI back-end server once for all tests of the class.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by the fragment-result listener in openEditor, in the order the editor sends its
     * actions; tests read the first one.
     */
    private val results = mutableListOf<HairColorLibFragmentResultAction>()
    /**
     * Set by whichever test builds an activity, so stop can destroy it; null when a test builds
     * none.
     */
    private var host: ActivityController<AppCompatActivity>? = null

    @Before
    fun start() {
        startPayBox()
        // A delegate is set only while no EventBox instance exists, so an existing one is kept.
        if (EventBox.instance == null) EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(app).build())
        // Robolectric makes System.loadLibrary a no-op: the stand-in is loaded from the build's target/native.
        runCatching { System.load(File("target/native/liblsFilter.so").absolutePath) }
    }

    /** Destroying the host ends the editor's view model and the work it still runs. */
    @After
    fun stop() {
        host?.destroy()
    }

    /**
     * Runs the main looper until value gives an answer: what is due, and while the editor's threads
     * work the clock stays; it moves only to the editor's own next short wait (up to 2.5 s away, such
     * as a colour's or the almost-ready wait), never on to its 15 s timeout. At most [seconds] x 50 rounds.
     */
    private fun <T> waitFor(seconds: Long = 30, value: () -> T?): T? {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((seconds * 50).toInt()) {
            // First runs everything already due, then asks for the value; a non-null answer
            // returns at once.
            looper.idle()
            value()?.let { return it }
            // A real sleep gives the editor's worker threads time to post their results back to
            // the main looper.
            Thread.sleep(20)
            looper.idle()
            // Delay to the next main-looper task: a task 800 ms ahead gives next = 800, so the
            // clock jumps 800 ms and that task runs; a 15 000 ms wait, or a task already due (0 or
            // less), is left alone.
            val next = looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
            if (next in 1..2_500) looper.idleFor(Duration.ofMillis(next))
        }
        // After every round has passed; callers that use !! then fail with a NullPointerException.
        return null
    }

    /** MainActivity's layout with its result listener for the editor; the photo picked, the editor opened, the consent given. */
    private fun openEditor(face: Boolean = true, photo: File = AiCoreTest.portrait(app.cacheDir, face)): HairColorLibFragment {
        // Builds, creates and resumes the activity, keeping its controller in host for stop.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { host = it }.setup().get()
        activity.setContentView(R.layout.activity_main)
        // Listens under the key the editor posts with; the adapter casts every result to
        // HairColorLibFragmentResultAction.
        activity.supportFragmentManager.setFragmentResultListener(
            "HAIR_COLOR_LIB_FRAGMENT_RESULT_OBSERVE_KEY", activity,
            FragmentResultAdapter({ action: Any? -> results += action as HairColorLibFragmentResultAction })
        )
        // Opens the editor as the app does once the gallery returns a single custom-gallery pick
        // of the photo's file URI.
        activity.lifecycleScope.launch {
            launchHairColorLib(activity, GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), null))
        }
        // Waits until the editor fragment is attached and has a view, so its view model and child
        // fragments can be used.
        val editor = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<HairColorLibFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        // the cloud-processing consent is asked while nothing was analysed yet; yes lets the analysis start
        val consent = waitFor { editor.childFragmentManager.findFragmentByTag("CloudPermissionDialog") as DefaultDialogFragment? ?: editor.viewModel.uiState.value.takeIf { it.state != null || it.process is EditUiState.Process.Error } }
        // The wait ends on the consent dialog or on a state showing none will come (a state is set
        // or the process failed); only the dialog gets its primary button clicked.
        if (consent is DefaultDialogFragment) DialogContentBinding.bind(consent.requireView()).btnPrimary.performClick()
        return editor
    }

    /** The editor once its photo is analysed: its face found, its filters listed. */
    private fun analysed(): HairColorLibFragment = openEditor().also { editor ->
        assertNotNull("${editor.viewModel.uiState.value}", waitFor { editor.viewModel.uiState.value.takeIf { it.state == EditUiState.State.FilterSelection && it.process == null } })
    }

    /**
     * Scrolling first lets the RecyclerView bind the holder; waitFor polls up to 5 s (250 rounds).
     * A position of -1 from indexOfFirst never binds, so the wait gives null and !! throws.
     */
    private fun click(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor(5) { list.findViewHolderForAdapterPosition(position) }!!.itemView.performClick()
    }

    /**
     * Uses the filter's index in the view model's filter list as the adapter position.
     */
    private fun HairColorLibFragment.clickFilter(id: String) =
        click(requireView().findViewById(mj.ResourceIds.rvFilters), viewModel.filterList.value.filters.indexOfFirst { it.id == id })

    /**
     * first throws when no filter has the id, and the cast requires an Icon item.
     */
    private fun HairColorLibFragment.isSelected(id: String) =
        (viewModel.filterList.value.filters.first { it.id == id } as FilterItem.Icon).isSelected

    /** Red, not the photo's brown hair or blue background: red more than twice green and blue. */
    private fun Bitmap.isRed(x: Int, y: Int) = getPixel(x, y).let { (it shr 16 and 255) > 2 * maxOf(it shr 8 and 255, it and 255) }

    /**
     * A null bitmap counts as not red. The sample is halfway across and a quarter down; e.g. a
     * pixel with red 200, green 30, blue 40 passes isRed, since 200 > 2 x 40.
     */
    private fun Bitmap?.hairIsRed() = this != null && isRed(width / 2, height / 4)

    @Test
    fun aPickedPhotoGetsAnAiHairFilterAndTheSavedResultGoesBack() {
        val editor = analysed()
        editor.clickFilter("hair_red")
        // The AI filter's result has reached the editor once the after-bitmap exists and its hair
        // is red.
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.afterBitmap?.takeIf { it.hairIsRed() } })
        assertTrue(editor.isSelected("hair_red"))

        // Save in the toolbar makes the editor post ApplyClicked; the cast fails when the first
        // result is another action or missing.
        EditScreenBinding.bind(editor.requireView()).editToolbar.findViewById<View>(mj.ResourceIds.tvSave).performClick()
        val saved = waitFor { results.firstOrNull() } as HairColorLibFragmentResultAction.ApplyClicked
        // the result goes back as the address of the filtered image, which the share screen loads
        val image = URL(saved.afterPath).openStream().use { BitmapFactory.decodeStream(it) }
        assertTrue("saved hair is red", image.hairIsRed())
    }

    @Test
    fun aPaletteColourRecoloursTheHairMaskLocally() {
        val editor = analysed()
        val binding = EditScreenBinding.bind(editor.requireView())
        editor.clickFilter("hair_palette")
        // choosing the palette paints the hair in its last colour and then leaves the palette to the user
        assertNotNull(waitFor { editor.viewModel.uiState.value.takeIf { it.process == null && editor.viewModel.colorList.value.colors.any { it.isSelected } } })
        // the palette item's selection outline lies within it: it keeps the size of the filter items
        val (palette, filter) = binding.root.findViewById<RecyclerView>(mj.ResourceIds.rvFilters).selectedAndOtherItemHeights(R.id.viewSelectedStrokeOnPrimary)
        assertEquals(filter!!, palette)
        // Taps palette_red, at its index in the view model's colour list.
        click(binding.colorSelection.findViewById(mj.ResourceIds.rvColors), editor.viewModel.colorList.value.colors.indexOfFirst { it.color.id == "palette_red" })
        val after = waitFor { editor.viewModel.bitmapState.value.afterBitmap?.takeIf { it.hairIsRed() } }!!
        // A pixel 5 px in from the left and bottom edges, outside the hair; its low byte (blue)
        // must lie within 40 of 0xA0, i.e. 120 to 200, so recolouring left the background alone.
        val background = after.getPixel(5, after.height - 5)
        assertEquals("background kept", 0xA0.toDouble(), (background and 255).toDouble(), 40.0)
    }

    @Test
    fun aPhotoWithoutAFaceEndsInTheNoFaceDialogWhoseButtonLeavesTheEditor() {
        val editor = openEditor(face = false)
        // With no face found, the editor shows a dialog tagged NoFaceErrorDialog in its child
        // fragment manager; its primary button makes the editor post CancelClicked.
        val dialog = waitFor { editor.childFragmentManager.findFragmentByTag("NoFaceErrorDialog") as DefaultDialogFragment? }!!
        DialogContentBinding.bind(dialog.requireView()).btnPrimary.performClick()
        assertTrue(waitFor { results.firstOrNull() } is HairColorLibFragmentResultAction.CancelClicked)
    }

    @Test
    fun aProFilterSendsAnUnpaidUserToThePaywallAndUndoAndRedoStepThroughTheAppliedFilter() {
        val editor = analysed()
        editor.clickFilter("hair_black")
        // Tapping hair_black posts ShowPaywall carrying that filter's id, and no result bitmap is
        // produced.
        val paywall = waitFor { results.firstOrNull() } as HairColorLibFragmentResultAction.ShowPaywall
        assertEquals("hair_black", (paywall.data as HairColorLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter).filterId)
        assertTrue(editor.viewModel.bitmapState.value.afterBitmap == null)

        // A filter tapped after the paywall still applies as usual.
        editor.clickFilter("hair_red")
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.afterBitmap?.takeIf { it.hairIsRed() } })
        val bottom = EditScreenBinding.bind(editor.requireView()).bottomAction
        val redo = bottom.findViewById<View>(mj.ResourceIds.viewRedo)
        val undo = bottom.findViewById<View>(mj.ResourceIds.viewUndo)
        // Undo is enabled only once the applied filter is recorded; waiting keeps the click off a
        // disabled view.
        assertNotNull("the filter is on the undo list", waitFor { undo.takeIf { it.isEnabled } })
        undo.performClick()
        // After undo, redo must be enabled, the result no longer red and the filter no longer
        // selected; a null after-bitmap counts as not red.
        assertNotNull("undo takes the filter off", waitFor { editor.takeIf { redo.isEnabled && !it.viewModel.bitmapState.value.afterBitmap.hairIsRed() && !it.isSelected("hair_red") } })
        redo.performClick()
        assertNotNull("redo puts it back", waitFor { editor.takeIf { it.viewModel.bitmapState.value.afterBitmap.hairIsRed() && it.isSelected("hair_red") } })
    }

    /** The session the editor keeps in its store, with its undo and redo lists. */
    private fun HairColorLibFragment.stored() = runBlocking { viewModel.dataStore.data.first() }

    @Test
    fun afterTwoFiltersAndTwoUndosRedoBringsBackTheLastUndoneFirst() {
        val editor = analysed()
        val bottom = EditScreenBinding.bind(editor.requireView()).bottomAction
        val undo = bottom.findViewById<View>(mj.ResourceIds.viewUndo)
        val redo = bottom.findViewById<View>(mj.ResourceIds.viewRedo)
        editor.clickFilter("hair_red")
        // Each applied filter adds one entry to the stored undo list; waiting for the first entry
        // before the second click records the filters one after another.
        assertNotNull(waitFor { editor.takeIf { it.stored().undoList.size == 1 } })
        editor.clickFilter("hair_blonde")
        assertNotNull(waitFor { editor.takeIf { it.stored().undoList.size == 2 && undo.isEnabled } })

        // Each undo takes the latest entry off, 2 then 1 then 0, and the last one enables redo.
        undo.performClick()
        assertNotNull(waitFor { editor.takeIf { it.stored().undoList.size == 1 && undo.isEnabled } })
        undo.performClick()
        assertNotNull(waitFor { editor.takeIf { it.stored().undoList.isEmpty() && redo.isEnabled } })

        redo.performClick()
        // Redo goes last in, first out: the second undo removed red, so red comes back first while
        // blonde stays on the redo list; the next redo empties it.
        assertNotNull("redo puts back red, undone last", waitFor { editor.takeIf { it.isSelected("hair_red") && it.viewModel.bitmapState.value.afterBitmap.hairIsRed() && it.stored().redoList.size == 1 } })
        redo.performClick()
        assertNotNull("the next redo puts back blonde", waitFor { editor.takeIf { it.isSelected("hair_blonde") && it.stored().redoList.isEmpty() } })
    }

    @Test
    fun aDialogShowsItsTitleInTheTitleAndItsTextInTheBody() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { host = it }.setup().get()
        val dialog = DefaultDialogFragment().apply {
            arguments = Bundle().apply {
                // The data's fields by position: no image, a title, body text, confirm and dismiss
                // button texts, and a false flag.
                putParcelable("DefaultDialogFragmentBundle", DefaultDialogFragmentData(
                    ImageData.None,
                    R.string.haircolorlib_cloud_processing_dialog_title,
                    TextData.Default(R.string.haircolorlib_cloud_processing_dialog_text),
                    R.string.haircolorlib_cloud_processing_dialog_confirm_button,
                    R.string.haircolorlib_cloud_processing_dialog_dismiss_button,
                    false
                ))
            }
        }
        dialog.show(activity.supportFragmentManager, "CloudPermissionDialog")
        // Idling the main looper commits the show transaction, so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DialogContentBinding.bind(dialog.requireView())
        assertEquals(activity.getString(R.string.haircolorlib_cloud_processing_dialog_title), binding.tvTitle.text.toString())
        assertEquals(activity.getString(R.string.haircolorlib_cloud_processing_dialog_text), binding.tvBody.text.toString())
    }

    /** A 240x200 photo of two people side by side: blue background, brown hair over each skin-coloured face. */
    private fun twoFaces(): File {
        val image = BufferedImage(240, 200, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 200) for (x in 0 until 240) {
            image.setRGB(x, y, when {
                // Faces span x 20..79 and 150..209 over y 80..179; the hair above them spans y
                // 30..79 and is 10 px wider on each side. Faces are tested first, everything else
                // is background.
                y in 80..179 && (x in 20..79 || x in 150..209) -> 0xE0AC69
                y in 30..79 && (x in 10..89 || x in 140..219) -> 0x3B2414
                else -> 0x2040A0
            })
        }
        // ImageIO writes the JPEG on the JVM side, without Android's Bitmap.
        return File(app.cacheDir, "two.jpg").also { ImageIO.write(image, "jpg", it) }
    }

    @Test
    fun aPhotoWithTwoFacesAsksWhichOneAndTheFilterColoursThePickedOne() {
        val editor = openEditor(photo = twoFaces())
        // Two faces lead the editor to FaceSelection instead of straight to the filter list.
        assertNotNull(waitFor { editor.viewModel.uiState.value.takeIf { it.state == EditUiState.State.FaceSelection && it.process == null } })
        val binding = EditScreenBinding.bind(editor.requireView())
        // a tap on the right face, through the matrices the edit view draws the face boxes with
        val right = editor.viewModel.faceState.value.faces.first { it.faceId == "face-1" }.boundingBox
        // Reads the view's private transformMatrix by reflection; preConcat applies imageMatrix
        // first, so image coordinates map to view coordinates the way the face boxes are drawn.
        val toView = Matrix(EditView::class.java.getDeclaredField("transformMatrix").apply { isAccessible = true }.get(binding.editView) as Matrix)
            .apply { preConcat(binding.editView.imageMatrix) }
        val tap = floatArrayOf(right.centerX(), right.centerY()).also { toView.mapPoints(it) }
        // Calls onSingleTapUp directly with an ACTION_UP event at the mapped point.
        binding.editView.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tap[0], tap[1], 0))
        // The change-face panel's primary button confirms the chosen face.
        binding.changeFace.findViewById<View>(mj.ResourceIds.btnPrimary).performClick()
        assertNotNull(waitFor { editor.viewModel.uiState.value.takeIf { it.state == EditUiState.State.FilterSelection } })

        editor.clickFilter("hair_red")
        val after = waitFor { editor.viewModel.bitmapState.value.afterBitmap }!!
        // Columns scale from the 240-wide source: 180/240 of the width lies in the right person's
        // hair (x 140..219) and 50/240 in the left's (10..89); a quarter down is row 50 of 200,
        // inside hair rows 30..79.
        assertTrue("the picked face's hair is red", after.isRed(after.width * 180 / 240, after.height / 4))
        assertTrue("the other's is not", !after.isRed(after.width * 50 / 240, after.height / 4))
    }
}
