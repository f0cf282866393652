/*
 * Shows a list of selectable items inside a bottom sheet: the inflated layout's scrollView carries
 * a BottomSheetBehavior, and its recyclerView shows items through a lazily created adapter.
 * Callers hand over items, a sheet callback and a result listener through setData, which stores
 * them and reruns setupViews. When the adapter reports a click on a BottomSheetGridSelectorData,
 * resultClicked passes it to resultListener and then calls setCollapsed.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import app.databinding2.CoordinatorListBinding
import res.Style

class BottomSheetGridSelectorDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * CoordinatorLayout.
     */
    private val binding: CoordinatorListBinding =
        CoordinatorListBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var resultListener: ((BottomSheetGridSelectorData) -> Unit)? = null

    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private var items: List<BottomSheetGridSelectorData>? = null

    /**
     * The adapter is bound to resultClicked, so every item click comes back through this view;
     * setupViews in init is its first access.
     */
    private val bottomSheetGridAdapterLazy: Lazy<BottomSheetGridSelectorAdapter> =
        lazy { BottomSheetGridSelectorAdapter(::resultClicked) }

    private val bottomSheetGridAdapter: BottomSheetGridSelectorAdapter
        get() = bottomSheetGridAdapterLazy.value

    init {
        BottomSheetDialog(context, Style.LocalBottomSheetPeekDialog)
        setupViews()
    }

    private fun setupViews() = with(binding) {
        val sheetBehavior = BottomSheetBehavior.from(scrollView)
        // During init bottomSheetCallback is still null, so nothing is passed until setData
        // supplies a callback.
        bottomSheetCallback?.let { sheetBehavior.addBottomSheetCallback(it) }
        bottomSheetGridAdapter.run {
            recyclerView.adapter = this
        }
        // Span count 1 with VERTICAL orientation gives a single column.
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
    }

    // 4 is the collapsed state of the bottom sheet
    fun setCollapsed() = with(BottomSheetBehavior.from(binding.scrollView)) {
        this.state = 4
    }

    fun setData(
        items: List<BottomSheetGridSelectorData>?,
        callback: BottomSheetBehavior.BottomSheetCallback,
        resultListener: ((BottomSheetGridSelectorData) -> Unit)?
    ) {

        this.items = items
        this.resultListener = resultListener
        bottomSheetGridAdapter.setItems(this.items.orEmpty())
        this.bottomSheetCallback?.let {
            BottomSheetBehavior.from(binding.scrollView).removeBottomSheetCallback(it)
        }
        this.bottomSheetCallback = callback
        // Runs again so the callback just stored reaches the sheet behavior.
        setupViews()
    }

    /**
     * Called when a grid item is clicked; forwards the selection and collapses the sheet.
     */
    private fun resultClicked(item: Any) {
        // Clicks carrying any other type are ignored, with no listener call and no collapse.
        if (item is BottomSheetGridSelectorData) {
            resultListener?.invoke(item)
            setCollapsed()
        }
    }

}
