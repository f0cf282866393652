/*
 * Two tests open history on a pack from makeAvatarPack and read its ResultListFragment. openGrid
 * starts HistoryActivity with the pack's correlation id and waits until the grid has rows. The
 * first test checks the view model's items against its resultDetails and the list's section
 * titles. The second puts an unreachable URL at the front of resultDetails so downloadAllImages
 * fails, then checks that the failure dialog's try-again closes it and starts a new downloadJob.
 */
package com.elvalia.cosplaylib.feature.talnerix.result

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.entrypoint.HistoryActivity
import com.elvalia.cosplaylib.feature.talnerix.makeAvatarPack
import com.elvalia.cosplaylib.feature.talnerix.resetAvatarStores
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListFragment
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.payboxlib.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * After generation the avatar flow opens history on the new job, which goes on to the result grid:
 * the grid lists the images the stand-in made from the user's selfies under their selection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ResultListTest {

    /**
     * Each test starts with no results rows, so history opens only on the pack made here.
     */
    @Before
    fun setUp() = resetAvatarStores()

    @Test
    fun newJobOpensTheGridOfItsResults() {
        // The pack asks for 2 images in the knight selection.
        val job = makeAvatarPack(RuntimeEnvironment.getApplication(), images = 2)
        val grid = openGrid(job)
        val list = grid.binding!!.resultRv

        // items mixes section headers with images; only the ItemData entries are images.
        val images = grid.viewModel.items.filterIsInstance<ItemData>()
        // The grid lists the same URLs as resultDetails, in the same order.
        assertEquals(grid.viewModel.resultDetails.map { it.url }, images.map { it.url })
        // the stand-in's two styled selfies, each listed once
        assertEquals(2, images.size)
        // Two distinct URLs rule out one image listed twice.
        assertEquals(2, images.map { it.url }.distinct().size)
        // The grid's resultDimens holds the pack's correlation id.
        assertEquals(job, grid.viewModel.resultDimens)
        // Only section header rows have tvSection, so mapNotNull drops the image rows.
        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvSection)?.text?.toString() }
        // If Knight is missing, the failure message shows every title found.
        assertTrue(titles.toString(), "Knight" in titles)
    }

    @Test
    fun tryAgainOnAFailedSaveAllClosesTheDialogAndSavesAgain() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The failing URL is added to a pack that is already complete.
        val grid = openGrid(makeAvatarPack(app, images = 2))
        val activity = grid.requireActivity()
        // nothing listens on port 1, so the first image's download fails
        grid.viewModel.resultDetails.add(0, ResultDetailAllData("http://127.0.0.1:1/gone.png", null))
        // This starts the save-all run that ends in the failure dialog.
        grid.viewModel.downloadAllImages(activity)
        // A dialog counts only while it is showing with the creation_failed header, since other
        // dialogs can be the newest.
        fun failure() = ShadowDialog.getLatestDialog()?.takeIf {
            it.isShowing && it.findViewById<TextView>(R.id.headerWE)?.text?.toString() == app.getString(R.string.cosplaylib_creation_failed)
        }
        idleUntil { failure() != null }
        val dialog = failure()!!
        // The first run is kept to show that try-again starts a new job rather than reusing this
        // one.
        val firstRun = grid.viewModel.downloadJob
        val tryAgain = dialog.findViewById<TextView>(R.id.positiveBt)
        // The dialog's positive button reads "try again".
        assertEquals(app.getString(R.string.cosplaylib_try_again), tryAgain.text.toString())

        tryAgain.performClick()
        // The dialog closes at once on the click.
        assertFalse(dialog.isShowing)
        // downloadJob now holds a different run.
        assertNotSame(firstRun, grid.viewModel.downloadJob)
    }

    /** Opens history on [job], as the avatar flow does, and waits for its result grid to list images. */
    private fun openGrid(job: String): ResultListFragment {
        val app: Application = RuntimeEnvironment.getApplication()
        val intent = Intent(app, HistoryActivity::class.java).putExtra("HistoryActivityOpenCorId", job)
        // setup() runs create, start and resume, so the nav host exists before it is looked up.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The test waits until the grid is the only fragment and has laid out at least one row.
        idleUntil { (host.childFragmentManager.fragments.singleOrNull() as? ResultListFragment)?.binding?.resultRv?.childCount ?: 0 > 0 }
        return host.childFragmentManager.fragments.single() as ResultListFragment
    }
}
