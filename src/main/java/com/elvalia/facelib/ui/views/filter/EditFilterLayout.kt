/*
 * Hosts a filter list with apply and cancel buttons, feeds the list from caller-supplied state and
 * reports taps through its callback properties. Construction inflates the layout and binds its
 * child views, then the init block attaches the adapter and wires the buttons. Each setData call
 * diffs the adapter's current items against the new list, replaces them, and dispatches the
 * changes. It then shows or hides both buttons, enabling apply only when some item is selected.
 * Variant selections go to an EditFilterVariantListener built around this view.
 */
package com.elvalia.facelib.ui.views.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.filter.EditFilterAdapter
import app.ui.filter.EditFilterDataState
import app.ui.filter.EditFilterDiffCallback
import app.ui.filter.EditFilterVariantListener
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import bindingkit.ViewFinder as ChildViewFinder
import rh.ColorIds
import rh.LayoutIds
import rh.ViewIds
import vh.EditFilterBinding

class EditFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Inflates the layout, attaches it and binds its child views; a missing view fails with its resource name.
    private val binding: EditFilterBinding = run {
        // Inflating with attachToRoot false and then calling addView makes the inflated root the
        // single child of this layout.
        val view = LayoutInflater.from(context).inflate(LayoutIds.facelib_edit_filter_layout, this, false)
        addView(view)
        // The id is reassigned before each lookup, so the thrown message names the first view not
        // found; if tvApply is absent, the message gives tvApply's resource name.
        var id = ViewIds.bgFilterLayout
        val bgFilterLayout = ChildViewFinder.findChildViewById(id, view)
        if (bgFilterLayout != null) {
            id = ViewIds.rcvEditFilter
            val rcvEditFilter = ChildViewFinder.findChildViewById(id, view) as RecyclerView?
            if (rcvEditFilter != null) {
                id = ViewIds.tvApply
                val tvApply = ChildViewFinder.findChildViewById(id, view) as AppCompatTextView?
                if (tvApply != null) {
                    id = ViewIds.tvCancel
                    val tvCancel = ChildViewFinder.findChildViewById(id, view) as AppCompatTextView?
                    if (tvCancel != null) {
                        // The inflated root must be a ConstraintLayout or this cast throws
                        // ClassCastException.
                        return@run EditFilterBinding(
                            view as ConstraintLayout,
                            bgFilterLayout,
                            rcvEditFilter,
                            tvApply,
                            tvCancel
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so binding and this
     * adapter must be declared above init, which uses both.
     */
    private val filterAdapter: EditFilterAdapter = EditFilterAdapter()

    var itemClickListener: ((String, String) -> Unit)? = null
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null

    init {
        binding.rcvEditFilter.adapter = filterAdapter
        // With no item animator, the diff's updates are applied without change animations.
        binding.rcvEditFilter.itemAnimator = null
        filterAdapter.variantSelectedListener = EditFilterVariantListener(this)
        binding.tvCancel.setOnClickListener { onCancelClicked?.invoke() }
        binding.tvApply.setOnClickListener { onApplyClicked?.invoke() }
    }

    fun setData(dataState: EditFilterDataState) {
        val newList = dataState.editFilterDataList
        // The diff must be computed before the clear below, because oldList reads the adapter's
        // item list, which is then emptied and refilled.
        val diffResult = DiffUtil.calculateDiff(
            EditFilterDiffCallback(
                oldList = filterAdapter.items,
                newList = newList
            )
        )
        filterAdapter.items.clear()
        filterAdapter.items.addAll(newList)
        // Dispatching after the items are replaced lets the adapter's callbacks see the new list.
        diffResult.dispatchUpdatesTo(filterAdapter)

        if (dataState.allowMainCategoryUsage) {
            binding.tvApply.show()
            binding.tvCancel.show()

            // With three items and one selected, apply is enabled in the active color; with none
            // selected or an empty list, it is disabled in the passive color.
            val isAnyItemSelected = dataState.editFilterDataList.any {
                it.isSelected
            }
            if (isAnyItemSelected) {
                binding.tvApply.isEnabled = true
                binding.tvApply.setTextColor(resources.getColor(ColorIds.face_lib_edit_filter_apply_active_text_color))
            } else {
                binding.tvApply.isEnabled = false
                binding.tvApply.setTextColor(resources.getColor(ColorIds.face_lib_edit_filter_apply_passive_text_color))
            }
        } else {
            // Hiding leaves apply's enabled state and text color as they were.
            binding.tvApply.hide()
            binding.tvCancel.hide()
        }
    }

    private companion object {
        /**
         * Zero as defStyleAttr means no default style attribute is applied.
         */
        const val DEFAULT_VALUE = 0
    }

}
