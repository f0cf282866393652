package com.elvalia.facelib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.aifilterslib.AiCoreTest
import com.elvalia.facelib.ui.FaceLibFragmentRequest
import com.elvalia.facelib.ui.FaceLibFragmentViewModel
import com.elvalia.facelib.ui.FacelibOpenType
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.payboxlib.startPayBox
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The face editor's view model (the screen itself waits on home page's widget views that its merged
 * callbacks name) on a picked photo, against the stand-in AI back end.
 */
@RunWith(RobolectricTestRunner::class)
class FaceEditorViewModelTest {

    companion object {
        /**
         * Started once for the whole class, before any view model sends requests to it.
         */
        @JvmStatic
        @BeforeClass
        fun server() = StandInServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Holds the view model as its screen would; clearing it ends the view model's work. */
    private val store = ViewModelStore()

    @Before
    fun start() {
        startPayBox()
        // The delegate is set only when EventBox has no instance yet, so later tests keep the
        // sender the first one installed.
        if (EventBox.instance == null) EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(app).build())
    }

    @After
    fun stop() = store.clear()

    /** Runs the main looper in 100 ms steps until value gives an answer (at most [seconds] of real time). */
    private fun <T> waitFor(seconds: Long = 30, value: () -> T?): T? {
        // With the default 30 seconds the deadline is 30000 ms of wall time. Each pass advances
        // the looper 100 ms of virtual time, checks value, then sleeps 20 ms so background threads
        // can post their answers. A timeout returns null, which the callers' assertNotNull or !!
        // turns into a failure.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The editor's view model on a picked photo, opened as OpenFaceLibWithGallery asks, the cloud consent given. */
    private fun open(photo: File = AiCoreTest.portrait(app.cacheDir)): FaceLibFragmentViewModel {
        val request = FaceLibFragmentRequest(photo.absolutePath, "customGallery", "id", emptyList(), FacelibOpenType.Default, null)
        // Building the model in store ties its lifetime to store, so stop's clear ends it; the
        // consent is given at once so the analysis can start.
        return ViewModelProvider(store, viewModelFactory { initializer { FaceLibFragmentViewModel(app, request, null) } })[FaceLibFragmentViewModel::class.java]
            .also { it.setCloudPermissionGranted() }
    }

    /**
     * Compares the red byte (bits 16 to 23) with the blue byte (bits 0 to 7): red 100 and blue 110
     * differ by 10 and count as grey, a difference of 12 or more does not.
     */
    private fun Bitmap.isGrey(x: Int, y: Int) = getPixel(x, y).let { Math.abs((it shr 16 and 255) - (it and 255)) < 12 }

    @Test
    fun aPickedPhotoIsAnalysedFilteredAppliedAndSaved() {
        val editor = open()
        // Analysis counts as done once the state is CategorySelection with no process running; the
        // current state is the failure message.
        assertNotNull("${editor.uiState.value}", waitFor { editor.uiState.value.takeIf { it.state == EditUiState.State.CategorySelection && it.process == null } })
        assertTrue(editor.categories.value.items.isNotEmpty())

        editor.onCategorySelect("tone")
        assertNotNull(waitFor { editor.filters.value.editFilterDataList.takeIf { list -> list.any { it.id == "tone_gray" } } })
        editor.onFilterSelect("tone_gray", "tone_gray")
        // the blue background of the photo turns grey
        assertNotNull(waitFor { editor.bitmapState.value.filteredImage?.takeIf { it.isGrey(5, it.height - 5) } })

        editor.onFilterApply()
        // After apply the filtered preview is cleared and the result sits in changedBitmap, so the
        // two conditions together mark the end of apply.
        val changed = waitFor { editor.bitmapState.value.changedBitmap?.takeIf { editor.bitmapState.value.filteredImage == null } }!!
        val path = runBlocking { editor.saveBitmap(changed) }!!
        assertTrue("saved photo is grey", BitmapFactory.decodeFile(path).isGrey(5, changed.height - 5))
    }

    /** Red, not the photo's brown hair or blue background. */
    private fun Bitmap.isRed(x: Int, y: Int) = getPixel(x, y).let { (it shr 16 and 255) > 2 * maxOf(it shr 8 and 255, it and 255) }

    @Test
    fun aPhotoWithTwoFacesAsksWhichOneAndTheFilterTakesThePickedOne() {
        val image = BufferedImage(240, 200, BufferedImage.TYPE_INT_RGB)
        // Draws two figures on a 240 by 200 picture: a block at rows 80 to 179 under a block at
        // rows 30 to 79 on each side; every other pixel is background.
        for (y in 0 until 200) for (x in 0 until 240) {
            image.setRGB(x, y, when {
                y in 80..179 && (x in 20..79 || x in 150..209) -> 0xE0AC69
                y in 30..79 && (x in 10..89 || x in 140..219) -> 0x3B2414
                else -> 0x2040A0
            })
        }
        val editor = open(File(app.cacheDir, "two.jpg").also { ImageIO.write(image, "jpg", it) })
        assertNotNull(waitFor { editor.uiState.value.takeIf { it.state == EditUiState.State.FaceSelection && it.process == null } })
        // The editor is expected to stop in FaceSelection and list two faces, face-0 then face-1.
        assertEquals(listOf("face-0", "face-1"), editor.faceState.value.faces.map { it.faceId })

        editor.onFaceSelect("face-1")
        assertNotNull(waitFor { editor.uiState.value.takeIf { it.state == EditUiState.State.CategorySelection } })
        editor.onCategorySelect("hair")
        assertNotNull(waitFor { editor.filters.value.editFilterDataList.takeIf { list -> list.any { it.id == "hair_red" } } })
        editor.onFilterSelect("hair_red", "hair_red")
        val filtered = waitFor { editor.bitmapState.value.filteredImage }!!
        // x is scaled from the drawn 240-pixel width, so on a 480-wide result column 180 becomes
        // 360; height / 4 of 200 is row 50, inside rows 30 to 79. Column 180 lies in the
        // right-hand block (140 to 219), column 50 in the left-hand one (10 to 89).
        assertTrue("the picked face's hair is red", filtered.isRed(filtered.width * 180 / 240, filtered.height / 4))
        assertTrue("the other's is not", !filtered.isRed(filtered.width * 50 / 240, filtered.height / 4))
    }
}
