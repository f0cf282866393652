/*
 * Builds a cancelable bottom sheet whose layout holds a cancel button, a list and a view
 * container, all wrapped in a RecyclerContainerBinding. A lazily created adapter factory is given
 * resultClicked as its callback. When a BottomSheetSelectorData result arrives, resultClicked
 * passes it to resultListener and then dismisses the sheet. All view set-up happens in the
 * constructor, so callers only need to set resultListener before a result comes in.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.cosplaylib.uimodule.extensions.DisplayUtils
import app.databinding2.RecyclerContainerBinding
import resources.R

class BottomSheetSelectorDialog(
    context: Context,
) {
    var items: List<BottomSheetSelectorData>? = null
    /**
     * The factory is built on the first access of adapter.value, not at construction.
     */
    val adapter = lazy {
        BottomSheetSelectorAdapter(
            ::resultClicked
        )
    }
    val bottomSheetDialog = BottomSheetDialog(context, R.style.LocalBottomSheetDialog)

    var resultListener: ((Any) -> Unit)? = null
    val binding: RecyclerContainerBinding

    init {

        DisplayUtils.screenRectDp(context)

        // Inflating with the dialog's context applies the LocalBottomSheetDialog theme; with no
        // parent, the root's own layout_ attributes are not applied.
        val rootView = LayoutInflater.from(bottomSheetDialog.context)
            .inflate(R.layout.dialog_bottom_sheet_selector, null, false)

        val cancelButton = rootView.findRequiredView<ConstraintLayout>(R.id.cancelButton)
        // required by the layout although the binding keeps no reference to it
        rootView.findRequiredView<AppCompatImageView>(R.id.icTextStart)
        val listView = rootView.findRequiredView<RecyclerView>(R.id.list_view)
        // required by the layout although the binding keeps no reference to it
        rootView.findRequiredView<TextView>(R.id.textViewRow)
        val viewKeeper = rootView.findRequiredView<FrameLayout>(R.id.viewKeeper)

        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = rootView as ConstraintLayout
        binding = RecyclerContainerBinding(
            root,
            cancelButton,
            listView,
            viewKeeper,
        )

        bottomSheetDialog.setContentView(root)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.behavior.apply {
            skipCollapsed = true
            state = 3
        }
    }

    /**
     * Results of any other type are ignored and leave the sheet open; the listener runs before
     * dismissal.
     */
    private fun resultClicked(result: Any) {
        when {
            result is BottomSheetSelectorData -> {
                resultListener?.invoke(result)
                bottomSheetDialog.dismiss()
            }
        }
    }

    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /** Lets setup fill the items and the result listener, then shows the sheet with them. */
    fun show(setup: (BottomSheetSelectorDialog) -> Unit) {
        setup(this)
        adapter.value.setItems(items.orEmpty())
        binding.recyclerView.adapter = adapter.value
        binding.contentLayout.setOnClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.show()
    }
}
