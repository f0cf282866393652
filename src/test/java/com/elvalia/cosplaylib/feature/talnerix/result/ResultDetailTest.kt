/*
 * One test follows a paid user's pack from history to the detail screen and checks both exports.
 * setUp clears the results stores, empties FileProvider's static path cache and installs
 * MediaStoreStandIn, so saved images can be listed through the content resolver. The test makes
 * the pack, writes a verified STANDARD subscription, opens history on the pack and clicks the
 * grid's first image. It then saves and shares that image, checking the media row's file and the
 * chooser's send intent.
 */
package com.elvalia.cosplaylib.feature.talnerix.result

import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.talnerix.makeAvatarPack
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.ResultDetailFragmentAll
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListFragment
import com.elvalia.gallerylib.MediaStoreStandIn
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.idleUntil
import com.elvalia.payboxlib.onStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A paid user's pack, opened from the grid on one image: the detail's carousel shows the pack,
 * its save button puts that image in Pictures and its share button hands it to the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ResultDetailTest {

    @Before
    fun setUp() {
        resetAvatarStores()
        // FileProvider keeps each authority's folders from the first app that asked, across tests
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // This makes saves go to a media store the test can query below.
        MediaStoreStandIn.install()
    }

    @Test
    fun oneResultIsSavedAndShared() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The two images in the knight selection match the "1 of 2" title below.
        val job = makeAvatarPack(app, images = 2)
        // paid, in test code only: a verified standard subscription
        onStore {
            PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore.updateData {
                // mainStatusCode 1 with STANDARD, where the paywall test writes 0 for a lapsed
                // user.
                SubscriptionData.Verified(invoiceToken = "paid-invoice", productId = "yearly", mainStatusCode = 1f, subStatusType = SubStatusType.STANDARD)
            }
        }
        // HistoryActivityOpenCorId opens history straight on this pack's grid.
        val intent = Intent(app, HistoryActivity::class.java).putExtra("HistoryActivityOpenCorId", job)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The test waits until the grid is the only fragment and has bound an image view.
        idleUntil { (host.childFragmentManager.fragments.singleOrNull() as? ResultListFragment)?.binding?.resultRv?.findViewById<View>(R.id.image) != null }
        val grid = host.childFragmentManager.fragments.single() as ResultListFragment
        // findViewById returns the first image view found in the grid, so the detail opens at the
        // first image.
        grid.binding!!.resultRv.findViewById<View>(R.id.image).performClick()

        // The detail is pushed over the grid, so it is the last fragment once its sections bind.
        idleUntil { (host.childFragmentManager.fragments.lastOrNull() as? ResultDetailFragmentAll)?.binding?.rvSections?.childCount ?: 0 > 0 }
        val detail = host.childFragmentManager.fragments.last() as ResultDetailFragmentAll
        val binding = detail.binding!!
        // The title shows the first of the pack's two images.
        assertEquals("1 of 2", binding.toolbarTitleTV.text.toString())
        // the subscription lifts the unlock bar and the watermark
        idleUntil { binding.unlockHolder.visibility == View.GONE }
        // With this subscription no paywall is needed, so save and share run directly.
        assertEquals(false, detail.viewModel.isPaywallRequired)

        binding.saveToPhotos.performClick()
        // The query lists the DATA path of every image row in external storage.
        fun saved() = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        // The test waits for exactly one row whose file is over 1000 bytes, so an empty or partly
        // written file does not pass.
        idleUntil { saved().singleOrNull()?.let { File(it).length() > 1000 } == true }
        // the detail saves a JPEG (which Robolectric doesn't decode): check the file's JPEG header and size
        val picture = File(saved().single()).readBytes()
        // Masking with 0xFF turns signed bytes into 0 to 255, so they compare with the JPEG start
        // marker FF D8.
        assertEquals(listOf(0xFF, 0xD8), picture.take(2).map { it.toInt() and 0xFF })
        assertTrue(picture.size > 1000)
        // The snackbar confirms the save once the file exists.
        idleUntil { binding.snackbar.text == app.getString(R.string.cosplaylib_saved_to_photos) }

        binding.share.performClick()
        // peekNextStartedActivity leaves the intent in place for the next line to pop.
        idleUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("image/*", send.type)
        // Reading the shared Uri through the content resolver shows it resolves to real bytes.
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.isNotEmpty())
    }
}
