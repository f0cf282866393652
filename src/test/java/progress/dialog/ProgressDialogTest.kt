/*
 * Robolectric tests drive ProgressDialog on a real FragmentActivity and read its views by id. Each
 * test shows it with ProgressDialogData and a button callback, then advances the paused main
 * looper so its step counter can run. showExpression is called after show and swaps in a result
 * text and a done icon. A later show must bring back the button that showExpression hid.
 */
package progress.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgressDialogTest {

    @Test
    fun countsItsStepsHandsOnTheButtonTapThenShowsTheResultAndCloses() {
        // setup() takes the activity through its lifecycle, so the dialog has a running window to
        // attach to.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var tapped = false
        val progress = ProgressDialog(activity)
        progress.show(ProgressDialogData("Preparing", "Your photos are being checked", 10, "Cancel")) { tapped = true }
        // getLatestDialog returns the dialog that show just opened, and every view lookup below
        // reads from it.
        val dialog = ShadowDialog.getLatestDialog()
        fun text(id: Int) = dialog.findViewById<TextView>(id)

        // The paused looper runs posted work only when time is advanced, and 950 ms is what brings
        // the header to step 4 of the 10.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(950))
        assertEquals("4/10", text(R.id.headerWE).text.toString())
        assertEquals("Your photos are being checked", text(R.id.expWE).text.toString())
        // performClick runs the lambda given to show, which sets tapped.
        text(R.id.btn1).performClick()
        assertTrue(tapped)

        progress.showExpression("All set")
        assertEquals("All set", text(R.id.expWE).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.doneIc).visibility)
        // The button must be INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, text(R.id.btn1).visibility)
        progress.dismiss()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun showingAgainAfterTheResultBringsTheButtonBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val progress = ProgressDialog(activity)
        progress.show(ProgressDialogData("Preparing", "Your photos are being checked", 10, "Cancel")) {}
        progress.showExpression("All set")

        // Showing the same ProgressDialog again must restore the button that showExpression hid.
        progress.show(ProgressDialogData("Preparing", "Your photos are being checked", 10, "Cancel")) {}
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn1).visibility)
        progress.dismiss()
    }
}
