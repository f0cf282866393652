/*
 * Drives the colour-analysis-plus flow end to end under Robolectric. The first test runs it from
 * SplashAc into MainActivity and on through a deep link, gallery, paywall, paid analysis, result
 * screen, export card, share intent and the face editor's gallery. The other tests host the
 * screens in a plain AppCompatActivity with MainActivity's layout and result listeners. There they
 * reach the no-face and no-internet dialogs, the result screen's copy and link actions, and the
 * plain colour analysis. All waiting goes through waitFor, which advances the paused main looper's
 * clock step by step until an answer comes or real time runs out.
 */
package com.elvalia.aitemplate

import aitemplateresult.AiTemplateResultFragmentListener
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.resources.ViewIds
import com.elvalia.aitemplate.presenter.analysisresult.fragment.AiTemplateLibAnalysisResultFragment
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisFragment
import com.elvalia.aitemplate.presenter.util.faceanalysis.ResultBitmapConfig
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.ImageAnalysisFragmentResultListener
import com.elvalia.aitemplate.presenter.quadevo.AiTemplateLibQuadeVoResultFragment
import com.elvalia.aitemplate.presenter.quadevo.export.AiTemplateLibQuadeVoExporterDialog
import com.elvalia.aitemplate.presenter.quadevo.export.AiTemplateLibQuadeVoExporterDialogRequest
import com.elvalia.aitemplate.presenter.quadevo.export.AiTemplateLibQuadeVoExporterDialogViewState.SaveState
import com.elvalia.payboxlib.startPayBox
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.ColorAnalysisResultNavigator
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.ImageAnalysisResultHandler
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.QuadeVoFlow
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.annotation.GraphicsMode
import navigation.FragmentTransactionHelper
import quadevo.databinding.ColorResultBinding
import quadevo.databinding.ExportPreviewDialogBinding
import android.Manifest
import android.content.ContentValues as Row
import androidx.datastore.preferences.core.edit
import app.paywall3.PaywallBinding
import com.elvalia.gallerylib.MediaStoreStandIn
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.onStore
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.surveylib.ui.SurveyLibRepository
import com.elvalia.surveylib.ui.data.allowAppUsageKey
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.MainActivity
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.SplashAc
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment
import kotlinx.coroutines.runBlocking

/**
 * The colour-analysis-plus flow of the AI template library against the stand-in service: from the
 * program's start through MainActivity's deep link, and its branches with the screens hosted as
 * MainActivity hosts them: its layout, QuadeVoFlow opening the analysis, and the result listeners
 * MainActivity registers for the flow's keys.
 */
@RunWith(RobolectricTestRunner::class)
class AiTemplateFlowTest {

    /**
     * The Robolectric application shared by the tests for files, permissions, the clipboard and
     * started activities.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The links ColorAnalysisResultNavigator hands to MainActivity's deep-link handling. */
    private val links = mutableListOf<String>()

    @Before
    fun start() {
        // The scan band sweeps as long as the analysis screen is shown; with frames that move the clock
        // themselves, every idle of the main looper would run it for ever. Paused, frames come only as
        // idleFor moves the clock.
        ShadowChoreographer.setPaused(true)
        // Started before every test; the paid branch later reaches PayBoxInstance.impl with !!,
        // which would fail if it were not set up.
        startPayBox()
    }

