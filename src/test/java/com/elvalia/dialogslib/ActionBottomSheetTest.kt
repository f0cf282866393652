/*
 * Shows an ActionBottomSheetDialog twice under the tag sheet, once per button, with data whose
 * request key is sheet_key. It collects the result each click sends through a listener on the
 * activity's fragment manager. Each round waits until the sheet is gone and its own result has
 * arrived before the next sheet is shown. The results therefore arrive in button order.
 */
package com.elvalia.dialogslib

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.surveynewlib.LibrarySetup
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActionBottomSheetTest {

    @Test
    fun eachButtonClosesTheSheetAndReportsItselfUnderTheRequestKey() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        val results = mutableListOf<ActionBottomSheetResult>()
        // The parcelable is read from the bundle under the same key the listener was called with,
        // the request key.
        manager.setFragmentResultListener("sheet_key", activity) { key, bundle -> results += bundle.getParcelable<ActionBottomSheetResult>(key)!! }
        val data = ActionBottomSheetData("sheet_key", R.string.error, 0, R.string.dialogslib_notification_permission_yes, false, R.string.dialogslib_notification_permission_no)

        listOf(R.id.btnPrimary, R.id.btnSecondary).forEach { button ->
            ActionBottomSheetDialog().apply { arguments = bundleOf("ActionBottomSheetDialogBundle" to data) }.show(manager, "sheet")
            // show commits its transaction later, so the test idles until the sheet has a view.
            LibrarySetup.idleUntil { manager.findFragmentByTag("sheet")?.view != null }
            val view = manager.findFragmentByTag("sheet")!!.requireView()
            assertEquals(activity.getString(R.string.error), view.findViewById<TextView>(R.id.tvTitle).text.toString())
            assertFalse(view.findViewById<View>(R.id.tvSubTitle).isShown)
            view.findViewById<View>(button).performClick()
            // The expected count is 1 after the primary button and 2 after the secondary, so each
            // round waits for its own result.
            LibrarySetup.idleUntil { manager.findFragmentByTag("sheet") == null && results.size == (if (button == R.id.btnPrimary) 1 else 2) }
        }
        assertEquals(listOf(ActionBottomSheetResult.PrimaryBtnClick, ActionBottomSheetResult.SecondaryBtnClick), results)
    }
}
