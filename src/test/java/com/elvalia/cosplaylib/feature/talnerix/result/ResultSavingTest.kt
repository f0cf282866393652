/*
 * Checks the result screens' save paths by driving ResultListViewModel, ImageSaveViewModel,
 * ShareIntentFactory, WhatAppSharer and BitmapHelper, then reading what lands in MediaStore, in
 * the app's files folder and in the intents the activity started. Before each test the setup
 * resets the avatar stores and FileProvider's cache, builds a pack and loads its image URLs and
 * details into the view model, so every test starts from the same images. Each test starts an
 * asynchronous save, idles until a state flow or LiveData reaches a final value, then compares
 * sizes, counts or extras.
 */
package com.elvalia.cosplaylib.feature.talnerix.result

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.cosplay.store.CosplayResultStore
import app.share2.ImageSaveViewModel
import app.share2.SaveState
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.makeAvatarPack
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListViewModel
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.SaveProcess
import com.elvalia.cosplaylib.share.saver.ImageFileExtension
import com.elvalia.cosplaylib.share.share.ShareItem
import com.elvalia.cosplaylib.share.share.ShareStatus
import com.elvalia.cosplaylib.sticker.WhatAppSharer
import com.elvalia.cosplaylib.sticker.extensions.readSticker
import com.elvalia.gallerylib.MediaStoreStandIn
import com.elvalia.payboxlib.idleUntil
import image.BitmapHelper
import java.io.File
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sharing.ShareIntentFactory

/**
 * A pack made on the stand-in from a paid user's selfies, saved the ways the result screens save
 * it: every image (save all), one image in 4K through super resolution, one image saved and
 * shared, and the pack as WhatsApp stickers.
 */