    /** A 200x200 selfie of my own: blue background, dark hair, a warm skin-coloured face. */
    private fun selfie(skin: Int = 0xE0AC69): String {
        // The same layout as a drawn portrait: the face at x 60..139, y 80..179, with the hair
        // band above it. Passing the background colour as skin leaves no face to find.
        val image = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 200) for (x in 0 until 200) {
            image.setRGB(x, y, when {
                x in 60..139 && y in 80..179 -> skin
                x in 50..149 && y in 30..79 -> 0x2A1A10
                else -> 0x2040A0
            })
        }
        // Every call writes the same selfie.jpg, so the file holds whatever the latest call drew.
        return File(app.cacheDir, "selfie.jpg").also { ImageIO.write(image, "jpg", it) }.absolutePath
    }

    /** The program's start as MainActivityTest drives it: SplashAc, then the MainActivity it opens, the survey done. */
    private fun startMain(): MainActivity {
        // Picasso's provider is set up before any activity is built, so the screens that load
        // images find it in place.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // The survey repository is replaced by a new one whose stored flag allows app usage, so
        // the start does not stop at the survey.
        SurveyLibRepository.instance = null
        runBlocking {
            SurveyLibRepository(app).also { SurveyLibRepository.instance = it }
                .dataSource.preferencesDataStore.edit { it[allowAppUsageKey] = true }
        }
        val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
        // SplashAc moves on by starting an activity. The intent it started, waited for up to 40 s,
        // is the one MainActivity is then built with.
        val next = waitFor(40) { shadowOf(splash).nextStartedActivity }!!
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            .also { main -> waitFor { main.supportFragmentManager.fragments.firstOrNull { it is HomeFragment } }!! }
    }

    /** The photo library holds one selfie of my own. */
    private fun selfieInLibrary() {
        MediaStoreStandIn.install()
        // Granted so the gallery may list the library's images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // One row with a name, a camera-folder path and a JPEG MIME type. Its URI receives the
        // selfie's bytes next.
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Row().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "me.jpg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        })!!
        // Copies the drawn selfie into the row, so the gallery's first item is that picture.
        app.contentResolver.openOutputStream(uri)!!.use { File(selfie()).inputStream().copyTo(it) }
    }

    /**
     * The fragment added last, taken as the screen on top.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.lastOrNull()

    /**
     * Waits until the gallery's list has laid out its first item, then clicks it.
     */
    private fun GalleryFragment.pickFirst() =
        waitFor { requireView().findViewById<MediaListView>(R.id.mediaListView).recyclerView.getChildAt(0) }!!.performClick()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAnalysisPlusLinkRunsFromTheStartThroughGalleryPaywallAndAnalysisToTheResultItsExportAndBeautyFilters() {
        selfieInLibrary()
        val main = startMain()
        // The link is handed straight to MainActivity's deep-link handling. Its quadeVo type opens
        // the analysis-plus gallery.
        main.handleDeepLink("https://deeplink.example/ai_template?aiTemplateType=quadeVo")
        val gallery = waitFor { main.shown() as? GalleryFragment }!!
        // The request key under which the gallery answers, which ties the pick to this flow.
        assertEquals("analysis_plus_flow_media_selection", gallery.requireArguments().getString("KEY_REQUEST_KEY"))

        // Unpaid: the picked photo is copied as a JPEG and the paywall shows; its close returns to the gallery.
        gallery.pickFirst()
        val paywall = waitFor { main.shown() as? TrickyPaywallFragment }!!
        // Exactly one path is held, and its width matches the 200 px selfie, so the copy is the
        // picked photo.
        val copy = main.analysisPlusFlow.imagePaths!!.single()
        assertTrue(copy.endsWith(".jpg"))
        assertEquals(200, BitmapFactory.decodeFile(copy).width)
        // Closing the paywall must uncover the gallery again, not some other screen.
        PaywallBinding.bind(paywall.requireView()).imgClose.performClick()
        assertEquals(gallery, waitFor { main.shown().takeIf { it !is TrickyPaywallFragment } })

        // paid, in test code only: the store holds a verified subscription
        onStore {
            // Writes a verified subscription straight into the local store, so the next pick skips
            // the paywall.
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore
                .updateData { SubscriptionData.Verified(invoiceToken = "paid-invoice", productId = "yearly", mainStatusCode = 1f) }
        }
        // The same first item is picked again, now past the paywall, and the analysis runs.
        gallery.pickFirst()
        // The analysis takes real time, so this waits up to 40 s. Once the result screen shows,
        // the analysis screen must already be gone.
        val screen = waitFor(40) { main.supportFragmentManager.findFragmentByTag("ai_template_fragment_color_analysis_plus_result") as AiTemplateLibQuadeVoResultFragment? }!!
        assertNull(main.supportFragmentManager.findFragmentByTag("ai_template_fragment_color_analysis_plus"))
        val result = ColorResultBinding.bind(screen.requireView())
        // Light warm skin under very dark hair: high contrast, so a warm autumn.
        assertEquals("Warm Autumn", result.yourColorSubtitleText.text.toString())
        assertEquals("Warm", result.undertoneSubtitleText.text.toString())
        assertEquals("High", result.contrastSubtitleText.text.toString())
        // The skin colour measured on the uploaded face crop is the drawn one, give or take the JPEG's noise.
        val skin = Regex("Light \\(#(\\p{XDigit}{2})(\\p{XDigit}{2})(\\p{XDigit}{2})\\)").matchEntire(result.skinSubtitleText.text)!!
        // Each channel must lie within 8 of the drawn skin colour; the slack absorbs JPEG noise.
        listOf(0xE0, 0xAC, 0x69).forEachIndexed { i, drawn -> assertEquals(drawn.toDouble(), skin.groupValues[i + 1].toInt(16).toDouble(), 8.0) }
        // The fourth best colour is shown as a # followed by six hex digits.
        assertTrue(result.bestColorsBottomFourText.text.matches(Regex("#\\p{XDigit}{6}")))
        assertEquals("Gold", result.jewelryTopOneText.text.toString())

        // Export: the card saved as a 1080x1920 JPEG, handed to the media scanner and shared through the FileProvider.
        result.saveButton.performClick()
        // The export dialog is found among the fragments rather than by tag.
        val dialog = waitFor { main.supportFragmentManager.fragments.filterIsInstance<AiTemplateLibQuadeVoExporterDialog>().firstOrNull() }!!
        // Waits until the dialog's state reports the card saved and gives its path.
        val saved = waitFor { (dialog.viewModel.state.value.saveState as? SaveState.Saved)?.savedFilePath }!!
        val card = BitmapFactory.decodeFile(saved)
        assertEquals(1080 to 1920, card.width to card.height)
        assertTrue(saved.endsWith(".jpg"))
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved))
        // The card shows each row of swatches in the colours the result names, down to the last row's last swatch.
        val export = ExportPreviewDialogBinding.bind(dialog.requireView())
        val colours = dialog.requireArguments().getParcelable<AiTemplateLibQuadeVoExporterDialogRequest>("COLOR_ANALYSIS_PLUS_EXPORTER_FRAGMENT_BUNDLE_KEY")!!.data.contextData!!
        // Maps a swatch's bounds into the export layout's coordinates, takes the centre and scales
        // it to the card's pixels. For example, with a layout 540 px wide, a centre at x 100 reads
        // card pixel x 200.
        fun onCard(swatch: android.view.View) = android.graphics.Rect(0, 0, swatch.width, swatch.height)
            .also { (export.layoutExport as android.view.ViewGroup).offsetDescendantRectToMyCoords(swatch, it) }
            .let { card.getPixel(it.centerX() * 1080 / export.layoutExport.width, it.centerY() * 1920 / export.layoutExport.height) }
        // Pairs of swatch and the hex code the result names for it, including the last swatch of
        // the last row.
        listOf(
            export.viewSuitingColor1 to colours.suiting_colors!![0].hex_code, export.viewSuitingColor2 to colours.suiting_colors!![1].hex_code,
            export.imageHairColor1 to colours.hair_colors!![0].hex_code, export.imageEyeshadowColor1 to colours.eyeshadow_colors!![0].hex_code,
            export.imageLipColor1 to colours.lip_colors!![0].hex_code, export.imageJewelryColor2 to colours.jewelry_colors!![1].hex_code
        ).forEach { (swatch, hex) ->
            val shown = onCard(swatch)
            val named = android.graphics.Color.parseColor(hex)
            // Red, green and blue, at shifts 16, 8 and 0, must each come within 12 of the named
            // colour.
            listOf(16, 8, 0).forEach { shift -> assertEquals("$hex on the card", (named shr shift and 255).toDouble(), (shown shr shift and 255).toDouble(), 12.0) }
        }
        export.buttonShare.performClick()
        // Sharing starts a chooser, which wraps the real send intent in EXTRA_INTENT; the shared
        // URI rides inside that.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI's authority is the app's FileProvider, and its last segment is the saved card's
        // file name.
        assertEquals("${app.packageName}.provider" to File(saved).name, stream.authority to stream.lastPathSegment)
        // Dismissed so the result screen's buttons can be clicked again.
        dialog.dismiss()

        // Beauty filters: the flow's screens leave and the face editor's gallery opens.
        result.tryBeautyFiltersButton.performClick()
        val faceEditor = waitFor { main.shown() as? GalleryFragment }!!
        assertEquals("REQUEST_KEY_FACE_EDITOR_FLOW_GALLERY", faceEditor.requireArguments().getString("KEY_REQUEST_KEY"))
        // Exactly one back-stack entry remains once the flow's screens have left.
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }

    /** MainActivity's layout and its listeners for the analysis screen and the result screen. */
    private fun host(): AppCompatActivity {
        // A plain activity given MainActivity's layout, so fragments land in the same containers.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        val fragments = activity.supportFragmentManager
        // The analysis screen answers under this key, and the handler opens the result screen the
        // way MainActivity does.
        fragments.setFragmentResultListener(
            "analysis_plus_flow_editor", activity,
            ImageAnalysisFragmentResultListener(ImageAnalysisResultHandler(activity, QuadeVoFlow()))
        )
        // The result screen answers under this key. The navigator's links are collected in links
        // instead of being followed.
        fragments.setFragmentResultListener(
            "analysis_plus_flow_result", activity,
            AiTemplateResultFragmentListener(ColorAnalysisResultNavigator(activity) { links += it })
        )
        return activity
    }

    /** Runs the main looper in 100 ms steps of its clock until value gives an answer (at most [seconds] of real time). */
    private fun <T> waitFor(seconds: Long = 20, value: () -> T?): T? {
        // The deadline is in real time, because idleFor moves only the looper's clock.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Each pass advances the clock by 100 ms, running the frames and delayed messages that
            // fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            // The short sleep lets background work such as network calls and decoding advance
            // between polls. On timeout null comes back, and the callers' !! turns it into a
            // failure.
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Found by the tag the result screen is added under; null while it is not shown.
     */
    private fun AppCompatActivity.resultScreen() =
        supportFragmentManager.findFragmentByTag("ai_template_fragment_color_analysis_plus_result") as AiTemplateLibQuadeVoResultFragment?

    private fun dialogTitle(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(res.Id.headerWE)?.text?.toString()

    @Test
    fun aPhotoWithoutAFaceShowsTheNoFaceDialogAndChoosingAnotherLeavesTheAnalysis() {
        val activity = host()
        // Skin drawn in the background colour, so the photo holds no face.
        QuadeVoFlow.openAnalysisFragment(activity, arrayListOf(selfie(skin = 0x2040A0)))
        // Waits for a showing dialog whose header carries the no-face text.
        assertEquals(app.getString(resources.StringRes.aitemplatelib_no_face), waitFor { dialogTitle() })

        // The positive button chooses another photo.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(res.Id.positiveBt).performClick()
        // Idled so the fragment transactions that follow the click are run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // Both screens must be gone, and no result screen may ever have been added.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ai_template_fragment_color_analysis_plus"))
        assertNull(activity.resultScreen())
    }

    @Test
    fun withTheServiceOutOfReachTheAnalysisShowsTheNoInternetDialog() {
        // The current value is saved so the finally block can restore it, or clear it if it was
        // unset.
        val server = System.getProperty("app.server")
        try {
            // Nothing listens on port 1 of this machine: neither the service nor the connection probe answers.
            System.setProperty("app.server", "http://127.0.0.1:1")
            val activity = host()
            QuadeVoFlow.openAnalysisFragment(activity, arrayListOf(selfie()))
            // The dialog must show and no result may be reached.
            assertEquals(app.getString(resources.StringRes.aitemplatelib_no_internet), waitFor { dialogTitle() })
            assertNull(activity.resultScreen())
        } finally {
            if (server == null) System.clearProperty("app.server") else System.setProperty("app.server", server)
        }
    }

    /**
     * A finished QuadeVo result with fixed names and hex codes, so the screen's texts can be
     * checked exactly.
     */
    private fun quadeVo(): AiTemplateResultData.QuadeVo {
        val colour = { n: String, h: String -> QuadeVoContextData.Color(n, h) }
        return AiTemplateResultData.QuadeVo(
            selfie(),
            QuadeVoContextData(
                "warm_autumn", "Medium", "Warm", "High", "Cool shades grey the skin.",
                listOf(QuadeVoContextData.SuitingColor("Rust", "#B7410E"), QuadeVoContextData.SuitingColor("Olive", "#708238")),
                listOf(colour("Icy blue", "#A5F2F3")), listOf(QuadeVoContextData.JewelryColor("Gold", "#D4AF37")),
                listOf(colour("Bronze", "#CD7F32")), listOf(colour("Brick", "#9C3D2E")), listOf(colour("Copper", "#B87333")),
                "Peach tones."
            )
        )
    }

    /** The result screen as ImageAnalysisResultHandler opens it on a finished analysis. */
    private fun showResult(activity: AppCompatActivity): AiTemplateLibQuadeVoResultFragment {
        // Invokes the handler directly, as the analysis listener does on success, skipping the
        // analysis itself.
        ImageAnalysisResultHandler(activity, QuadeVoFlow())(AiTemplateImageAnalysisFragmentResult.ResultSuccess(quadeVo()))
        return waitFor { activity.resultScreen() }!!
    }

    @Test
    fun resultScreenCopiesAHexCodeAndLinksToHairColours() {
        val activity = host()
        val binding = ColorResultBinding.bind(showResult(activity).requireView())
        // The first suiting colour's hex code fills the best-colours slot.
        assertEquals("#B7410E", binding.bestColorsTopOneText.text.toString())
        assertEquals("Copper", binding.hairColorsTopOneText.text.toString())
        assertEquals("Cool shades grey the skin.", binding.whyAvoidDescriptionText.text.toString())

        // A long click copies that item's hex code to the clipboard.
        binding.bestColorsTopTwoItem.performLongClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("#708238", clip.getItemAt(0).text.toString())

        // The button hands a face-editor link to the navigator and leaves the result screen.
        binding.findPerfectColorButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("https://deeplink.example/face_editor?categoryId=hair_colors"), links)
        assertNull(activity.resultScreen())
    }

    /** The media store as far as a saved picture needs it: a row per insert, a file behind it. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Keyed by the row URI's string; each value is the file written behind that row.
         */
        private val files = mutableMapOf<String, File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Rows are numbered by how many came before, so the first insert gets /0 and the
            // second /1.
            val row = Uri.withAppendedPath(uri, files.size.toString())
            // The file is named by DISPLAY_NAME in the cache directory, so two inserts with the
            // same name share one file.
            files[row.toString()] = File(context!!.cacheDir, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            return row
        }
        /**
         * getValue throws for a URI no insert returned.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri.toString()), ParcelFileDescriptor.parseMode(mode))
        /**
         * One row with the DATA column, holding the file's path, or null for an unknown URI.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(files[uri.toString()]?.absolutePath)) }
        override fun getType(uri: Uri) = "image/*"
        /**
         * Nothing is changed: updates and deletes report zero rows.
         */
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourAnalysisOfASelfieShowsItsPalettesOnTheAnalysisResultScreenWhichSavesTheCardAndCloses() {
        // Registered under the media store's authority, so pictures saved through the content
        // resolver reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val activity = host()
        val fragments = activity.supportFragmentManager
        // No screen of the app opens this analysis type: the host here hands the analysis to its result screen.
        fragments.setFragmentResultListener("analysis_flow_editor", activity) { _, bundle ->
            val result = bundle.getParcelable<AiTemplateImageAnalysisFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")
            // The analysis screen is popped before the result screen is added, so only the result
            // remains.
            fragments.popBackStack()
            val screen = AiTemplateLibAnalysisResultFragment()
            screen.arguments = bundleOf(
                "COLOR_ANALYSIS_FRAGMENT_REQUEST" to (result as AiTemplateImageAnalysisFragmentResult.ResultSuccess).resultData,
                "KEY_REQUEST_KEY" to "analysis_flow_result"
            )
            // Added under the tag the test then waits for.
            FragmentTransactionHelper.addFragment(fragments, screen, "analysis_result")
        }
        val closed = mutableListOf<Boolean>()
        // Records each boolean the result screen sends back under KEY_REQUEST_KEY.
        fragments.setFragmentResultListener("analysis_flow_result", activity) { _, bundle -> closed += bundle.getBoolean("KEY_REQUEST_KEY") }
        val analysis = AiTemplateLibImageAnalysisFragment()
        analysis.arguments = bundleOf(
            "IMAGE_ANALYSIS_FRAGMENT_REQUEST" to AiTemplateLibImageAnalysisFragmentRequest(
                listOf(selfie()), app.packageName, AiTemplateAnalysisType.COLOR_ANALYSIS, AiTemplateFaceDetectionType.SINGLE,
                resultBitmapConfig = ResultBitmapConfig.FaceFocus
            ),
            "KEY_REQUEST_KEY" to "analysis_flow_editor"
        )
        // The plain colour analysis, focused on the face, answers under analysis_flow_editor.
        FragmentTransactionHelper.openTaggedFragment(fragments, analysis, "analysis")
        // The analysis takes real time, so this waits up to 40 s for the result view.
        val view = waitFor(40) { fragments.findFragmentByTag("analysis_result")?.view }!!

        // The same warm, high-contrast face as above: its season's colours and their pastels.
        assertEquals("Warm Autumn", view.findViewById<TextView>(ViewIds.classicTextView).text.toString())
        assertEquals("Warm Autumn pastels", view.findViewById<TextView>(ViewIds.toxiqueTextView).text.toString())
        assertEquals("These palettes follow your warm undertone and high contrast.", view.findViewById<TextView>(ViewIds.descriptionTextView).text.toString())
        // Waits for layout, since drawing a palette of zero width would give an empty bitmap.
        val palette = waitFor { view.findViewById<android.view.View>(ViewIds.classicPalette).takeIf { it.width > 0 } }!!
        val drawn = android.graphics.Bitmap.createBitmap(palette.width, palette.height, android.graphics.Bitmap.Config.ARGB_8888)
        palette.draw(android.graphics.Canvas(drawn))
        // Samples the centre column an eighth of the way down, where the first colour is drawn.
        val first = drawn.getPixel(palette.width / 2, palette.height / 8)
        // A warm colour is taken to mean red above blue by more than 40.
        assertTrue("a warm first colour, not $first", android.graphics.Color.red(first) > android.graphics.Color.blue(first) + 40)

        // The card is written as a JPEG of its own size and handed to the media scanner (whose answer never comes here).
        view.findViewById<android.view.View>(ViewIds.saveBtn).performClick()
        // The scanner's callback never arrives here, so the path it was given is the only sign of
        // a save.
        val saved = waitFor { ShadowMediaScannerConnection.getSavedPaths().firstOrNull() }!!
        assertTrue(saved.endsWith(".jpg"))
        // The card is saved at the width of the result container, that is, at its own size on
        // screen.
        assertEquals(view.findViewById<android.view.View>(ViewIds.analysisResultViewContainer).width, BitmapFactory.decodeFile(saved).width)

        // Closing sends true once to the result listener.
        view.findViewById<android.view.View>(ViewIds.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), closed)
    }
}
