/*
 * Shows the image picker sheet twice on a Robolectric activity and checks that tapping the camera
 * row, then the gallery row, each dismisses it. Both rounds reuse the tag "picker". That works
 * only because each round waits until the previous fragment is removed before the next one is
 * shown.
 */
package com.elvalia.dialogslib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.surveynewlib.LibrarySetup
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PickerOptionsDialogTest {

    @Test
    fun theSheetShowsGalleryAndCameraAndClosesOnAChoice() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        PickerOptionsDialog().show(manager, "picker")
        // A findable gallery row means the sheet's view is inflated and its rows can take clicks.
        LibrarySetup.idleUntil { manager.findFragmentByTag("picker")?.view?.findViewById<View>(R.id.galleryContainer) != null }

        // Only the dismissal is checked; nothing about what the camera choice starts is asserted.
        manager.findFragmentByTag("picker")!!.requireView().findViewById<View>(R.id.cameraContainer).performClick()
        LibrarySetup.idleUntil { manager.findFragmentByTag("picker") == null }

        // The gallery row closes it through home page's GalleryClickListener.
        PickerOptionsDialog().show(manager, "picker")
        LibrarySetup.idleUntil { manager.findFragmentByTag("picker")?.view?.findViewById<View>(R.id.galleryContainer) != null }
        manager.findFragmentByTag("picker")!!.requireView().findViewById<View>(R.id.galleryContainer).performClick()
        LibrarySetup.idleUntil { manager.findFragmentByTag("picker") == null }
    }
}
