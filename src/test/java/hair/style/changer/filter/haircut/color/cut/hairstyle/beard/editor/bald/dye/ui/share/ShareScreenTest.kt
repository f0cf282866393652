package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import com.elvalia.aifilterslib.AiCoreTest
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.FromStartSupport
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import ui.binding.EditScreenBinding

/**
 * The share screen as the program reaches it: from the start, the hair_color link, a picked photo whose
 * hair the editor makes red, and the editor's save; the user is unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ShareScreenTest : FromStartSupport() {

    private fun shareScreen(): Pair<MainActivity, ShareFragment> {
        val main = startAndPick("https://deeplink.example/hair_color", "REQUEST_KEY_HAIR_COLOR_FLOW_GALLERY", AiCoreTest.portrait(app.cacheDir))
        val editor = hairEditor(main)
        editor.tapFilter("hair_red")
        assertNotNull(waitFor { editor.viewModel.bitmapState.value.afterBitmap })
        EditScreenBinding.bind(editor.requireView()).editToolbar.findViewById<View>(mj.ResourceIds.tvSave).performClick()
        return main to waitFor { main.shown() as? ShareFragment }!!
    }

    /** The file the share screen saved the photo to. */
    private val ShareFragment.savedPath get() = waitFor { viewModel.readOnlyResultState.value.path }!!

    /** Robolectric's legacy canvas leaves out bitmaps drawn through a matrix, as the watermark is: real drawing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anUnpaidUsersSavedPhotoCarriesTheWatermark() {
        val (_, share) = shareScreen()
        val saved = BitmapFactory.decodeFile(share.savedPath)
        // the watermark (light, 30% of the width) lies in the bottom-right corner: there the blue background turns light
        val mark = saved.getPixel(saved.width * 81 / 100, saved.height - saved.width * 75 / 1000)
        assertTrue("the watermark is on the saved photo", (mark shr 16 and 255) > 150)
        assertTrue("beside it the background stays blue", (saved.getPixel(5, saved.height - 5) shr 16 and 255) < 100)
        assertEquals(View.VISIBLE, share.requireView().findViewById<View>(R.id.btnRemoveWatermark).visibility)
    }

    /** The device's media scanner, which Robolectric's shadow never lets answer: it indexes the file and answers with its uri. */
    @Implements(MediaScannerConnection::class)
    class AnsweringMediaScanner {
        companion object {
            val scanned = mutableListOf<String>()

            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
                scanned += paths
                paths.forEach { path -> Handler(Looper.getMainLooper()).post { callback?.onScanCompleted(path, Uri.fromFile(File(path))) } }
            }
        }
    }

    @Test
    @Config(shadows = [AnsweringMediaScanner::class])
    fun theSavedFileIsScannedAndOnceTheScannerAnswersTheScreenSaysSaved() {
        AnsweringMediaScanner.scanned.clear()
        val (_, share) = shareScreen()

        val saved = waitFor { share.viewModel.readOnlyResultState.value as? ShareSaveState.Saved }
        assertNotNull("the share screen reaches saved: ${share.viewModel.readOnlyResultState.value}", saved)
        assertEquals(listOf(saved!!.path), AnsweringMediaScanner.scanned)
        assertTrue(File(saved.path).length() > 0)
        val view = share.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvSaveInfoTop).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.groupCenterInfo).visibility)
    }

    @Test
    fun eachShareButtonSendsTheSavedPhotoThroughTheFileProvider() {
        val (_, share) = shareScreen()
        val file = File(share.savedPath)
        val view = share.requireView()
        val buttons = listOf(R.id.imgWhatsapp to "com.whatsapp", R.id.imgInstagram to "com.instagram.android", R.id.imgFacebook to "com.facebook.katana", R.id.imgShare to null)
        for ((button, app) in buttons) {
            while (shadowOf(this.app).nextStartedActivity != null) Unit
            view.findViewById<View>(button).performClick()
            val started = waitFor { shadowOf(this.app).nextStartedActivity }
            assertNotNull("a share is started for $app", started)
            // a named app gets the photo straight away, any other app through the system chooser
            val send = if (app != null) started!! else started!!.also { assertEquals(Intent.ACTION_CHOOSER, it.action) }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals(app, send.`package`)
            assertEquals("image/*", send.type)
            assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content", uri.scheme)
            assertEquals("${this.app.packageName}.provider", uri.authority)
            assertEquals(file.name, uri.lastPathSegment)
        }
    }

    @Test
    fun aShareToAnAppThatIsNotInstalledSaysSo() {
        val (_, share) = shareScreen()
        share.savedPath
        // this device has no WhatsApp: starting it fails
        shadowOf(app).checkActivities(true)
        share.requireView().findViewById<View>(R.id.imgWhatsapp).performClick()
        assertEquals("WhatsApp is not installed", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.endsWith("installed") } })
    }

    @Test
    fun removeWatermarkOpensTheFlowsPaywallAndClosedUnpaidThePhotoKeepsIt() {
        val (main, share) = shareScreen()
        val path = share.savedPath
        share.requireView().findViewById<View>(R.id.btnRemoveWatermark).performClick()

        val paywall = main.closePaywallBackTo(share, "REQUEST_KEY_HAIR_COLOR_FLOW_HIDDEN_PAYWALL")
        assertEquals("shareWatermark", paywall.paywallSource)
        // no purchase: the photo is not saved again without the watermark, and the button stays
        waitFor(2) { null }
        assertEquals(path, share.savedPath)
        assertEquals(View.VISIBLE, share.requireView().findViewById<View>(R.id.btnRemoveWatermark).visibility)
    }
}
