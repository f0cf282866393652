/*
 * Starts from a job that makeAvatarPack stores with one image and the path zalreRio, after
 * resetAvatarStores has cleared the stores before each test. The history screen lists that job in
 * its video list. A click on the row navigates the nav host to VideoShareFragment, whose view
 * model owns the player and the video's URL. Three taps on the screen's binding views then drive
 * save, share and copy in turn. Each is checked through what it leaves behind: a file under
 * Movies, a started chooser and the clipboard.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.talnerix.history.HistoryFragment
import com.elvalia.cosplaylib.feature.talnerix.makeAvatarPack
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.payboxlib.idleUntil
import java.io.File
import java.time.Duration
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
 * The AI-mix video made from the user's selfies: its row in the history opens the video result,
 * which plays the downloaded video, saves it under Movies, shares the file through a chooser and
 * copies its tags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VideoShareTest {

    @Before
    fun setUp() = resetAvatarStores()

    @Test
    fun historyVideoRowOpensPlaysSavesAndShares() {
        val app: Application = RuntimeEnvironment.getApplication()
        val job = makeAvatarPack(app, images = 1, path = "zalreRio")

        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // Right after setup the history is the only fragment in the host.
        val history = host.childFragmentManager.fragments.single() as HistoryFragment
        val videos = history.binding!!.recyclerViewB
        // Waits until the video list is shown with exactly one row, the job just made.
        idleUntil { videos.visibility == View.VISIBLE && videos.childCount == 1 }
        videos.getChildAt(0).performClick()
        // singleOrNull stays null while the history and the video screen are both attached, so
        // this waits until the video screen stands alone.
        idleUntil { host.childFragmentManager.fragments.singleOrNull() is VideoShareFragment }
        val screen = host.childFragmentManager.fragments.single() as VideoShareFragment
        val player = screen.viewModel.playerController.player
        idleUntil { player.isPlaying }
        assertTrue(player.isPlaying)
        // the stand-in's video of this job, downloaded and played from its file
        assertTrue(Uri.parse(screen.viewModel.videoUrl).lastPathSegment!!.startsWith(job))
        // The item's URI is read as a file path; a nonzero length shows the video was downloaded
        // before it played.
        assertTrue(File(player.currentMediaItem!!.localConfiguration!!.uri.toString()).length() > 0)

        screen.binding!!.controlsLayout.performClick()
        // the screen shows its progress for 600 ms before it saves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val movies = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), app.getString(R.string.cosplaylib_app_identifier))
        idleUntil { movies.listFiles()?.any { it.length() > 0 } == true }
        val saved = movies.listFiles()!!.single { it.length() > 0 }
        // The saved copy must have the same byte length as the file the player plays.
        assertEquals(File(player.currentMediaItem!!.localConfiguration!!.uri.toString()).length(), saved.length())

        screen.binding!!.loadingLayout.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Peeked rather than taken, so the wait does not consume the started chooser.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/mp4", send.type)
        // The send intent hands the receiving app a content URI, not a file path.
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)

        // the tags under the video go to the clipboard
        screen.binding!!.titleText.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(screen.binding!!.descriptionText.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("#AIVideo"))
    }
}
