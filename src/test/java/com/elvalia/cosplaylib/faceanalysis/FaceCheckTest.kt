package com.elvalia.cosplaylib.faceanalysis

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.elvalia.cosplaylib.common.data.SelectedPicture
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The selfie step's face check: each picked photo is run through face detection, a photo with one
 * face passes, a photo without one does not, and the batch is complete once every photo is counted.
 */
@RunWith(RobolectricTestRunner::class)
class FaceCheckTest {

    private fun photo(app: Application, name: String, withFace: Boolean): SelectedPicture {
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(40, 60, 160))
        if (withFace) {
            for (x in 120 until 280) for (y in 100 until 300) bitmap.setPixel(x, y, Color.rgb(210, 150, 120))
        }
        val file = File(app.cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return SelectedPicture(Uri.fromFile(file), name.hashCode())
    }

    @Test
    fun photosWithAFacePassAndTheOthersDoNot() {
        val app: Application = RuntimeEnvironment.getApplication()
        val pictures = arrayListOf(photo(app, "face1", true), photo(app, "face2", true), photo(app, "wall", false))
        val viewModel = FaceAnalysisViewModel()
        viewModel.MINIMUM_PASSABLE_COUNT = 2

        viewModel.processSelectedPictures(app, "batch", pictures)
        // the images decode on Glide's and the IO threads, whose answers come back through the main
        // looper: idle it while they run, with a deadline generous enough for a loaded machine
        val deadline = System.currentTimeMillis() + 90_000
        while (viewModel.completeLiveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals("batch", viewModel.completeLiveData.value)
        assertEquals(listOf(true, true, false), pictures.map { it.faceExist })
        assertTrue(viewModel.isEnoughImageExist())
        viewModel.MINIMUM_PASSABLE_COUNT = 3
        assertFalse(viewModel.isSuccessOverSelected())
        assertEquals(1, viewModel.unSuccessfulCount)
    }
}
