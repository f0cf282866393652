/*
 * Shows the cross-promo dialog three times through the local show helper, which puts the data
 * under KEY_CROSS_PROMO_DATA and shows it with the given tag. The first dialog is walked through
 * its screenshot list, a preview opened from one screenshot and closed again, and the install
 * button. The activity the install button starts is checked for the store listing URI and package.
 * The second dialog is closed with its dismiss button, and the third, given null data, is expected
 * to close by itself.
 */
package com.elvalia.dialogslib

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecData
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment
import com.elvalia.dialogslib.lanvitec.ui.preview.DialogslibLanviTecPreviewFragment
import com.elvalia.surveynewlib.LibrarySetup
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrossPromoDialogTest {

    @Test
    fun theDialogShowsItsScreenshotsPreviewsOneAndOpensTheStoreListing() {
        val app = RuntimeEnvironment.getApplication()
        // Installed before the activity and any dialog exist; the events list it holds is read
        // after the install tap.
        LibrarySetup.install(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        fun show(tag: String, data: DialogslibLanviTecData?) = DialogslibLanviTecDialogFragment().apply {
            arguments = bundleOf("KEY_CROSS_PROMO_DATA" to data)
        }.also { it.show(manager, tag) }

        val dialog = show("promo", DialogslibLanviTecData("Partner", "com.example.partner"))
        val screenshots = { dialog.view?.findViewById<RecyclerView>(R.id.dialogslibLanviTecSsRecyclerView) }
        // For this data the list is expected to hold three screenshot rows.
        LibrarySetup.idleUntil { screenshots()?.childCount == 3 }
        assertNotNull(dialog.requireView().findViewById<ImageView>(R.id.dialogslibLanviTecAppImageView).drawable)
        val second = screenshots()!!.getChildAt(1).findViewById<ImageView>(R.id.appIcon)
        // The test waits for the second row's image to load before tapping it.
        LibrarySetup.idleUntil { second.drawable != null }

        // A screenshot opens the preview on it; its close control closes it.
        second.performClick()
        // The preview is looked up again among the dialog's child fragments on each call, so the
        // lambda sees it appear and disappear.
        val preview = { dialog.childFragmentManager.fragments.filterIsInstance<DialogslibLanviTecPreviewFragment>().firstOrNull() }
        LibrarySetup.idleUntil { preview()?.view != null }
        // The preview's list holds all three screenshots, not only the tapped one.
        assertEquals(3, preview()!!.requireView().findViewById<RecyclerView>(R.id.dialogslibLanviTecPreviewRecyclerView).adapter!!.itemCount)
        preview()!!.requireView().findViewById<View>(R.id.dialogslibLanviTecPreviewCloseButton).performClick()
        LibrarySetup.idleUntil { preview() == null }

        dialog.requireView().findViewById<View>(R.id.dialogslibLanviTecInstallButton).performClick()
        val store = shadowOf(activity).nextStartedActivity
        // The referrer is utm_source= followed by the app's package, URL-encoded, so the equals
        // sign becomes %3D.
        assertEquals(Uri.parse("market://details?id=com.example.partner&referrer=utm_source%3D${app.packageName}"), store.data)
        assertEquals("com.android.vending", store.`package`)
        // The install tap also closes the dialog.
        LibrarySetup.idleUntil { manager.findFragmentByTag("promo") == null }
        // containsAll ignores the order of the events and any other events recorded.
        assertTrue(LibrarySetup.events.containsAll(listOf("cross_promo_dialog_open", "cross_promo_dialog_install")))

        show("again", DialogslibLanviTecData("Partner", "com.example.partner"))
        LibrarySetup.idleUntil { manager.findFragmentByTag("again")?.view != null }
        manager.findFragmentByTag("again")!!.requireView().findViewById<View>(R.id.dismissOrHideButton).performClick()
        // The dismiss button alone closes the second dialog.
        LibrarySetup.idleUntil { manager.findFragmentByTag("again") == null }

        // Without its data it closes at once.
        show("empty", null)
        LibrarySetup.idleUntil { manager.findFragmentByTag("empty") == null }
    }
}
