/*
 * Drives the face and hair-colour editors through FromStartSupport. Each test starts from
 * SplashAc, opens an editor link, picks the portrait that AiCoreTest.portrait writes into the
 * cache directory, then taps filters and checks pixels of the editors' bitmaps. Results arrive on
 * other threads, so each check goes through waitFor, which idles the main looper until its lambda
 * gives a non-null value and treats a throw as not yet. isGrey compares red with blue, and isRed
 * compares red with green and blue. The paywall tests check that closing the paywall returns to
 * the same editor with no pro result.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.aifilterslib.AiCoreTest
import com.elvalia.facelib.ui.FaceLibFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testsupport.selectedAndOtherItemHeights
import ui.binding.EditScreenBinding

/**
 * The AI editors from the program's start: SplashAc, MainActivity, the editor's deep link, the gallery
 * with the flow's request key, a picked photo, the editor against the stand-in AI back end, and the
 * share screen that shows and saves the edited photo.
 */
@RunWith(RobolectricTestRunner::class)
class AiEditorFlowsTest : FromStartSupport() {

    @Test
    fun theFaceEditorLinkTakesAPickedPhotoThroughAToneFilterToTheShareScreen() {
        // startAndPick asserts the gallery's request key before it publishes the picked file.
        val main = startAndPick("https://deeplink.example/face_editor", "REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val editor = faceEditorOnTone(main)
        editor.tapFilter("gray")
        // the stand-in back end greys the blue background of the photo
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.filteredImage?.takeIf { isGrey(it.getPixel(5, it.height - 5)) } })
        // the picked filter's outline lies within its item, which keeps the size of the others
        val (picked, other) = editor.requireView().findViewById<RecyclerView>(com.elvalia.facelib.R.id.rcvEditFilter)
            .selectedAndOtherItemHeights(com.elvalia.facelib.R.id.viewSelectedStrokeOnPrimary)
        // other is null when no unselected item was laid out, and !! then fails the test.
        assertEquals(other!!, picked)
        val root = editor.requireView()
        root.findViewById<View>(com.elvalia.facelib.R.id.tvApply).performClick()
        // Waiting for changedBitmap makes Save run only after Apply's result exists.
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.changedBitmap })
        root.findViewById<View>(com.elvalia.facelib.R.id.tvSave).performClick()

        // Waits for the share screen and for its saved path to reach the media scanner, then
        // decodes that file.
        val saved = main.savedOnShareScreen()
        assertTrue("the saved photo is grey", isGrey(saved.getPixel(5, saved.height - 5)))
    }

    @Test
    fun aFaceEditorLinkThatNamesAFilterOpensTheEditorWithThatFilterApplied() {
        // The query names the category, filter and variant that the editor applies without a tap.
        val link = "https://deeplink.example/face_editor?categoryId=tone&filterID=tone_gray&variantID=tone_gray"
        val main = startAndPick(link, "REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val editor = faceEditor(main)
        // no tap: the link's filter is applied once the photo is analysed
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.filteredImage?.takeIf { isGrey(it.getPixel(5, it.height - 5)) } })
        assertTrue("it opens on the filters", editor.viewModel.uiState.value.isFilterSelection())
        // the link's filter is stored with the selected face's detected gender
        val photo = runBlocking { editor.viewModel.dataStore.data.first() }
        // first throws NoSuchElementException if no detected face has the selected face id.
        val gender = photo.faceDetails!!.first { it.faceId == photo.selectedFaceId }.gender
        assertNotNull(gender)
        assertEquals(gender, photo.selectedGenders[photo.selectedFaceId])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFaceEditorShowsThePickedPhotoFittedAndCentredInItsPhotoArea() {
        val main = startAndPick("https://deeplink.example/face_editor", "REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val view = faceEditorOnTone(main).requireView().findViewById<View>(com.elvalia.facelib.R.id.editView)
        // Under NATIVE graphics, draw renders real pixels into a bitmap the size of the view.
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // the portrait's skin is at its centre and its blue background near its lower edge
        val centre = shown.getPixel(view.width / 2, view.height / 2)
        // A pixel with red 224 and blue 128 passes: 224 > 180 and 128 < 140.
        assertTrue("the skin is at the centre", (centre shr 16 and 255) > 180 && (centre and 255) < 140)
        // The offset below centre is 9/20 of the shorter side. For a 720 by 1000 view that is 324,
        // so y is 500 + 324 = 824.
        val nearTheEdge = shown.getPixel(view.width / 2, view.height / 2 + minOf(view.width, view.height) * 9 / 20)
        // Blue must be more than twice red, as in the background near the photo's lower edge.
        assertTrue("the photo fills the area's width", (nearTheEdge and 255) > 2 * (nearTheEdge shr 16 and 255))
    }

    @Test
    fun aProFaceFilterOpensTheFaceEditorFlowsPaywallWhoseCloseReturnsToTheEditor() {
        val main = startAndPick("https://deeplink.example/face_editor", "REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val editor = faceEditorOnTone(main)
        // Tapping this filter must open the paywall rather than apply the filter.
        editor.tapFilter("cool")
        main.closePaywallBackTo(editor, "REQUEST_KEY_FACE_EDITOR_FLOW_HIDDEN_PAYWALL")
        // filteredImage stays null because no filter was applied before the paywall.
        assertTrue("no pro filter was applied", editor.viewModel.bitmapState.value.filteredImage == null)
    }

    @Test
    fun theHairColourLinkTakesAPickedPhotoThroughARedHairFilterToTheShareScreen() {
        val main = startAndPick("https://deeplink.example/hair_color", "REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val editor = hairEditor(main)
        editor.tapFilter("hair_red")
        // Hair is sampled at the centre column a quarter of the way down. afterBitmap holds the
        // result.
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.afterBitmap?.takeIf { it.isRed(it.width / 2, it.height / 4) } })
        val (picked, other) = editor.requireView().findViewById<RecyclerView>(mj.ResourceIds.rvFilters)
            .selectedAndOtherItemHeights(com.elvalia.haircolorlib.R.id.viewSelectedStrokeOnPrimary)
        assertEquals(other!!, picked)
        // Save lives in the edit toolbar, which is reached through the bound edit screen.
        EditScreenBinding.bind(editor.requireView()).editToolbar.findViewById<View>(mj.ResourceIds.tvSave).performClick()

        val saved = main.savedOnShareScreen()
        assertTrue("the saved hair is red", saved.isRed(saved.width / 2, saved.height / 4))
        // The lower-left corner keeps the photo's background, which must not be red.
        assertTrue("the background is not", !saved.isRed(5, saved.height - 5))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHairEditorsResultBitmapIsThePickedPhotoWithTheColourOnItsHair() {
        val main = startAndPick("https://deeplink.example/hair_color", "REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val editor = hairEditor(main)
        editor.tapFilter("hair_red")
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.afterBitmap })
        val result = EditScreenBinding.bind(editor.requireView()).editView.getResultBitmap()
        assertEquals(200, result.width)
        assertTrue("the hair is red", result.isRed(result.width / 2, result.height / 4))
        // ushr 24 takes the alpha byte. 0xFF means the corner stays opaque in the result.
        assertEquals("the corner keeps the photo's background", 0xFF, result.getPixel(5, result.height - 5) ushr 24)
        assertTrue(!result.isRed(5, result.height - 5))
    }

    @Test
    fun aProHairFilterOpensTheHairColourFlowsPaywallWhoseCloseReturnsToTheEditor() {
        val main = startAndPick("https://deeplink.example/hair_color", "REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val editor = hairEditor(main)
        editor.tapFilter("hair_black")
        main.closePaywallBackTo(editor, "REQUEST_KEY_HAIR_COLOR_FLOW_HIDDEN_PAYWALL")
        // closed unpaid, the editor goes back to the filter selected before
        assertNotNull("the pro filter is not applied", waitFor {
            // If the item is not an Icon, the cast throws. waitFor's runCatching turns that into
            // null and keeps polling until the deadline.
            editor.takeIf { (it.viewModel.filterList.value.filters.first { f -> f.id == "hair_black" } as filter.FilterItem.Icon).isSelected.not() }
        })
        // No result bitmap is produced for the filter the user did not pay for.
        assertTrue(editor.viewModel.bitmapState.value.afterBitmap == null)
    }

}