@RunWith(RobolectricTestRunner::class)
class ResultSavingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var viewModel: ResultListViewModel
    /**
     * The pack's id from makeAvatarPack: the key for CosplayResultStore and the value given to
     * resultDimens.
     */
    private lateinit var job: String
    /**
     * Every cosplay image URL of the pack, in content order; the save-all test expects MediaStore
     * to list the saved images in this same order.
     */
    private lateinit var images: List<String>

    @Before
    fun packOnScreen() {
        resetAvatarStores()
        // FileProvider keeps each authority's folders from the first app that asked, across tests
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Runs after FileProvider's cache is cleared and before the pack is made, so saves in this
        // test go to a freshly installed MediaStore.
        MediaStoreStandIn.install()
        job = makeAvatarPack(app, images = 2)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        viewModel = ResultListViewModel(app)
        val content = runBlocking {
            // The !! calls make setup fail at once if the store holds no result for the job or the
            // use case returns no data.
            viewModel.checkProcessUseCase.getResultUiData(CosplayResultStore.instance!!.getResult(job)!!.uploadArgument, job)
        }!!.content!!.filterIsInstance<ContentItem.Cosplay>()
        // Flattens the image URLs of all Cosplay items, so a pack of two items with two URLs each
        // gives four entries.
        images = content.flatMap { it.image_urls!! }
        // Every detail gets the first item's dimensions, whichever item its URL came from.
        viewModel.resultDetails = ArrayList(images.map { ResultDetailAllData(it, content.first().dimensions) })
        viewModel.resultDimens = job
    }

    /** The images MediaStore holds, as decoded bitmaps' sizes. */
    private fun savedSizes(): List<Pair<Int, Int>> =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            .map { BitmapFactory.decodeFile(it).let { b -> b.width to b.height } }

    /**
     * Decodes the image the URL serves, so expected sizes come from the source rather than fixed
     * numbers.
     */
    private fun served(url: String) = URL(url).openStream().use { BitmapFactory.decodeStream(it) }

    @Test
    fun saveAllPutsEveryImageOfThePackInPictures() {
        viewModel.downloadAllImages(activity)
        idleUntil { viewModel.downloadStateFlow.value == SaveProcess.Success }

        assertEquals(SaveProcess.Success, viewModel.downloadStateFlow.value)
        // Requires MediaStore to hold exactly the pack's images, no more, in pack order, each at
        // its served size.
        assertEquals(images.map { served(it).let { b -> b.width to b.height } }, savedSizes())
    }

    @Test
    fun saveAllAskedAgainStopsTheFirstRunAndEndsAtAHundredPercent() {
        val percents = mutableListOf<Int>()
        // An Unconfined collector runs on each emission at once, so short-lived ProcessDownload
        // percents from both runs are recorded.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch {
            viewModel.downloadStateFlow.collect { (it as? SaveProcess.ProcessDownload)?.let { p -> percents += p.count } }
        }
        viewModel.downloadAllImages(activity)
        // The first run's job is taken before the second call replaces it.
        val first = viewModel.downloadJob!!
        viewModel.downloadAllImages(activity)
        // The second call must cancel the first run before returning, since this is checked with
        // no idling in between.
        assertTrue(first.isCancelled)
        idleUntil { viewModel.downloadStateFlow.value == SaveProcess.Success }
        // Stops the collector so it does not outlive the test.
        watch.cancel()

        assertEquals(SaveProcess.Success, viewModel.downloadStateFlow.value)
        // Only the last percent is checked, as the list also holds the cancelled run's values.
        assertEquals(100, percents.last())
    }

    @Test
    fun fourKSaveIsTheImageUpscaledTwice() {
        viewModel.get4kImage(app.packageName, activity, images[0], job)
        // Waits for 1 or -1, so a failed upscale also ends the wait and the next assert reports
        // it.
        idleUntil { viewModel.statusFlow.value == 1 || viewModel.statusFlow.value == -1 }

        assertEquals(1, viewModel.statusFlow.value)
        val original = served(images[0])
        // One entry only, at twice each side: a 400×300 served image must be saved as 800×600.
        assertEquals(listOf(original.width * 2 to original.height * 2), savedSizes())
    }

    @Test
    fun oneImageIsSavedAndHandedToTheShareSheet() {
        val saver = ImageSaveViewModel(app)
        var state: SaveState? = null
        // observeForever needs no lifecycle owner, which this test lacks.
        saver.state.observeForever { state = it }
        saver.saveBitmap(served(images[1]), ImageFileExtension.JPG, share = true)
        idleUntil { state is SaveState.Success || state == SaveState.Failure }

        // The cast fails the test when the save ended in Failure.
        val saved = state as SaveState.Success
        assertTrue(saved.share)
        assertTrue(File(saved.editedImagePath).length() > 0)
        val outcome = ShareIntentFactory.share(activity, saved.editedImagePath, ShareItem.GENERAL, "#AIAvatar", "image/*")
        assertEquals(ShareItem.GENERAL, outcome.shareItem)
        assertEquals("shared ${saved.editedImagePath}", ShareStatus.SHARED, outcome.status)
        // nextStartedActivity returns the first intent the activity started and removes it from
        // the queue.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The stream must go through the app's FileProvider authority, not a file URI.
        assertEquals("${app.packageName}.provider", stream.authority)
        // Reading through the content resolver must give as many bytes as the saved file has.
        assertEquals(File(saved.editedImagePath).length(), app.contentResolver.openInputStream(stream)!!.use { it.readBytes().size.toLong() })
    }

    @Test
    fun theStickerPackIsWrittenAndOfferedToWhatsApp() {
        viewModel.shareWhatsAppSticker(activity, images)
        idleUntil { viewModel.downloadStateFlow.value == SaveProcess.Success }

        val packs = runBlocking { app.readSticker().first() }
        assertTrue(packs.contains("\"stickers\""))
        // single fails if there is no avatar folder or more than one.
        val folder = app.filesDir.listFiles()!!.single { it.isDirectory && it.name.startsWith("avatar") }
        // One more .webp than images: two images give three files.
        assertEquals(images.size + 1, folder.listFiles()!!.count { it.name.endsWith(".webp") })
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val enable = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.action)
        // The pack id sent to WhatsApp is the folder's name.
        assertEquals(folder.name, enable.getStringExtra("sticker_pack_id"))
    }

    @Test
    fun theStoredStickerPackIsFoundByItsId() {
        viewModel.shareWhatsAppSticker(activity, images)
        idleUntil { viewModel.downloadStateFlow.value == SaveProcess.Success }

        val id = app.filesDir.listFiles()!!.single { it.isDirectory && it.name.startsWith("avatar") }.name
        // Looks the pack up by the same folder name the sticker test checks.
        val pack = runBlocking { WhatAppSharer(activity).getStickerPackIfExist(id) }
        assertEquals(id, pack?.identifier)
    }

    @Test
    fun aStickerPackWhoseImageCannotBeFetchedEndsFailed() {
        // nothing listens on port 1, so the last image's download fails
        viewModel.shareWhatsAppSticker(activity, images + "http://127.0.0.1:1/gone.png")
        // The unreachable URL makes the whole pack end Failed rather than Success with fewer
        // stickers.
        idleUntil { viewModel.downloadStateFlow.value == SaveProcess.Failed }

        assertEquals(SaveProcess.Failed, viewModel.downloadStateFlow.value)
    }

    @Test
    fun aStickerImageThatCannotBeWrittenThrowsToItsCaller() {
        // the folder path is a plain file, so no sticker file can be made in it
        val folder = File(app.filesDir, "plainfile").apply { parentFile!!.mkdirs(); writeText("") }

        assertThrows(IOException::class.java) {
            // Writing under a path whose parent is a plain file must surface as an IOException to
            // the caller.
            BitmapHelper(activity).saveCompressedBitmap(served(images[0]), File(folder, "tray.webp"), 409600L)
        }
    }
}
