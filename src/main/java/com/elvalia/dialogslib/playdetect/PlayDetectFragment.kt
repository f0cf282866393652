/*
 * Shows a wide dialog that cannot be cancelled and has a single click target on its text. Its show
 * swallows the error raised when the manager has already saved its state.
 */
package com.elvalia.dialogslib.playdetect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import binding2.ViewBindingDelegate
import dialogslib.R
import playdetect.PlayDetectClickListener
import ratedialog.DialogslibPlayDetectBinding

class PlayDetectFragment : DialogFragment() {

    private val binding by ViewBindingDelegate<DialogslibPlayDetectBinding>(R.layout.dialogslib_play_detect)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside taps leave the dialog open, and the text listener is the only
        // action this fragment wires.
        this.isCancelable = false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the text is clickable, not the whole dialog.
        binding.detectPlayText.setOnClickListener(
            PlayDetectClickListener(this),
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The dialog is not shown when the manager can't take it anymore.
        }
    }
}
