/*
 * The multiple-selection strip: the picked items (each removable) followed by empty slots up to the
 * least count, a count of picked against the most allowed, and the apply button, enabled once the
 * selection can be applied.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.view.ItemViewState
import gallery.selectedlist.SelectedMediaAdapter

class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val countView = TextView(context)
    private val applyButton = Button(context).apply { setText(R.string.gallerylib_apply) }
    private val selectedAdapter = SelectedMediaAdapter()
    /**
     * The last state given to setMediaItems; null before the first call, when the apply action
     * does nothing.
     */
    private var state: SelectedMediaListViewState? = null
    private var onApply: ((List<MediaUriData>) -> Unit)? = null

    /** The apply button's action: a selection that can be applied goes to the apply listener. */
    var onActionClick: (() -> Unit)? = {
        state?.takeIf { it.canApply() }?.let { current ->
            onApply?.invoke(current.selectedItems.map { MediaUriData(it.uri, it.extra) })
        }
    }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            // Zero width with weight 1 lets the count take the row's leftover width, pushing the
            // button to the end.
            addView(countView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(applyButton)
        })
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedAdapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // onActionClick is read when pressed, not when wired, so replacing that property later
        // changes what apply does, and setting it to null makes apply do nothing.
        applyButton.setOnClickListener { onActionClick?.invoke() }
    }

    fun setOnItemRemoveClicked(listener: (ItemViewState<SelectedMediaItemViewState>) -> Unit) {
        // indexOf finds the first equal entry in the adapter's list, placeholders included, so the
        // reported position is that entry's slot in the strip.
        selectedAdapter.onItemClick = { item -> listener(ItemViewState(selectedAdapter.items.indexOf(item), item)) }
    }

    fun setOnApplyMultiSelectionListener(listener: (List<MediaUriData>) -> Unit) {
        onApply = listener
    }

    fun setMediaItems(newState: SelectedMediaListViewState) {
        state = newState
        // The count passes picked items and maxCount to the string, so placeholders never count: 2
        // picked with a maximum of 5 passes 2 and 5.
        countView.text = context.getString(R.string.gallerylib_selected_count, newState.selectedItems.size, newState.maxCount)
        applyButton.isEnabled = newState.canApply()
        selectedAdapter.items.clear()
        selectedAdapter.items.addAll(newState.selectedItems)
        // Placeholders fill the gap up to minCount: 1 picked with a minimum of 3 adds ids
        // placeholder1 and placeholder2 with empty uris; with as many picked as the minimum or
        // more, the range is empty and none are added.
        for (slot in newState.selectedItems.size until newState.minCount) {
            selectedAdapter.items.add(SelectedMediaItemViewState("placeholder$slot", Uri.EMPTY, null))
        }
        selectedAdapter.notifyDataSetChanged()
    }
}
