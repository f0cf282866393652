/*
 * Presents gallery and camera choices as a bottom sheet. The click listeners are attached while
 * the view is built. show adds the fragment through its own transaction so that a state-loss
 * failure can be retried.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import binding2.ViewBindingDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryClickListener
import app.dialog.DialogClickListener
import dialogslib.R
import ratedialog.DialogPickerOptionsBinding

class PickerOptionsDialog : BottomSheetDialogFragment() {
    private val binding by ViewBindingDelegate<DialogPickerOptionsBinding>(R.layout.dialog_picker_options)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both listeners receive this fragment and the index 1.
        binding.galleryContainer.setOnClickListener(
            GalleryClickListener(this, 1),
        )

        binding.cameraContainer.setOnClickListener(
            DialogClickListener(this, 1),
        )

        return binding.root
    }

    /**
     * A plain commit throws IllegalStateException once the manager has saved its state. The retry
     * uses commitAllowingStateLoss, and if that also throws, the error is swallowed and the sheet
     * is not shown.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            fragmentManager
                .beginTransaction()
                .add(this, tag)
                .commit()
        } catch (e: IllegalStateException) {
            // Retry with a commit that tolerates an already saved state.
            try {
                fragmentManager
                    .beginTransaction()
                    .add(this, tag)
                    .commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
            }
        }
    }
}
