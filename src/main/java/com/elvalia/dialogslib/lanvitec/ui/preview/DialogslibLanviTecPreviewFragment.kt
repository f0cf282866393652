/*
 * Shows cross-promo screenshots full screen. It reads SSPreviewData from its arguments and fills a
 * RecyclerView with the screenshot list. It adds an item decoration and helper and starts at the
 * stored index. A tap on the background or the close button dismisses it. The same state-loss
 * guard as the main dialog wraps show.
 */
package com.elvalia.dialogslib.lanvitec.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.bratazo.LanviTecAdapter
import app.decoration.PreviewItemDecoration
import binding2.ViewBindingDelegate
import click.MaleClickListener
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogslibLanviTecPreviewBinding

class DialogslibLanviTecPreviewFragment : DialogFragment() {

    private val binding by ViewBindingDelegate<DialogslibLanviTecPreviewBinding>(R.layout.dialogslib_cross_promo_preview)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the full-screen theme is in place before the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.DialogslibFullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without preview data, the list block is skipped entirely and the recycler stays empty.
        // The click handlers below are still attached.
        arguments
            ?.getParcelable<SSPreviewData>(KEY_SS_PREVIEW_DATA)
            ?.let { ssPreviewData ->
                binding.dialogslibLanviTecPreviewRecyclerView.apply {
                    addItemDecoration(PreviewItemDecoration(this@DialogslibLanviTecPreviewFragment.resources))
                    adapter = LanviTecAdapter().apply {
                        items.clear()
                        // The parcelled list is copied into the adapter's own list after clearing
                        // it, so a second onViewCreated doesn't duplicate items.
                        items.addAll(ssPreviewData.ssDataList)
                        notifyDataSetChanged()
                    }
                }

                PagerSnapHelper().attachToRecyclerView(binding.dialogslibLanviTecPreviewRecyclerView)

                // [lanvitec] induce scrolling on position
                binding.dialogslibLanviTecPreviewRecyclerView
                    .scrollToPosition(ssPreviewData.initialSelectedItemIndex)
            }

        // Uses dismissAllowingStateLoss, so tapping outside the content still closes the dialog
        // after state has been saved.
        binding.root.setOnClickListener { dismissAllowingStateLoss() }

        binding.dialogslibLanviTecPreviewCloseButton.setOnClickListener(
            MaleClickListener(this, 1)
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The dialog is not shown when the state is already saved.
        }
    }

    companion object {

        /**
         * Bundle key under which onViewCreated looks up the SSPreviewData argument.
         */
        private const val KEY_SS_PREVIEW_DATA = "KEY_SS_PREVIEW_DATA"

    }
}
